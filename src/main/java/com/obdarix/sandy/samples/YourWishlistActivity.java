/*
 * Shows the user's wishlist as a list of product rows with no per-row actions inside the base
 * activity's middle area. initViews builds the layout and sends the wishlist request through
 * ApiRequests. The reply arrives in onResultEvent, which either binds a fresh WishlistAdapter or
 * shows the no-data text. The side-menu icon toggles the drawer, and the cart tab opens
 * YourCartActivity.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.location.LocationTracker;
import app.model.Product2;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.ArrayList;
import app.util.NetworkUtils;

public class YourWishlistActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    private LinearLayout productsCountLayout, whamsLayout;
    private RelativeLayout cartTab, wishListTab;
    private ImageView sideMenuIcon;
    private TextView titleText;
    private Intent intent;
    private LinearLayout rootLayout;
    private ListView wishListView;
    private TextView noDataText;
    /**
     * Starts as an empty list and is replaced by each successful reply, which may set it to null.
     */
    private ArrayList<Product2> wishItems = new ArrayList<>();
    private WishlistAdapter wishListAdapter;
    private ApiRequests apiClient;
    private PrefStore preferences;


    @Override
    public void initViews() {

        // The base header and footer are hidden because the inflated layout carries its own title
        // bar.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        // Inflated with no parent; addViewWithSize sizes it when it is attached to middleLayout at
        // the end.
        rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_yourwishlist, null);

        //defining views

        noDataText = (TextView) rootLayout.findViewById(R.id.tvNoData);
        wishListView = (ListView) rootLayout.findViewById(R.id.lvWishList);
        productsCountLayout = (LinearLayout) rootLayout.findViewById(R.id.llProductsCount);
        whamsLayout = (LinearLayout) rootLayout.findViewById(R.id.llWhams);
        cartTab = (RelativeLayout) rootLayout.findViewById(R.id.rlCart);
        wishListTab = (RelativeLayout) rootLayout.findViewById(R.id.rlWishList);
        sideMenuIcon = (ImageView) rootLayout.findViewById(R.id.ivSideMenu);
        ImageView searchIcon = (ImageView) rootLayout.findViewById(R.id.ivSearch);
        titleText = (TextView) rootLayout.findViewById(R.id.tvTitle);
        TextView whamsText = (TextView) rootLayout.findViewById(R.id.tvWhams);

        apiClient = new ApiRequests(this, this);
        preferences = new PrefStore(this);

        // The wishlist is requested only when the network check passes and location is enabled, since the
        // request sends the tracker's latitude and longitude. showLoading runs only when
        // getUserWishlist returns true.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (isLocationEnabled(this)) {
                if (apiClient.getUserWishlist("" + preferences.getString(PrefStore.userId, ""), "" + LocationTracker.getInstance().latitude, "" + LocationTracker.getInstance().longitude, "", "")) {
                    showLoading("");
                }
            } else requestLocation();
        } else showInternetError();

        // hiding bottom action bar tabs
        productsCountLayout.setVisibility(View.GONE);
        whamsLayout.setVisibility(View.GONE);
        wishListTab.setVisibility(View.GONE);

        //Setting header bar texts
        titleText.setText("WHAM!");

        //Setting on click listeners for views
        sideMenuIcon.setOnClickListener(this);

        // The cart tab stays visible here, unlike the other bar items, and it is the only
        // navigation target handled in onClick.
        cartTab.setOnClickListener(this);

        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, rootLayout);
    }

    @Override
    public void onResultEvent(RequestHolder requestHolder) {
        super.onResultEvent(requestHolder);

        switch (requestHolder.request) {
            case WS_GET_USR_WISHLIST:
                // Success binds a new adapter, or shows the no-data text for a null or empty list.
                // A flagged failure only shows the no-data text, with no message dialog.
                if (!requestHolder.flagged) {
                    wishItems = (ArrayList<Product2>) requestHolder.payload;
                    if (wishItems != null && wishItems.size() > 0) {
                        noDataText.setVisibility(View.GONE);
                        wishListView.setVisibility(View.VISIBLE);
                        wishListAdapter = new WishlistAdapter(this, wishItems, 0);
                        wishListView.setAdapter(wishListAdapter);
                    } else {
                        noDataText.setVisibility(View.VISIBLE);
                        wishListView.setVisibility(View.GONE);
                    }
                    hideAlert();
                } else {
                    hideAlert();
                    noDataText.setVisibility(View.VISIBLE);
                    wishListView.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivSideMenu:
                if (drawerLayout.isDrawerOpen(sideMenuView)) {
                    drawerLayout.closeDrawer(sideMenuView);
                } else {
                    drawerLayout.openDrawer(sideMenuView);
                }
                break;

            case R.id.rlCart:
                // A new YourCartActivity starts with no intent flags, so it is pushed on top of
                // this activity.
                intent = new Intent(this, YourCartActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * As in the cart screen, one holder field is reassigned at the start of each getView call.
     */
    class WishlistAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private WishlistViewHolder holder;
        private ArrayList<Product2> items;

        public WishlistAdapter(Context context, ArrayList<Product2> items, int mode) {
            this.items = items;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            try {
                return items.size();
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflater.inflate(R.layout.listitem_yourwishlist, viewGroup, false);
                holder = new WishlistViewHolder();

                holder.titleView = (TextView) view.findViewById(R.id.tv_maintext);
                holder.mrpView = (TextView) view.findViewById(R.id.tvMrp);
                TextView redeemView = (TextView) view.findViewById(R.id.tvWhamsRedeem);
                TextView cartView = (TextView) view.findViewById(R.id.tvAddtoCart);
                holder.productImage = (ImageView) view.findViewById(R.id.imgProduct);

                view.setTag(holder);
            } else {
                holder = (WishlistViewHolder) view.getTag();
            }
            // All binding shares one try block; on an exception, a recycled row keeps whatever
            // text it held before.
            try {
                Product2 prodItem = items.get(i);
                holder.titleView.setText(prodItem.title);
                // The mrp string is shown as it arrives, with no "Rs." prefix and no
                // strike-through.
                holder.mrpView.setText(prodItem.mrp);

                // Uses the same placeholder and the same one-day value (86,400,000 milliseconds)
                // as the cart rows.
                ImageLoader.loadImage(holder.productImage, prodItem.imgUrl, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);

            } catch (Exception e) {
            }
            return view;
        }

        class WishlistViewHolder {
            TextView titleView, mrpView;
            ImageView productImage;
        }
    }
}
