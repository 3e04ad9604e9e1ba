/*
 * Binds store entries (Ad2) into recycled rows built from list_home_new for a BaseAdapter list.
 * getView inflates a row only when no recycled view is given, caches its child views in a
 * StoreViewHolder kept as the view tag, and then, inside one try block, resets the toggled views
 * and refills text, counters, images, labels, click listeners and distance from the store at that
 * position. The display scale read from preferences in the constructor sizes the images, listMode
 * 4 adds a floor line, and the user's saved coordinates give the distance text. An exception stops
 * binding for that row and leaves the rest as it was last set.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.model.Ad2;
import app.prefs.PrefKeys;
import app.util.DateUtils;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class StoreListAdapter2 extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    /**
     * Shared by every getView call, so it only holds the holder of the row bound last; each row's
     * own holder is its view tag.
     */
    public StoreViewHolder holder;
    public ArrayList<Ad2> stores;
    public ArrayList<String> viewedIds;
    /**
     * Only the value 4 changes output, by showing the floor line from the store's first entry.
     */
    public int listMode = 0;
    /**
     * Multiplies fixed sizes in pixels; the thresholds in getView compare against it.
     */
    public float scale = 1;
    public PrefStore prefs;

    public StoreListAdapter2(Context context, ArrayList<Ad2> store, int listmode, ArrayList<String> viewedIds) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.stores = store;
        this.listMode = listmode;
        this.viewedIds = viewedIds;
        prefs = new PrefStore(context);
        String devicePixels = prefs.getString(PrefStore.devicePixels, "");
        // An empty or non-numeric stored value makes parseFloat throw NumberFormatException, so
        // the constructor fails and no adapter is created.
        scale = Float.parseFloat(devicePixels);

        UiHelper.permitAllThreads();

    }

    /**
     * Static accessor giving code that holds only the adapter access to its context.
     */
    public static Context getContext(StoreListAdapter2 adapter) {
        return adapter.context;
    }

        @Override
    public int getCount() {
        return stores.size();
    }

    /**
     * Returns the position, not the Ad2, so callers look the store up in stores themselves.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, final ViewGroup parent) {
        // A recycled view carries its holder as its tag, so these lookups run once per inflated
        // row.
        if (view == null) {

            view = inflater.inflate(R.layout.list_home_new, parent, false);
            holder = new StoreViewHolder();

            holder.mainText = (TextView) view.findViewById(R.id.tv_maintext);
            holder.subText = (TextView) view.findViewById(R.id.tv_subtext);
            holder.offerText = (TextView) view.findViewById(R.id.tv_offertext);
            holder.shopImage = (ImageView) view.findViewById(R.id.iv_shopimage);
            holder.mainBackground = (LinearLayout) view.findViewById(R.id.ll_mainbg);
            holder.smallIcon = (ImageView) view.findViewById(R.id.iv_smallicon);
            holder.viewedIcon = (ImageView) view.findViewById(R.id.ivViewed);
            holder.floorText = (TextView) view.findViewById(R.id.tv_floor);

            // views of the layout that this adapter looks up but does not use
            view.findViewById(R.id.llMyWhams);
            view.findViewById(R.id.tvDesctext);
            view.findViewById(R.id.tvUploadWhams);
            view.findViewById(R.id.rlwhams);
            view.findViewById(R.id.llTotalWhams);
            view.findViewById(R.id.ll_smallbg);
            view.findViewById(R.id.tvscantext);
            view.findViewById(R.id.llLoyaltyWhams);
            view.findViewById(R.id.llscanWhams);
            view.findViewById(R.id.llwalkinWhams);
            view.findViewById(R.id.llExpAd);
            view.findViewById(R.id.tvLoyaltytext);
            view.findViewById(R.id.ivdivider1);
            view.findViewById(R.id.ivdivider2);
            view.findViewById(R.id.tvTotalPoints);
            view.findViewById(R.id.tvGglWhams);


            holder.storeIcon = (ImageView) view.findViewById(R.id.ivStoreicon);
            holder.storeText = (TextView) view.findViewById(R.id.tvStoremaintext);
            holder.areaText = (TextView) view.findViewById(R.id.tvArea);
            holder.gglBackground = (LinearLayout) view.findViewById(R.id.llGglBg);

            holder.resTypesLayout = (LinearLayout) view.findViewById(R.id.llResTypes);
            holder.resCuisinesLayout = (LinearLayout) view.findViewById(R.id.llResCusines);
            holder.cuisinesText = (TextView) view.findViewById(R.id.tvCusines);
            holder.typesText = (TextView) view.findViewById(R.id.tvTypes);


            holder.clicksText = (TextView) view.findViewById(R.id.tvClicks);
            holder.walkInsText = (TextView) view.findViewById(R.id.tvWalkInsWhams);

            holder.purchasesText = (TextView) view.findViewById(R.id.tvPurchases);

            holder.clicksIcon = (ImageView) view.findViewById(R.id.ivClicks);
            holder.walkInsIcon = (ImageView) view.findViewById(R.id.ivWalkins);

            holder.clicksLayout = (LinearLayout) view.findViewById(R.id.llClicks);
            holder.walkInsLayout = (LinearLayout) view.findViewById(R.id.llWalkIns);
            holder.purchasesLayout = (LinearLayout) view.findViewById(R.id.llPurchases);

            holder.typeText = (TextView) view.findViewById(R.id.tvTypeText);
            holder.distanceText = (TextView) view.findViewById(R.id.tvDistance);
            holder.ratingText = (TextView) view.findViewById(R.id.tvAvgRating);

            holder.resSubTypesLayout = (LinearLayout) view.findViewById(R.id.llResSubTypes);
            holder.subTypesText = (TextView) view.findViewById(R.id.tvSubTypes);

            holder.storeIconLayout = (RelativeLayout) view.findViewById(R.id.rlStoreIcon);

            holder.totalCell = (RelativeLayout) view.findViewById(R.id.llRestaurantTotalCell);

            view.setTag(holder);
        } else {
            holder = (StoreViewHolder) view.getTag();
        }


        try {
            Ad2 store = stores.get(position);
            // New listeners on each bind, set before anything that can throw, make a recycled row
            // open its current store, not the one it showed before.
            holder.mainBackground.setOnClickListener(new OpenRestaurantListener(this,store));
            holder.totalCell.setOnClickListener(new OpenRestaurantDetailListener(this,store));
            // Cleared first because the distance is set last, and an earlier exception would
            // otherwise leave a recycled row's old distance.
            holder.distanceText.setText("");
            holder.mainText.setText(store.title);
            holder.subText.setText(store.adText);
            holder.offerText.setText(store.offerText);

            holder.smallIcon.setImageResource(0);
            holder.viewedIcon.setVisibility(View.GONE);


            // All counter views start visible so that a recycled row hidden for a zero counter can
            // show a non-zero one; the checks below hide them again as needed.
            holder.clicksLayout.setVisibility(View.VISIBLE);
            holder.clicksIcon.setVisibility(View.VISIBLE);
            holder.walkInsLayout.setVisibility(View.VISIBLE);
            holder.walkInsIcon.setVisibility(View.VISIBLE);
            holder.purchasesLayout.setVisibility(View.VISIBLE);

            holder.floorText.setVisibility(View.GONE);

            // Reads the floor from store.stores.get(0), so an empty stores list throws and skips
            // the rest of the bind. Floor 0 reads "FLOOR - Ground Floor"; floor 2 reads "FLOOR -
            // 2", then the suffix from DateUtils.getOrdinalSuffix, then " Floor".
            if (listMode == 4) {
                holder.floorText.setVisibility(View.VISIBLE);

                if (stores.get(position).stores.get(0).floor == 0) {
                    holder.floorText.setText("FLOOR - Ground Floor");
                } else {
                    holder.floorText.setText("FLOOR - " + stores.get(position).stores.get(0).floor + DateUtils.getOrdinalSuffix(stores.get(position).stores.get(0).floor) + " Floor");
                }
            }
            // Scale 3.5 gives a height of (int) 717.5 = 717 px, and scale 2.9 gives 182 * 2.9,
            // which is about 527 px. At 2.8 or below the layout's own height is kept.
            if (scale > 3) {
                holder.shopImage.getLayoutParams().height = (int) (205 * scale);
            } else if (scale > 2.8) {
                holder.shopImage.getLayoutParams().height = (int) (182 * scale);
            }

            // Only above scale 3 is the icon box set to a square, for example 262 px per side at
            // scale 3.5.
            if (scale > 3) {
                holder.storeIconLayout.getLayoutParams().width = (int) (75 * scale);
                holder.storeIconLayout.getLayoutParams().height = (int) (75 * scale);
            }
            // Empty or "0" hides both the counter layout and its icon; a null vPnts throws and
            // ends the bind.
            if (store.vPnts.equalsIgnoreCase("") || store.vPnts.equalsIgnoreCase("0")) {
                holder.clicksLayout.setVisibility(View.GONE);
                holder.clicksIcon.setVisibility(View.GONE);

            } else {
                holder.clicksText.setText(store.vPnts);
            }

            if (store.wPnts.equalsIgnoreCase("") || store.wPnts.equalsIgnoreCase("0")) {
                holder.walkInsLayout.setVisibility(View.GONE);
                holder.walkInsIcon.setVisibility(View.GONE);
            } else {
                holder.walkInsText.setText(store.wPnts);
            }


            // Only the purchases layout is hidden here, since the holder has no separate purchases
            // icon.
            if (store.bPnts.equalsIgnoreCase("") || store.bPnts.equalsIgnoreCase("0")) {
                holder.purchasesLayout.setVisibility(View.GONE);
            } else {
                holder.purchasesText.setText(store.bPnts);
            }



            // A placeholder of 0 means no placeholder image is passed for the shop picture, unlike
            // the store icon below.
            ImageLoader.load(holder.shopImage, store.imgUrl, 0, 24 * 60 * 60 * 1000);

            // Both checks can only turn the icon on, so either one marks the row as viewed after
            // the reset above.
            if (viewedIds != null && viewedIds.contains(store.offerText)) {
                holder.viewedIcon.setVisibility(View.VISIBLE);
            }
            if (store.isSeen == 1) {
                holder.viewedIcon.setVisibility(View.VISIBLE);
            }

            // An empty or "0" average is shown as "N/A" rather than as a zero rating.
            if (store.avgRating.equalsIgnoreCase("") || store.avgRating.equalsIgnoreCase("0")) {
                holder.ratingText.setText("N/A");
            } else {
                holder.ratingText.setText(store.avgRating);
            }


            // Hidden first so a recycled row with a title does not leak it into a row whose title
            // is empty.
            holder.storeText.setVisibility(View.GONE);
            if (!store.title.equalsIgnoreCase("")) {
                holder.storeText.setVisibility(View.VISIBLE);
                holder.storeText.setText(store.title);
            }

            holder.areaText.setText(store.area + ", " + store.city);
            ImageLoader.load(holder.storeIcon, store.storeImgUrl, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);

            // "Type" is the default label; storeType 1 or 4 gives "Category", 3 gives "Services",
            // and any other value keeps "Type".
            holder.typeText.setText("Type");
            if (store.storeType == 1 || store.storeType == 4) {
                holder.typeText.setText("Category");
            } else if (store.storeType == 3) {
                holder.typeText.setText("Services");
            }

            // subTypes goes to the sub-types row unless storeType is 2, in which case it goes to
            // the cuisines row; both rows are hidden first and only one can be shown again.
            if (store.storeType != 2) {


                holder.resCuisinesLayout.setVisibility(View.GONE);
                holder.resSubTypesLayout.setVisibility(View.GONE);
                if (!store.subTypes.equalsIgnoreCase("")) {
                    holder.resSubTypesLayout.setVisibility(View.VISIBLE);
                    String[] splitStrings = store.subTypes.split(",");
                    // With more than five entries only the first five are kept: "a,b,c,d,e,f"
                    // shows as "a, b, c, d, e". With five or fewer, the raw string is shown as
                    // stored, without added spaces.
                    if (splitStrings.length > 0 && splitStrings.length > 4) {
                        holder.subTypesText.setText(splitStrings[0] + ", " + splitStrings[1] + ", " + splitStrings[2] + ", "
                                + splitStrings[3] + ", " + splitStrings[4]);

                    } else {
                        holder.subTypesText.setText(store.subTypes);
                    }
                }


            } else {
                holder.resCuisinesLayout.setVisibility(View.GONE);
                holder.resSubTypesLayout.setVisibility(View.GONE);
                if (!store.subTypes.equalsIgnoreCase("")) {
                    holder.resCuisinesLayout.setVisibility(View.VISIBLE);
                    String[] splitStrings = store.subTypes.split(",");
                    if (splitStrings.length > 0 && splitStrings.length > 4) {
                        holder.cuisinesText.setText(splitStrings[0] + ", " + splitStrings[1] + ", " + splitStrings[2] + ", "
                                + splitStrings[3] + ", " + splitStrings[4]);

                    } else {
                        holder.cuisinesText.setText(store.subTypes);
                    }
                }
            }
            // Types follow the same five-entry cut as sub-types, whatever the store type.
            holder.resTypesLayout.setVisibility(View.GONE);
            if (!store.types.equalsIgnoreCase("")) {
                holder.resTypesLayout.setVisibility(View.VISIBLE);
                String[] splitStrings = store.types.split(",");
                if (splitStrings.length > 0 && splitStrings.length > 4) {
                    holder.typesText.setText(splitStrings[0] + ", " + splitStrings[1] + ", " + splitStrings[2] + ", "
                            + splitStrings[3] + ", " + splitStrings[4]);
                } else {
                    holder.typesText.setText(store.types);
                }
            }


            // Empty or non-numeric coordinates make parseDouble throw. That ends the bind before
            // the distance is set, so the distance stays blank.
            double itemLat = 0, itemLong = 0, userLat = 0, userLong = 0;
            float distance = 0.0f;
            // Empty or non-numeric coordinates make parseDouble throw. That ends binding before
            // the distance is set, and the distance stays blank.
            userLat = Double.parseDouble(prefs.getString(PrefKeys.latKey, ""));
            userLong = Double.parseDouble(prefs.getString(PrefKeys.lngKey, ""));
            itemLat = Double.parseDouble(store.latitude);
            itemLong = Double.parseDouble(store.longitude);

            distance = ApiHelper.getInstance().distanceMeters(userLat, userLong, itemLat, itemLong);


            // At 1000 m or more the kilometres are cut down to a whole number, so 2750 m shows "2
            // kms". Below that, Float.toString of a finite value always contains a dot, so whole
            // metres are shown, for example 512.7 as "512 mts"; only strings with no dot, such as
            // NaN, go through unchanged.
            if (distance >= 1000) {
                holder.distanceText.setText((int) (distance / 1000) + " kms");
            } else {
                String ndistance = String.valueOf(distance);
                if (!ndistance.contains(".")) {
                    holder.distanceText.setText(ndistance + " mts");
                } else {
                    holder.distanceText.setText((int) distance + " mts");
                }

            }

            // Reached only when every step above succeeded, so a failed bind leaves this view as
            // the row last had it.
            holder.gglBackground.setVisibility(View.GONE);

        } catch (Exception e) {
        }
        return view;
    }

    /**
     * Holds every child view that getView changes for one row; it is created once per inflated row
     * and stored as its tag.
     */
    public static class StoreViewHolder {
        public TextView mainText;
        public TextView floorText;
        public TextView subText;
        public TextView offerText;
        public TextView storeText,areaText;
        public LinearLayout mainBackground,gglBackground;
        public ImageView smallIcon,viewedIcon;
        public ImageView clicksIcon,shopImage,walkInsIcon,storeIcon;
        public LinearLayout clicksLayout,resTypesLayout,resCuisinesLayout;
        public LinearLayout walkInsLayout,resSubTypesLayout;
        public LinearLayout purchasesLayout;
        public TextView cuisinesText,typesText,subTypesText;
        public TextView clicksText,walkInsText,purchasesText;
        public TextView typeText,distanceText,ratingText;

        public RelativeLayout storeIconLayout;

        public RelativeLayout totalCell;



    }
}
