/*
 * Binds Ad2 offers into RecyclerView rows. Each row gets the store name, offer texts, point
 * counts, rating, area, distance from the user's saved location, type lists and an optional
 * embedded banner ad. Each bind first makes the recycled row's parts visible again, then hides
 * those whose values are empty or zero, so what shows depends on the current item. Taps go to the
 * LocationListener or open RestaurantHomePage1 with the item attached, and binding the
 * second-to-last row calls the listener's onOffersLoaded. Screen density is read once from
 * preferences in the constructor and scales image sizes for every row.
 */
package app.listing;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.LocationListener;
import app.prefs.PrefKeys;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.model.Ad2;
import app.util.Logger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class HomeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<Ad2> items;
    public LocationListener listener;
    public ArrayList<String> viewedIds;
    public ApiRequests helper;
    /**
     * Starts at 1, but the constructor replaces it with the stored value, or 2 when none is
     * stored.
     */
    public float density = 1;
    public PrefStore prefs;

    /**
     * viewedIds holds offer texts already seen and is matched against ad.title.
     * responseListener receives the results of the ApiRequests helper.
     */
    public HomeRecyclerAdapter(Context context, ArrayList<Ad2> items,
                               LocationListener listener, final ArrayList<String> viewedIds, final ResponseListener responseListener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // The listener and viewedIds are kept by reference, so later changes to that list show on
        // the next bind.
        this.viewedIds = viewedIds;
        helper = new ApiRequests(this.context, responseListener);
        prefs = new PrefStore(this.context);
        // Float.parseFloat throws on a stored value that is not a number, which makes construction
        // fail.
        density = Float.parseFloat(prefs.getString(PrefStore.devicePixels, "2"));
        UiHelper.permitAllThreads();
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of throwing.
        try {
            return items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Replaces the list reference, not its contents, and redraws every row. A null list throws in
     * the log call before anything changes.
     */
    public void refresh(ArrayList<Ad2> items) {
        Logger.error("Refresh Called", items.size() + " is Size Of the Array");
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move and do not identify an item.
        int id = position;
        return id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout's root must be a LinearLayout or this cast throws. Each holder gets a freshly
        // inflated view.
        LinearLayout view = (LinearLayout) inflater.inflate(R.layout.list_home_new, null);
        HomeHolder holder = new HomeHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Everything below runs in one try. An exception ends binding for this row and is
        // logged, and fields not yet set keep their values from the
        // recycled holder.
        try {
            // ad is final so the click listeners below can capture it. Each bind replaces those
            // listeners, so a recycled row acts on its current item. The HomeHolder casts rely on
            // onCreateViewHolder creating only that type.
            final Ad2 ad = items.get(position);

            ((HomeHolder) holder).mainText.setText(ad.storeName);
            ((HomeHolder) holder).subText.setText(ad.adText);
            ((HomeHolder) holder).offerText.setText(ad.title);

            ((HomeHolder) holder).smallIcon.setImageResource(0);
            ((HomeHolder) holder).viewedIcon.setVisibility(View.GONE);

            ImageLoader.load(((HomeHolder) holder).shopImage, ad.imgUrl, R.mipmap.pre_loading_banner, 86400000L);

            // The viewed icon was hidden above. Either a match in viewedIds or ad.isSeen == 1
            // turns it back on.
            if (viewedIds != null && viewedIds.contains(ad.title)) {
                ((HomeHolder) holder).viewedIcon.setVisibility(View.VISIBLE);
            }


            if (ad.isSeen == 1) {
                ((HomeHolder) holder).viewedIcon.setVisibility(View.VISIBLE);
            }

            ((HomeHolder) holder).clicksContainer.setVisibility(View.VISIBLE);
            ((HomeHolder) holder).walkInsContainer.setVisibility(View.VISIBLE);
            ((HomeHolder) holder).purchasesContainer.setVisibility(View.VISIBLE);
            ((HomeHolder) holder).scansContainer.setVisibility(View.VISIBLE);
            ((HomeHolder) holder).clicksIcon.setVisibility(View.VISIBLE);
            ((HomeHolder) holder).walkInsIcon.setVisibility(View.VISIBLE);
            ((HomeHolder) holder).scansIcon.setVisibility(View.VISIBLE);

            ((HomeHolder) holder).clickText.setText("Views");

            // Views is the default label. A non-empty vPnts other than "0" is shown as is.
            // Otherwise the first non-zero of cPnts, vdPnts and dPnts is shown with its own label:
            // vPnts "0", cPnts 0, vdPnts 5 gives "5" and "Video". When all are zero the clicks
            // cell is hidden. A null vPnts throws here and ends the row's binding through the
            // outer catch.
            if (!ad.vPnts.equalsIgnoreCase("") && !ad.vPnts.equalsIgnoreCase("0")) {
                ((HomeHolder) holder).clicksText.setText(ad.vPnts);
            } else {
                if (ad.cPnts != 0) {
                    ((HomeHolder) holder).clicksText.setText(ad.cPnts + "");
                    ((HomeHolder) holder).clickText.setText("Catalogue");
                } else if (ad.vdPnts != 0) {
                    ((HomeHolder) holder).clicksText.setText(ad.vdPnts + "");
                    ((HomeHolder) holder).clickText.setText("Video");
                } else if (ad.dPnts != 0) {
                    ((HomeHolder) holder).clicksText.setText(ad.dPnts + "");
                    ((HomeHolder) holder).clickText.setText("Downloads");
                } else {
                    ((HomeHolder) holder).clicksContainer.setVisibility(View.GONE);
                    ((HomeHolder) holder).clicksIcon.setVisibility(View.GONE);
                }

            }

            // An online link overrides whatever the clicks cell got above and shows it again if it
            // was hidden. With urlPoints 10, a non-zero urlOpenType and a non-empty shopUrl, the
            // cell reads "10" and "Online".
            if (ad.urlPoints != 0 && ad.urlOpenType != 0 && !ad.shopUrl.equalsIgnoreCase("")) {
                ((HomeHolder) holder).clicksContainer.setVisibility(View.VISIBLE);
                ((HomeHolder) holder).clicksIcon.setVisibility(View.VISIBLE);
                ((HomeHolder) holder).clicksText.setText(ad.urlPoints + "");
                ((HomeHolder) holder).clickText.setText("Online");
            }

            // Walk-ins, purchases and scans each show their string value, or hide their cell when
            // it is empty or "0".
            if (!ad.wPnts.equalsIgnoreCase("") && !ad.wPnts.equalsIgnoreCase("0")) {
                ((HomeHolder) holder).walkInsText.setText(ad.wPnts);
            } else {
                ((HomeHolder) holder).walkInsContainer.setVisibility(View.GONE);
                ((HomeHolder) holder).walkInsIcon.setVisibility(View.GONE);
            }

            if (!ad.bPnts.equalsIgnoreCase("") && !ad.bPnts.equalsIgnoreCase("0")) {
                ((HomeHolder) holder).purchasesText.setText(ad.bPnts);
            } else {
                ((HomeHolder) holder).purchasesContainer.setVisibility(View.GONE);
                ((HomeHolder) holder).walkInsIcon.setVisibility(View.GONE);
            }

            if (!ad.sPnts.equalsIgnoreCase("") && !ad.sPnts.equalsIgnoreCase("0")) {
                ((HomeHolder) holder).scansText.setText(ad.sPnts);
            } else {

                ((HomeHolder) holder).scansContainer.setVisibility(View.GONE);
                ((HomeHolder) holder).scansIcon.setVisibility(View.GONE);
            }


            // An empty or "0" rating shows "N/A" rather than hiding the field.
            if (!ad.rating.equalsIgnoreCase("") && !ad.rating.equalsIgnoreCase("0")) {
                ((HomeHolder) holder).ratingText.setText(ad.rating);
            } else {
                ((HomeHolder) holder).ratingText.setText("N/A");
            }

            ((HomeHolder) holder).storeMainText.setVisibility(View.GONE);
            // storeMainText was hidden just before, so it only appears for a non-empty store name.
            if (!ad.storeName.equalsIgnoreCase("")) {
                ((HomeHolder) holder).storeMainText.setVisibility(View.VISIBLE);
                ((HomeHolder) holder).storeMainText.setText(ad.storeName);
            }

            ((HomeHolder) holder).areaText.setText(ad.area + ", " + ad.city);

            // Only densities above 3.3 resize the banner. At 3.5 the second branch gives 212 * 3.5
            // = 742 pixels, and 4.0 gives 209 * 4 = 836. Lower densities keep the layout's height.
            // Density is the same for every row, so a recycled holder already carries the same
            // size.
            if (density > 3.5) {
                ((HomeHolder) holder).shopImage.getLayoutParams().height = (int) (209 * density);
            } else if (density > 3.3) {
                ((HomeHolder) holder).shopImage.getLayoutParams().height = (int) (212 * density);
            }

            // Above density 3 the store icon box becomes a square of 75 * density pixels, for
            // example 262 at 3.5.
            if (density > 3) {
                ((HomeHolder) holder).storeIconLayout.getLayoutParams().width = (int) (75 * density);
                ((HomeHolder) holder).storeIconLayout.getLayoutParams().height = (int) (75 * density);
            }

            ImageLoader.load(((HomeHolder) holder).storeIcon, ad.vendorImgUrl, R.mipmap.pre_loading_list, 86400000L);

            // Needs the user's saved latitude and longitude. An empty or unparsable value leaves
            // the distance blank and the rest of the row is still bound.
            try {
            // The item's lat and lng are parsed the same way, so a null or non-numeric value there
            // also blanks the distance.
            float distanceMeters = ApiHelper.getInstance().distanceMeters(Double.parseDouble(prefs.getString(PrefKeys.latitude, "")),
                    Double.parseDouble(prefs.getString(PrefKeys.longitude, "")), Double.parseDouble(ad.lat),
                    Double.parseDouble(ad.lng));

            // From 1000 m the distance is shown in whole kilometres, truncated, so 1999.6 becomes
            // "1 kms". Shorter distances show whole metres, so 250.7 becomes "250 mts".
            if (distanceMeters >= 1000) {
                ((HomeHolder) holder).distanceText.setText((int) (distanceMeters / 1000) + " kms");
            } else {
                String value = String.valueOf(distanceMeters);

                if (!value.contains("."))
                    ((HomeHolder) holder).distanceText.setText(value + " mts");
                else {
                    ((HomeHolder) holder).distanceText.setText((int) distanceMeters + " mts");
                }
            }
            } catch (RuntimeException e) {
                ((HomeHolder) holder).distanceText.setText("");
            }

            ((HomeHolder) holder).cuisinesContainer.setVisibility(View.GONE);
            ((HomeHolder) holder).typesContainer.setVisibility(View.GONE);

            // Both type rows start hidden on each bind. A non-empty types string shows at most its
            // first five comma-separated entries, so "a,b,c,d,e,f" becomes "a, b, c, d, e". Four
            // or fewer entries are shown exactly as stored.
            if (!ad.types.equalsIgnoreCase("")) {
                ((HomeHolder) holder).typesContainer.setVisibility(View.VISIBLE);

                String[] typeStrings = ad.types.split(",");

                // Only a string made of commas, such as ",,", splits to zero entries, and it is
                // then shown as stored.
                if (typeStrings.length > 0) {
                    if (typeStrings.length > 4) {
                        ((HomeHolder) holder).typesText.setText(typeStrings[0] + ", " + typeStrings[1] + ", " + typeStrings[2] + ", " + typeStrings[3] + ", " + typeStrings[4]);
                    } else {
                        ((HomeHolder) holder).typesText.setText(ad.types);
                    }
                } else {
                    ((HomeHolder) holder).typesText.setText(ad.types);
                }

            }

            ((HomeHolder) holder).subTypesContainer.setVisibility(View.GONE);

            // cusns fills the sub-types row with the same five-entry cut. The cuisines
            // container stays hidden.
            if (!ad.cusns.equalsIgnoreCase("")) {
                ((HomeHolder) holder).subTypesContainer.setVisibility(View.VISIBLE);
                String[] types = ad.cusns.split(",");
                if (types.length > 0) {
                    if (types.length > 4) {
                        ((HomeHolder) holder).subTypesText.setText(types[0] + ", " + types[1] + ", " + types[2] + ", " + types[3] + ", " + types[4]);
                    } else {
                        ((HomeHolder) holder).subTypesText.setText(ad.cusns);
                    }
                } else {
                    ((HomeHolder) holder).subTypesText.setText(ad.cusns);
                }
            }

            ((HomeHolder) holder).typeText.setText("Services");


            ((HomeHolder) holder).mainBackground.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // appType "0" goes to offerSelectedPhysical and any other value to
                    // offerSelected. A null appType throws at click time, outside the bind's try.
                    if (ad.appType.equalsIgnoreCase("0")) {
                        listener.offerSelectedPhysical(ad);
                    } else {
                        listener.offerSelected(ad);
                    }
                }
            });
            ((HomeHolder) holder).mainBackground.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (ad.appType.equalsIgnoreCase("0")) {
                        listener.offerSelectedPhysical(ad);
                    } else {
                        listener.offerSelected(ad);
                    }
                }
            });

            ((HomeHolder) holder).totalCell.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // The whole cell opens RestaurantHomePage1 with the item under the "Object"
                    // extra, so Ad2 must be Serializable or Parcelable. FLAG_ACTIVITY_CLEAR_TOP
                    // closes activities above an existing instance of it in the task.
                    Intent intent = new Intent(context, RestaurantHomePage1.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("Object", ad);
                    context.startActivity(intent);
                }
            });


            // The embedded ad follows the previous item's isGgl flag, so it appears in the
            // row after a flagged item.
            if (position > 0 && items.get(position - 1).isGgl == 1) {

                ((HomeHolder) holder).googleAdBackground.setVisibility(View.VISIBLE);

                // A new 320 x 100 AdView is built on every bind of such a row. Any view left in
                // expAdContainer by an earlier bind is removed before this one is added.
                AdView mAdView = new AdView(context);
                mAdView.setAdSize(new AdSize(320, 100));
                mAdView.setAdUnitId(context.getString(R.string.ad_unit_id1));

                mAdView.setAdListener(new AdListener() {

                    // Marks the current item, not the flagged previous one. position is the value
                    // captured when the row was bound.
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        // remember that this item's ad has loaded
                        items.get(position).isLoaded = true;
                    }

                });

                if (((HomeHolder) holder).expAdContainer.getChildCount() > 0) {
                    ((HomeHolder) holder).expAdContainer.removeAllViews();
                }

                // Request for Ads
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();

                // Add a test device to show Test Ads
                adRequestBuilder.addTestDevice(context.getString(R.string.ad_testdevice_id));

                ((HomeHolder) holder).expAdContainer.addView(mAdView);

                mAdView.loadAd(adRequestBuilder.build()); // this is for  loading the google ad in inner boxes

                // gglWhams comes from the current item: 15 shows "Click for 15 Whams" and 0 clears
                // the text.
                if (items.get(position).gglWhams != 0) {
                    ((HomeHolder) holder).googleAdWhams.setText("Click for " + items.get(position).gglWhams + " Whams");
                } else {
                    ((HomeHolder) holder).googleAdWhams.setText("");
                }

            } else {
                ((HomeHolder) holder).googleAdBackground.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // Catches everything thrown while binding, so one bad item does not crash the list.
            Logger.error("HomeRecyclerAdapter", "Binding failed at position " + position + ": " + e);
        }

        // Runs after the try even when binding failed, and on every rebind of the second-to-last
        // row, so the listener can be told more than once. Lists with one item or none never reach
        // it.
        if (position == items.size() - 2) {
            listener.onOffersLoaded(items);
        }

    }

    /**
     * Caches the row's view lookups once per inflated view, so binding does not search the
     * hierarchy again.
     */
    class HomeHolder extends RecyclerView.ViewHolder {
        public ImageView shopImage;

        public TextView mainText;
        public TextView subText;
        public TextView offerText;
        public ImageView viewedIcon;
        public LinearLayout mainBackground;
        public ImageView smallIcon;

        public TextView clicksText, walkInsText, ratingText, distanceText;
        public TextView typeText, storeMainText, clickText;
        public TextView areaText;
        public TextView purchasesText, scansText;
        public LinearLayout typesContainer, cuisinesContainer, subTypesContainer;
        public LinearLayout clicksContainer, walkInsContainer, purchasesContainer, scansContainer;
        public TextView typesText, subTypesText;
        public ImageView storeIcon;
        public RelativeLayout totalCell, storeIconLayout;

        public LinearLayout expAdContainer, googleAdBackground;
        public TextView googleAdWhams;

        public ImageView clicksIcon, walkInsIcon, scansIcon;

        /**
         * Each id must be in list_home_new with a matching view type or the casts throw. A missing
         * id gives null and only fails when binding touches it.
         */
        public HomeHolder(View view) {
            super(view);

            shopImage = (ImageView) view.findViewById(R.id.iv_shopimage);
            mainText = (TextView) view.findViewById(R.id.tv_maintext);
            subText = (TextView) view.findViewById(R.id.tv_subtext);
            offerText = (TextView) view.findViewById(R.id.tv_offertext);
            mainBackground = (LinearLayout) view.findViewById(R.id.ll_mainbg);
            RelativeLayout smallIconBg = (RelativeLayout) view.findViewById(R.id.ll_smallbg);
            TextView scanText = (TextView) view.findViewById(R.id.tvscantext);
            LinearLayout LlLoyaltyAdBg = (LinearLayout) view.findViewById(R.id.llLoyaltyWhams);
            LinearLayout LlScanAdBg = (LinearLayout) view.findViewById(R.id.llscanWhams);
            LinearLayout LlWalkInAdBg = (LinearLayout) view.findViewById(R.id.llwalkinWhams);
            expAdContainer = (LinearLayout) view.findViewById(R.id.llExpAd);

            googleAdBackground = (LinearLayout) view.findViewById(R.id.llGglBg);
            googleAdWhams = (TextView) view.findViewById(R.id.tvGglWhams);

            TextView loyaltyText = (TextView) view.findViewById(R.id.tvLoyaltytext);
            smallIcon = (ImageView) view.findViewById(R.id.iv_smallicon);
            viewedIcon = (ImageView) view.findViewById(R.id.ivViewed);

            ImageView div1 = (ImageView) view.findViewById(R.id.ivdivider1);
            ImageView div2 = (ImageView) view.findViewById(R.id.ivdivider2);
            TextView tvTotalPoints = (TextView) view.findViewById(R.id.tvTotalPoints);
            clickText = (TextView) view.findViewById(R.id.tvClickText);
            storeIcon = (ImageView) view.findViewById(R.id.ivStoreicon);
            storeMainText = (TextView) view.findViewById(R.id.tvStoremaintext);
            areaText = (TextView) view.findViewById(R.id.tvArea);

            typesContainer = (LinearLayout) view.findViewById(R.id.llResTypes);
            cuisinesContainer = (LinearLayout) view.findViewById(R.id.llResCusines);
            TextView cuisinesText = (TextView) view.findViewById(R.id.tvCusines);
            typesText = (TextView) view.findViewById(R.id.tvTypes);
            clicksText = (TextView) view.findViewById(R.id.tvClicks);
            walkInsText = (TextView) view.findViewById(R.id.tvWalkInsWhams);

            purchasesText = (TextView) view.findViewById(R.id.tvPurchases);
            scansText = (TextView) view.findViewById(R.id.tvScans);

            clicksIcon = (ImageView) view.findViewById(R.id.ivClicks);
            walkInsIcon = (ImageView) view.findViewById(R.id.ivWalkins);
            scansIcon = (ImageView) view.findViewById(R.id.ivScans);

            clicksContainer = (LinearLayout) view.findViewById(R.id.llClicks);
            walkInsContainer = (LinearLayout) view.findViewById(R.id.llWalkIns);
            purchasesContainer = (LinearLayout) view.findViewById(R.id.llPurchases);
            scansContainer = (LinearLayout) view.findViewById(R.id.llScans);

            typeText = (TextView) view.findViewById(R.id.tvTypeText);
            distanceText = (TextView) view.findViewById(R.id.tvDistance);
            ratingText = (TextView) view.findViewById(R.id.tvAvgRating);

            subTypesContainer = (LinearLayout) view.findViewById(R.id.llResSubTypes);
            subTypesText = (TextView) view.findViewById(R.id.tvSubTypes);
            storeIconLayout = (RelativeLayout) view.findViewById(R.id.rlStoreIcon);
            totalCell = (RelativeLayout) view.findViewById(R.id.llRestaurantTotalCell);
        }
    }
}
