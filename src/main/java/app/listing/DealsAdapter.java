/*
 * Binds each Ad2 in deals to a RecyclerView card showing brand, area, a type label, type and
 * subtype lists, distance from the saved location, banner and icon images, activity counters and a
 * check-in label. onBindViewHolder first hides every optional section and separator icon, then
 * shows only those whose data is present, so a recycled holder starts from a hidden state. Taps on
 * the banner, the whole card and the check-in text are handed to listener objects that receive
 * this adapter and the bound Ad2.
 */
package app.listing;

import android.content.Context;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.model.Ad2;
import app.prefs.PrefKeys;

public class DealsAdapter extends RecyclerView.Adapter<DealsAdapter.DealViewHolder> {

    /**
     * Held by reference; a position in this list is the adapter position and also the item id.
     */
    public ArrayList<Ad2> deals;
    public Context context;
    /**
     * Holds only the most recently inflated card; each holder keeps its own view.
     */
    public View cellView;
    /**
     * Screen density used to size the banner; it stays 1 if the resources cannot be read.
     */
    public float density = 1;

    public DealsAdapter(Context context, ArrayList<Ad2> fetchAllRestaurantNodes, ResponseListener parentlistener) {
        super();
        this.context = context;
        this.deals = fetchAllRestaurantNodes;
        new ApiRequests(this.context, parentlistener);
        new PrefStore(context);

        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        }


        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UiHelper.permitAllThreads();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items instead of throwing.
        try {
            return deals.size();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public DealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // The cast requires the layout's root to be a LinearLayout; any other root throws
        // ClassCastException here.
        cellView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.listitem_chckns, null);


        return new DealViewHolder(cellView);
    }

    @Override
    public void onBindViewHolder(DealViewHolder holder, int position) {

        try {

            // Only very dense screens get a fixed banner height: density 3.5 gives 205 × 3.5 = 717
            // px, density 2.9 gives 524 px, and 2.8 or less keeps the layout's own height.
            if (density > 3) {
                holder.image.getLayoutParams().height = (int) (205 * density);
            } else if (density > 2.8) {
                holder.image.getLayoutParams().height = (int) (181 * density);
            }


            final Ad2 restaurant = deals.get(position);
            holder.brandText.setText(restaurant.brandName);
            holder.areaText.setText(restaurant.area);

            // Every optional section and separator icon is hidden first, because the later blocks
            // only turn them visible and read each other's visibility.
            holder.clicksLayout.setVisibility(View.GONE);
            holder.walkInsLayout.setVisibility(View.GONE);
            holder.purchasesLayout.setVisibility(View.GONE);
            holder.scansLayout.setVisibility(View.GONE);

            holder.typesLayout.setVisibility(View.GONE);
            holder.cuisinesLayout.setVisibility(View.GONE);
            holder.clicksIcon.setVisibility(View.GONE);
            holder.walkInsIcon.setVisibility(View.GONE);
            holder.purchasesIcon.setVisibility(View.GONE);

            holder.typeLabel.setText("Type");



            // Types 1 and 4 read "Category", type 3 reads "Services", and any other type keeps
            // "Type".
            if(restaurant.type == 1 || restaurant.type == 4)
                holder.typeLabel.setText("Category");

            else if(restaurant.type == 3)
                holder.typeLabel.setText("Services");




            // Type 2 shows its sub-types in the cuisines section; every other type uses the
            // sub-types section, so at most one of the two is visible.
            if (restaurant.type == 2) {
                holder.subTypesLayout.setVisibility(View.GONE);
                holder.cuisinesLayout.setVisibility(View.GONE);

                if (!restaurant.subTypes.equalsIgnoreCase("")) {
                    holder.cuisinesLayout.setVisibility(View.VISIBLE);

                    String[] constpass_arr = restaurant.subTypes.split(",");
                    // More than four comma-separated entries are cut to the first five joined by
                    // ", ", so "a,b,c,d,e,f" shows "a, b, c, d, e"; four or fewer are shown as
                    // stored.
                    if (constpass_arr.length > 0 && constpass_arr.length > 4) {
                        String concatenatedString = constpass_arr[0] + ", " + constpass_arr[1] + ", " + constpass_arr[2] + ", " + constpass_arr[3] + ", " + constpass_arr[4];
                        holder.cuisineText.setText(concatenatedString);
                    } else
                        holder.cuisineText.setText(restaurant.subTypes);
                }


            }



            else  {

                holder.cuisinesLayout.setVisibility(View.GONE);
                holder.subTypesLayout.setVisibility(View.GONE);

                if (!restaurant.subTypes.equalsIgnoreCase("")) {
                    holder.subTypesLayout.setVisibility(View.VISIBLE);

                    String[] constpass_arr = restaurant.subTypes.split(",");
                    if (constpass_arr.length > 0 && constpass_arr.length > 4) {
                        String concatenatedString = constpass_arr[0] + ", " + constpass_arr[1] + ", " + constpass_arr[2] + ", " + constpass_arr[3] + ", " + constpass_arr[4];
                        holder.subTypesText.setText(concatenatedString);
                    } else
                        holder.subTypesText.setText(restaurant.subTypes);

                }

            }


            // Banner and card taps go to separate listener objects, each created on every bind
            // with this adapter and the current Ad2.
            holder.image.setOnClickListener(new RestaurantClickListener2(this, restaurant));



            holder.totalCell.setOnClickListener(new RestaurantOpenClickListener(this, restaurant));



            holder.typesLayout.setVisibility(View.GONE);
            // Applies the same five-entry trimming as the sub-types above, here to the types list.
            if (!restaurant.types.equalsIgnoreCase("")) {
                holder.typesLayout.setVisibility(View.VISIBLE);
                String[] constpass_arr = restaurant.types.split(",");
                if (constpass_arr.length > 0 && constpass_arr.length > 4) {
                    String concatenatedString = constpass_arr[0] + ", " + constpass_arr[1] + ", " + constpass_arr[2] + ", " + constpass_arr[3] + ", " + constpass_arr[4];
                    holder.typesText.setText(concatenatedString);
                } else
                    holder.typesText.setText(restaurant.types);
            }





            // Distance in meters from the saved location to the store
            try {
            // The saved coordinates are read as strings from the default shared preferences and
            // parsed again on each bind.
            float distance = ApiHelper.getInstance().distanceMeters(Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(context).getString(PrefKeys.LATITUDE, "")), Double.parseDouble(PreferenceManager.getDefaultSharedPreferences(context).getString(PrefKeys.LONGITUDE, "")), Double.parseDouble(restaurant.latitude), Double.parseDouble(restaurant.longitude));


            // If the saved or the store coordinates are empty or not numbers, the line above
            // throws and the distance is left blank; images, counts and check-in are still bound.
            // From 1000 m only whole kilometres are shown, so 1850 m reads "1 kms".
            if (distance >= 1000) {
                holder.distanceText.setText((int) (distance / 1000) + " kms");
            } else {
                // String.valueOf of a float such as 250.7f gives "250.7", which contains a dot, so
                // the cast below shows "250 mts".
                String dist = String.valueOf(distance);
                if (!dist.contains("."))
                    holder.distanceText.setText(dist + " mts");
                else
                    holder.distanceText.setText((int) distance + " mts");
            }
            } catch (RuntimeException e) {
                holder.distanceText.setText("");
            }




            ImageLoader.load(holder.image, restaurant.bannerUrl, R.mipmap.pre_loading_banner, 86400000);

            ImageLoader.load(holder.icon, restaurant.iconUrl, R.mipmap.pre_loading_list, 86400000);


            // Online clicks take precedence when both the count and the flag are non-zero, and the
            // views label then reads "Online"; otherwise the clicks string is shown if it is
            // neither empty nor "0".
            if (restaurant.onlineClicks != 0 && restaurant.onlineFlag != 0){
                holder.clicksLayout.setVisibility(View.VISIBLE);
                holder.clicksText.setText("" + restaurant.onlineClicks);

                holder.viewsText.setText("Online");
            }

            else if(!restaurant.clicks.equalsIgnoreCase("") && !restaurant.clicks.equalsIgnoreCase("0")){
                holder.clicksLayout.setVisibility(View.VISIBLE);
                holder.clicksText.setText(restaurant.clicks);

            }






            // This block and the next two read visibilities set just above, so their order
            // matters: clicksIcon appears only when clicks and walk-ins both show, walkInsIcon
            // when purchases show together with clicks or walk-ins, and purchasesIcon when scans
            // show together with walk-ins or purchases.
            if (!restaurant.walkIns.equalsIgnoreCase("") && !restaurant.walkIns.equalsIgnoreCase("0")) {
                holder.walkInsLayout.setVisibility(View.VISIBLE);
                holder.walkInsText.setText(restaurant.walkIns);
                if (holder.clicksLayout.getVisibility() == View.VISIBLE)
                    holder.clicksIcon.setVisibility(View.VISIBLE);
            }

            if (!restaurant.purchases.equalsIgnoreCase("") && !restaurant.purchases.equalsIgnoreCase("0")) {
                holder.purchasesLayout.setVisibility(View.VISIBLE);
                holder.purchasesText.setText(restaurant.purchases);
                if (holder.clicksLayout.getVisibility() == View.VISIBLE || holder.walkInsLayout.getVisibility() == View.VISIBLE)
                    holder.walkInsIcon.setVisibility(View.VISIBLE);
            }

            if (!restaurant.scans.equalsIgnoreCase("") && !restaurant.scans.equalsIgnoreCase("0")) {
                holder.scansLayout.setVisibility(View.VISIBLE);
                holder.scansText.setText(restaurant.scans);
                if (holder.walkInsLayout.getVisibility() == View.VISIBLE || holder.purchasesLayout.getVisibility() == View.VISIBLE)
                    holder.purchasesIcon.setVisibility(View.VISIBLE);
            }



            // Any non-zero checkedIn value, not just 1, reads "Checked-In".
            if(restaurant.checkedIn == 0)
                holder.checkinsText.setText("Check-In");
            else
                holder.checkinsText.setText("Checked-In");



            // The listener receives this adapter and the Ad2 as it is bound now.
            holder.checkinsText.setOnClickListener(new CheckInClickListener(this, restaurant));


        } catch (Exception e) {
            // A failure prints its stack trace and leaves the rest of this card unbound; the
            // holder keeps whatever the earlier steps set.
            e.printStackTrace();
        }

    }

    /**
     * Resolves every card view once, when the holder is created; onBindViewHolder then only sets
     * values and visibility.
     */
    static class DealViewHolder extends RecyclerView.ViewHolder {
        public ImageView image, icon, clicksIcon, walkInsIcon, purchasesIcon;
        public TextView brandText, areaText, typeLabel, typesText, cuisineText, subTypesText, distanceText, checkinsText, clicksText, viewsText, walkInsText, purchasesText, scansText;
        public LinearLayout clicksLayout, walkInsLayout, purchasesLayout, scansLayout, typesLayout, cuisinesLayout, subTypesLayout;

        public RelativeLayout totalCell;

        public DealViewHolder(View itemView) {
            super(itemView);

            image = (ImageView) itemView.findViewById(R.id.ivShopimage);
            icon = (ImageView) itemView.findViewById(R.id.ivStoreicon);
            brandText = (TextView) itemView.findViewById(R.id.tvBrand);
            areaText = (TextView) itemView.findViewById(R.id.tvArea);
            cuisineText = (TextView) itemView.findViewById(R.id.tvCusines);
            typesText = (TextView) itemView.findViewById(R.id.tvTypes);
            distanceText = (TextView) itemView.findViewById(R.id.tvDistance);
            checkinsText = (TextView) itemView.findViewById(R.id.tvChckns);
            clicksText = (TextView) itemView.findViewById(R.id.tvClicks);
            viewsText = (TextView) itemView.findViewById(R.id.tvViews);
            walkInsText = (TextView) itemView.findViewById(R.id.tvWalkInsWhams);
            purchasesText = (TextView) itemView.findViewById(R.id.tvPurchases);
            scansText = (TextView) itemView.findViewById(R.id.tvScans);
            typeLabel = (TextView) itemView.findViewById(R.id.tvTypeText);
            subTypesText = (TextView) itemView.findViewById(R.id.tvSubTypes);

            subTypesLayout = (LinearLayout) itemView.findViewById(R.id.llResSubTypes);

            clicksIcon = (ImageView) itemView.findViewById(R.id.ivClicks);
            walkInsIcon = (ImageView) itemView.findViewById(R.id.ivWalkins);
            purchasesIcon = (ImageView) itemView.findViewById(R.id.ivPurchases);

            cuisinesLayout = (LinearLayout) itemView.findViewById(R.id.llResCusines);
            typesLayout = (LinearLayout) itemView.findViewById(R.id.llResTypes);
            clicksLayout = (LinearLayout) itemView.findViewById(R.id.llClicks);
            walkInsLayout = (LinearLayout) itemView.findViewById(R.id.llWalkIns);
            purchasesLayout = (LinearLayout) itemView.findViewById(R.id.llPurchases);
            scansLayout = (LinearLayout) itemView.findViewById(R.id.llScans);
            totalCell = (RelativeLayout) itemView.findViewById(R.id.llRestaurantTotalCell);


        }
    }

}
