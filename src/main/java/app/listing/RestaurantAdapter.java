/*
 * Binds Ad2 entries into restaurant cards in a RecyclerView: banner and store images, title, area,
 * types, cuisines, point counts, rating and distance from the stored location. Each bind first
 * resets views that a recycled holder may carry from an earlier row, then hides or fills sections
 * from the item's fields. Taps on the card open the restaurant home screen through
 * RestaurantClickListener and RestaurantDetailsListener. A row that follows an item flagged isGgl
 * also gets a newly built banner ad. Binding the second-to-last row hands the list to the
 * LocationListener for more.
 */
package app.listing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obdarix.sandy.R;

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

import java.util.ArrayList;

/**
 * Restaurant cards for a RecyclerView. Row count, ids, holder creation and binding are the
 * overridden Adapter methods below.
 */
public class RestaurantAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced in the constructor by the stored device density. Only values above 3 change the
     * store icon size.
     */
    public float density = 1;
    /**
     * Also used to build AdViews and to start activities from the click listeners.
     */
    public Context context;
    public ArrayList<Ad2> items;
    /**
     * Receives the whole list when the second-to-last row is bound.
     */
    public LocationListener listener;
    /**
     * Keys of items to mark as viewed. May be null, which the bind checks for.
     */
    public ArrayList<String> wishedIds;
    /**
     * Built from responseListener. HomeAdListener reports ad clicks through it.
     */
    public ApiRequests helper;
    /**
     * Source of the density value and of the user's stored lat and lng.
     */
    public PrefStore prefs;


    /**
     * Keeps the given list, not a copy, and redraws every row.
     */
    public void refresh(ArrayList<Ad2> items) {
        Logger.error("Refresh Called", "" + items.size() + " is Size Of the Array");
        this.items = items;
        notifyDataSetChanged();
    }

    public RestaurantAdapter(Context context, ArrayList<Ad2> items,
                             LocationListener listener, ArrayList<String> wishedIds,
                             ResponseListener responseListener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.wishedIds = wishedIds;
        helper = new ApiRequests(this.context, responseListener);
        prefs = new PrefStore(this.context);
        // "2" is used when nothing is stored. A stored value that is not a number makes parseFloat
        // throw, and the adapter is not built.
        density = Float.parseFloat(prefs.getString(
                PrefStore.devicePixels, "2"));
        UiHelper.permitAllThreads();

    }

    @Override
    public int getItemCount() {
        // A null items list counts as zero rows.
        try {
            return items.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes when rows shift.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout's root layout_ attributes are not turned into
        // LayoutParams here.
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_home_new, null);
        return new HomeHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onCreateViewHolder only ever returns a HomeHolder, so every bound row passes this check.
        if (holder instanceof HomeHolder) {
            try {

            // Strings such as the counts, rating, title, types, cusns and shopUrl are compared
            // with equalsIgnoreCase, so a null one throws. The catch below swallows that, and any
            // views not reached keep what the holder's last row left there.
            Ad2 item = items.get(position);

                    ((HomeHolder) holder).mainText.setText(item.title);
                    ((HomeHolder) holder).subText.setText(item.adText);
                    ((HomeHolder) holder).offerText.setText(item.key);
                    ((HomeHolder) holder).smallIcon.setImageResource(0);
                    ((HomeHolder) holder).viewedIcon.setVisibility(View.GONE);

                    ImageLoader.load(((HomeHolder) holder).shopImage, item.imgUrl,
                            R.mipmap.pre_loading_banner, 86400000L);

                    // Either a key found in wishedIds or isSeen == 1 shows the viewed icon.
                    if (wishedIds != null && wishedIds.contains(item.key)) {
                        ((HomeHolder) holder).viewedIcon.setVisibility(View.VISIBLE);
                    }

                    if (item.isSeen == 1) {
                        ((HomeHolder) holder).viewedIcon.setVisibility(View.VISIBLE);
                    }
                    ((HomeHolder) holder).clicksLayout.setVisibility(View.VISIBLE);
                    ((HomeHolder) holder).walkInsLayout.setVisibility(View.VISIBLE);
                    ((HomeHolder) holder).purchasesLayout.setVisibility(View.VISIBLE);
                    ((HomeHolder) holder).scansLayout.setVisibility(View.VISIBLE);

                    ((HomeHolder) holder).clicksIcon.setVisibility(View.VISIBLE);
                    ((HomeHolder) holder).walkInsIcon.setVisibility(View.VISIBLE);
                    ((HomeHolder) holder).scansIcon.setVisibility(View.VISIBLE);

                    ((HomeHolder) holder).clickText.setText("Views");
                    // All four count sections and three icons were just made VISIBLE so a recycled
                    // holder starts clean. For the first slot, a vPnts other than "" or "0" is
                    // shown under "Views". Otherwise the first nonzero of cPnts, vdPnts and dPnts
                    // is shown with its own label: vPnts "0", cPnts 0 and vdPnts 5 show 5 "Video".
                    // If all are zero, the slot is hidden.
                    if (item.vPnts.equalsIgnoreCase("") || item.vPnts.equalsIgnoreCase("0")) {
                        if (item.cPnts != 0) {
                            ((HomeHolder) holder).clicks.setText("" + item.cPnts);
                            ((HomeHolder) holder).clickText.setText("Catalogue");
                        } else if (item.vdPnts != 0) {
                            ((HomeHolder) holder).clicks.setText("" + item.vdPnts);
                            ((HomeHolder) holder).clickText.setText("Video");
                        } else if (item.dPnts != 0) {
                            ((HomeHolder) holder).clicks.setText("" + item.dPnts);
                            ((HomeHolder) holder).clickText.setText("Downloads");
                        } else {
                            ((HomeHolder) holder).clicksLayout.setVisibility(View.GONE);
                            ((HomeHolder) holder).clicksIcon.setVisibility(View.GONE);
                        }
                    } else {
                        ((HomeHolder) holder).clicks.setText(item.vPnts);
                    }

                    // Overrides whatever the branch above chose and shows the slot again even if
                    // it was hidden. urlPoints 8, a nonzero urlOpenType and a non-empty shopUrl
                    // show 8 "Online".
                    if (item.urlPoints != 0 && item.urlOpenType != 0 && !item.shopUrl.equalsIgnoreCase("")) {
                        ((HomeHolder) holder).clicksLayout.setVisibility(View.VISIBLE);
                        ((HomeHolder) holder).clicksIcon.setVisibility(View.VISIBLE);
                        ((HomeHolder) holder).clicks.setText("" + item.urlPoints);
                        ((HomeHolder) holder).clickText.setText("Online");
                    }
                    // Each remaining count is hidden when it is "" or "0" and shown as its raw
                    // string otherwise.
                    if (item.wPnts.equalsIgnoreCase("") || item.wPnts.equalsIgnoreCase("0")) {
                        ((HomeHolder) holder).walkInsLayout.setVisibility(View.GONE);
                        ((HomeHolder) holder).walkInsIcon.setVisibility(View.GONE);
                    } else {
                        ((HomeHolder) holder).walkInsWhams.setText(item.wPnts);
                    }
                    // An empty or "0" bPnts hides purchasesLayout and walkInsIcon.
                    if (item.bPnts.equalsIgnoreCase("") || item.bPnts.equalsIgnoreCase("0")) {
                        ((HomeHolder) holder).purchasesLayout.setVisibility(View.GONE);
                        ((HomeHolder) holder).walkInsIcon.setVisibility(View.GONE);
                    } else {
                        ((HomeHolder) holder).purchases.setText(item.bPnts);

                    }
                    if (item.sPnts.equalsIgnoreCase("") || item.sPnts.equalsIgnoreCase("0")) {
                        ((HomeHolder) holder).scansLayout.setVisibility(View.GONE);
                        ((HomeHolder) holder).scansIcon.setVisibility(View.GONE);
                    } else {
                        ((HomeHolder) holder).scans.setText(item.sPnts);
                    }
                    // A rating of "" or "0" shows "N/A". Any other string, such as "4.5", is shown
                    // unchanged.
                    if (item.rating.equalsIgnoreCase("") || item.rating.equalsIgnoreCase("0")) {
                        ((HomeHolder) holder).avgRating.setText("N/A");
                    } else {
                        ((HomeHolder) holder).avgRating.setText(item.rating);
                    }

                    ((HomeHolder) holder).storeMainText.setVisibility(View.GONE);
                    // storeMainText was hidden just above so a recycled holder does not keep an
                    // earlier title. An empty title leaves it hidden.
                    if (!item.title.equalsIgnoreCase("")) {
                        ((HomeHolder) holder).storeMainText.setVisibility(View.VISIBLE);
                        ((HomeHolder) holder).storeMainText.setText(item.title);
                    }

                    // The icon box is resized only above density 3, to 75 px per density unit:
                    // density 3.5 gives 262 px square because the cast truncates 262.5. At or
                    // below 3 the layout's own size stays.
                    if (density > 3) {
                        ((HomeHolder) holder).storeIconLayout.getLayoutParams().width = (int) (75 * density);
                        ((HomeHolder) holder).storeIconLayout.getLayoutParams().height = (int) (75 * density);
                    }

                    ((HomeHolder) holder).area.setText(item.cityName + ", " + item.area);

                    ImageLoader.load(((HomeHolder) holder).storeIcon, item.storeImgUrl,
                            R.mipmap.pre_loading_list, 86400000L);

                    if (!item.types.equalsIgnoreCase("")) {
                        ((HomeHolder) holder).resTypes.setVisibility(View.VISIBLE);
                        // Five or more entries show only the first five, rejoined with ", ":
                        // "a,b,c,d,e,f" shows "a, b, c, d, e". Four or fewer entries show the raw
                        // string.
                        String[] types = item.types.split(",");
                        if (types.length > 0 && types.length > 4)
                            ((HomeHolder) holder).types.setText(types[0] + ", " + types[1] + ", " + types[2] + ", " + types[3] + ", " + types[4]);
                        else
                            ((HomeHolder) holder).types.setText(item.types);
                    } else {
                        ((HomeHolder) holder).resTypes.setVisibility(View.GONE);
                    }

                    if (!item.cusns.equalsIgnoreCase("")) {
                        ((HomeHolder) holder).resCuisines.setVisibility(View.VISIBLE);
                        // Cuisines use the same five-entry cut as types.
                        String[] cuisines = item.cusns.split(",");
                        if (cuisines.length > 0 && cuisines.length > 4)
                            ((HomeHolder) holder).cuisines.setText(cuisines[0] + ", " + cuisines[1] + ", " + cuisines[2] + ", " + cuisines[3] + ", " + cuisines[4]);
                        else
                            ((HomeHolder) holder).cuisines.setText(item.cusns);
                    } else {
                        ((HomeHolder) holder).resCuisines.setVisibility(View.GONE);
                    }
                    // This local helper hides the ApiRequests field of the same name for the rest
                    // of the block.
                    ApiHelper helper = ApiHelper.getInstance();
                    // With no stored location, Double.valueOf throws on the empty string. The
                    // distance is then left blank and the rest of the row is still bound.
                    try {
                    // Measures from the user's stored position to the item's lat and lng. A
                    // missing or non-numeric item coordinate also throws here and leaves the
                    // distance blank.
                    float meters = helper.distanceMeters(Double.valueOf(prefs.getString(PrefKeys.lat, "")), Double.valueOf(prefs.getString(PrefKeys.lng, "")), Double.valueOf(item.lat), Double.valueOf(item.lng));
                    // From 1000 m, whole kilometres are truncated: 1999 m shows "1 kms".
                    if (meters >= 1000) {
                        ((HomeHolder) holder).distance.setText((int) (meters / 1000) + " kms");
                    } else {
                        // String.valueOf of any finite float contains a ".". Finite distances
                        // under 1000 therefore take the else branch and drop the fraction, so
                        // 523.7 shows "523 mts".
                        String mts = String.valueOf(meters);
                        if (!mts.contains(".")) {
                            ((HomeHolder) holder).distance.setText(mts + " mts");
                        } else {
                            ((HomeHolder) holder).distance.setText((int) meters + " mts");
                        }

                    }
                    } catch (RuntimeException e) {
                        ((HomeHolder) holder).distance.setText("");
                    }
                    ((HomeHolder) holder).mainBg.setOnClickListener(new RestaurantClickListener(this, item));
                    ((HomeHolder) holder).restaurantCell.setOnClickListener(new RestaurantDetailsListener(this, item));

                    // the ad slot is shown when the previous item is marked as a Google ad
                    if (position > 0 && items.get(position - 1).isGgl == 1) {

                        ((HomeHolder) holder).gglBg.setVisibility(View.VISIBLE);
                        AdView adView = new AdView(context);
                        adView.setAdSize(new AdSize(320, 100));
                        adView.setAdUnitId(context.getString(R.string.ad_unit_id1));
                        adView.setAdListener(new HomeAdListener(this, position));
                        // Clears any ad a recycled holder still holds, so the slot ends with only
                        // the new AdView.
                        if (((HomeHolder) holder).expAd.getChildCount() > 0) {
                            ((HomeHolder) holder).expAd.removeAllViews();
                        }

                        AdRequest.Builder build = new AdRequest.Builder();
                        // The device whose id is stored in ad_testdevice_id receives test ads for
                        // this request.
                        build.addTestDevice(context.getString(R.string.ad_testdevice_id));
                        ((HomeHolder) holder).expAd.addView(adView);
                        // The ad starts loading after it is placed in expAd. The reward label
                        // below reads gglWhams from this row, while the slot was triggered by the
                        // previous row's isGgl.
                        adView.loadAd(build.build());

                        // The label is only set for a nonzero count. A zero clears it.
                        if (items.get(position).gglWhams != 0) {
                            ((HomeHolder) holder).gglWhams.setText("Click for " + items.get(position).gglWhams + " Whams");
                        } else {
                            ((HomeHolder) holder).gglWhams.setText("");
                        }
                    } else {
                        ((HomeHolder) holder).gglBg.setVisibility(View.GONE);
                    }

            } catch (Exception e) {

            }
            // Runs outside the try, so it fires for the second-to-last row even if binding failed.
            // With two items that is position 0, and a one-item list never fires.
            if (position == items.size() - 2) {
                listener.onOffersLoaded(items);
            }

        }
    }

    /**
     * View references for one card, looked up once when the holder is created.
     */
    class HomeHolder extends RecyclerView.ViewHolder {

        public TextView mainText;
        public ImageView shopImage;
        public TextView subText;
        public TextView offerText;
        public ImageView smallIcon;
        public LinearLayout mainBg;
        public LinearLayout expAd;
        public LinearLayout gglBg;
        public TextView gglWhams;
        public ImageView viewedIcon;

        public ImageView storeIcon;
        public TextView storeMainText;
        public TextView area;
        public LinearLayout resTypes;
        public LinearLayout resCuisines;
        public TextView cuisines;
        public TextView types;
        public TextView clicks;
        public TextView walkInsWhams;
        public TextView purchases;
        public TextView scans;

        public TextView clickText;
        public ImageView clicksIcon;
        public ImageView walkInsIcon;
        public ImageView scansIcon;
        public LinearLayout clicksLayout;
        public LinearLayout walkInsLayout;
        public LinearLayout purchasesLayout;
        public LinearLayout scansLayout;

        public RelativeLayout storeIconLayout;
        public TextView distance;
        public TextView avgRating;
        public RelativeLayout restaurantCell;

        /**
         * Each id is looked up on itemView. If an id is missing from list_home_new, findViewById
         * returns null, and the bind stops at that field's first use.
         */
        public HomeHolder(View itemView) {

            super(itemView);

            shopImage = itemView.findViewById(R.id.iv_shopimage);
            mainText = itemView.findViewById(R.id.tv_maintext);
            subText = itemView.findViewById(R.id.tv_subtext);
            offerText = itemView.findViewById(R.id.tv_offertext);
            mainBg = itemView.findViewById(R.id.ll_mainbg);
            RelativeLayout smallBg = itemView.findViewById(R.id.ll_smallbg);
            TextView scanText = itemView.findViewById(R.id.tvscantext);
            LinearLayout loyaltyWhams = itemView.findViewById(R.id.llLoyaltyWhams);
            LinearLayout scanWhams = itemView.findViewById(R.id.llscanWhams);
            LinearLayout walkinWhams = itemView.findViewById(R.id.llwalkinWhams);
            expAd = itemView.findViewById(R.id.llExpAd);
            gglBg = itemView.findViewById(R.id.llGglBg);
            gglWhams = itemView.findViewById(R.id.tvGglWhams);

            TextView loyaltyText = itemView.findViewById(R.id.tvLoyaltytext);
            smallIcon = itemView.findViewById(R.id.iv_smallicon);
            viewedIcon = itemView.findViewById(R.id.ivViewed);

            ImageView idiv1 = itemView.findViewById(R.id.ivdivider1);
            ImageView idiv2 = itemView.findViewById(R.id.ivdivider2);

            TextView totalPoints = itemView.findViewById(R.id.tvTotalPoints);

            storeIcon = itemView.findViewById(R.id.ivStoreicon);
            storeMainText = itemView.findViewById(R.id.tvStoremaintext);
            area = itemView.findViewById(R.id.tvArea);
            resTypes = itemView.findViewById(R.id.llResTypes);
            resCuisines = itemView.findViewById(R.id.llResCusines);
            cuisines = itemView.findViewById(R.id.tvCusines);
            types = itemView.findViewById(R.id.tvTypes);
            clicks = itemView.findViewById(R.id.tvClicks);
            walkInsWhams = itemView.findViewById(R.id.tvWalkInsWhams);
            purchases = itemView.findViewById(R.id.tvPurchases);
            scans = itemView.findViewById(R.id.tvScans);

            clickText = itemView.findViewById(R.id.tvClickText);
            clicksIcon = itemView.findViewById(R.id.ivClicks);
            walkInsIcon = itemView.findViewById(R.id.ivWalkins);
            scansIcon = itemView.findViewById(R.id.ivScans);
            clicksLayout = itemView.findViewById(R.id.llClicks);
            walkInsLayout = itemView.findViewById(R.id.llWalkIns);
            purchasesLayout = itemView.findViewById(R.id.llPurchases);
            scansLayout = itemView.findViewById(R.id.llScans);
            storeIconLayout = itemView.findViewById(R.id.rlStoreIcon);
            TextView typeText = itemView.findViewById(R.id.tvTypeText);
            distance = itemView.findViewById(R.id.tvDistance);
            avgRating = itemView.findViewById(R.id.tvAvgRating);

            restaurantCell = itemView.findViewById(R.id.llRestaurantTotalCell);

        }
    }
}
