/*
 * Shows a screen of products in a grid, with a sort popup, a filter popup and paged loading, all
 * backed by location-aware product requests. initViews builds the views, starts the first
 * sale-products request and wires the clicks. Results return through onResultEvent: the first load
 * fills products and groups and creates the grid adapter, and later sort, filter and page results
 * replace or extend that list. The flags sortApplied, filterApplied, loadingMore, isLoading and
 * noMoreData, with sortOption, filterGroup and selectedFilters, are shared by the request methods
 * and the result handler, and together they decide which arguments each getProductsFilter call
 * carries.
 */
package com.obdarix.sandy.samples;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.FilterListener;
import app.callbacks.FilterListener2;
import app.callbacks.LoadMoreListener2;
import app.listeners.AllProductsRunnable;
import app.listeners.BaseActivity;
import app.listeners.WhamPointsTask;
import app.listing.ProductGridAdapter;
import app.listing.SortFilterAdapter;
import app.listing.SortPopupAdapter;
import app.model.BrandItem;
import app.model.Group;
import app.model.Product;
import app.model.Product2;
import app.util.Logger;

import java.util.ArrayList;
import app.util.NetworkUtils;

public class AllProductsActivity extends BaseActivity implements View.OnClickListener, ResponseListener, FilterListener2, FilterListener, LoadMoreListener2 {

    public LinearLayout contentView;
    public TextView wishListCountText, productsCountText, sortText, filterText, noDataText, whamsPointsText;
    public GridView productsGrid;
    public RecyclerView productsRecycler;
    public LinearLayout sortLayout, filterLayout;
    public ImageView sideMenuIcon, searchIcon, myOrdersIcon;
    public RelativeLayout cartLayout, wishListLayout;
    public Intent navigationIntent;
    /**
     * products is the list the grid shows, and it is either appended to or replaced as results
     * arrive. wishProducts holds the entries whose isWish is "1" and drives the wish-list badge.
     */
    public ArrayList<Product2> products = new ArrayList<>(), wishProducts = new ArrayList<>();
    public ArrayList<Group> groups = new ArrayList<>();
    /**
     * One popup window serves both sort and filter; each open swaps in the matching content view
     * before showing it.
     */
    public PopupWindow popupWindow = new PopupWindow();
    public View sortPopupView, filterPopupView;
    /**
     * Screen density, used to turn dp sizes into pixels for the popup; for example 200 dp at
     * density 2 gives 400 px.
     */
    public float density = 1;
    public ArrayList<BrandItem> sortOptions = new ArrayList<>();
    public ProductGridAdapter productAdapter;
    public ApiRequests apiRequests;
    public LinearLayoutManager layoutManager;
    public PrefStore prefStore;
    /**
     * Both flags are only ever set to true here, so once a sort or filter is chosen every later
     * request keeps that mode.
     */
    public boolean sortApplied = false, filterApplied = false;
    /**
     * loadingMore marks that the pending or last result is a further page and should be appended.
     * isLoading blocks a second page request until a result clears it. noMoreData stops paging
     * after a page comes back empty or flagged.
     */
    public boolean loadingMore = false, noMoreData = false, isLoading = false;
    /**
     * Sort value passed to requests; 0 is sent whenever no sort is active.
     */
    public int sortOption = 0;
    /**
     * Group id from the last filter change, reused by sort and page requests.
     */
    public int filterGroup = 0;
    /**
     * Comma-joined filter ids; the empty string means no filter ids, and requests then send "0".
     */
    public String selectedFilters = "";

    @Override
    public void initViews() {
        // The base header and footer are hidden because the inflated layout carries its own title
        // bar and icons.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        density = getResources().getDisplayMetrics().density;
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.activity_all_products, null);

        productsRecycler = (RecyclerView) contentView.findViewById(R.id.rvProducts);

        ListView productsList = (ListView) contentView.findViewById(R.id.lvProducts);
        productsGrid = (GridView) contentView.findViewById(R.id.gvProducts);
        noDataText = (TextView) contentView.findViewById(R.id.tvNoData);
        TextView whamsText = (TextView) contentView.findViewById(R.id.tvWhams);
        TextView titleText = (TextView) contentView.findViewById(R.id.tvTitle);
        TextView cartCountText = (TextView) contentView.findViewById(R.id.tvCartCount);
        wishListCountText = (TextView) contentView.findViewById(R.id.tvWishListCount);
        productsCountText = (TextView) contentView.findViewById(R.id.tvProducts);
        sortText = (TextView) contentView.findViewById(R.id.tvSort);
        filterText = (TextView) contentView.findViewById(R.id.tvFilter);
        whamsPointsText = (TextView) contentView.findViewById(R.id.tvWhamsPoints);
        sortLayout = (LinearLayout) contentView.findViewById(R.id.llSort);
        filterLayout = (LinearLayout) contentView.findViewById(R.id.llFilter);
        cartLayout = (RelativeLayout) contentView.findViewById(R.id.rlCart);
        wishListLayout = (RelativeLayout) contentView.findViewById(R.id.rlWishList);
        sideMenuIcon = (ImageView) contentView.findViewById(R.id.ivSideMenu);
        searchIcon = (ImageView) contentView.findViewById(R.id.ivSearch);
        myOrdersIcon = (ImageView) contentView.findViewById(R.id.ivMyOrders);
        // The recycler gets a vertical linear layout, while products themselves are shown through
        // productsGrid.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        productsRecycler.setLayoutManager(layoutManager);
        productsRecycler.setHasFixedSize(true);

        // This activity is passed as the response listener, so request results come back to
        // onResultEvent.
        apiRequests = new ApiRequests(AllProductsActivity.this, this);
        prefStore = new PrefStore(AllProductsActivity.this);
        // Both popup layouts are inflated once and reused on each open.
        sortPopupView = layoutInflater.inflate(R.layout.popup_sort_products, null);
        filterPopupView = layoutInflater.inflate(R.layout.popup_filter_products, null);
        // Focusable and outside-touchable let a tap outside the popup dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initSortOptions();


        // Starts AllProductsRunnable on a separate thread with this activity, apart from the
        // product request below.
        new Thread(new AllProductsRunnable(AllProductsActivity.this)).start();

        // The first load needs network, then location. A missing location asks for it and no
        // network shows an error, and in both cases nothing is requested here.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (isLocationEnabled(this)) {
                // The user id comes from preferences with an empty default, and latitude and
                // longitude are turned into strings by concatenation. The loading indicator shows
                // only when getSaleProducts returns true.
                if (apiRequests.getSaleProducts(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude)) {
                    showLoading("");
                }
            } else {
                requestLocation();
            }
        } else {
            showInternetError();
        }

        myOrdersIcon.setVisibility(View.VISIBLE);
        myOrdersIcon.setOnClickListener(this);
        sideMenuIcon.setOnClickListener(this);
        cartLayout.setOnClickListener(this);
        wishListLayout.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        sortText.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        filterText.setOnClickListener(this);

        // The inflated content fills the base activity's middle area.
        middleLayout.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    /**
     * Static accessors let helper classes that hold this activity reach its preference store and
     * points text; getPrefStore and getPrefs return the same store.
     */
    public static PrefStore getPrefStore(AllProductsActivity activity) {
        return activity.prefStore;
    }

    public static PrefStore getPrefs(AllProductsActivity activity) {
        return activity.prefStore;
    }

    public static TextView getWhamsPointsText(AllProductsActivity activity) {
        return activity.whamsPointsText;
    }

    /**
     * Runs WhamPointsTask asynchronously with no arguments. Because onResume calls it, the points
     * figure is fetched again on every resume.
     */
    public void loadUserData() {
        new WhamPointsTask(AllProductsActivity.this).execute(null, null, null);
    }

    /**
     * Rebuilds the two sort entries, ids "1" and "2", both unselected, which the sort popup
     * adapter lists.
     */
    public void initSortOptions() {
        sortOptions = new ArrayList<>();
        BrandItem l2h = new BrandItem();
        l2h.id = "1";
        l2h.name = "Price (Low - High)";
        l2h.selected = 0;
        BrandItem h2l = new BrandItem();
        h2l.id = "2";
        h2l.name = "Price (High - Low)";
        h2l.selected = 0;
        sortOptions.add(l2h);
        sortOptions.add(h2l);
    }

    @Override
    public void onFilterChanged(int groupId, ArrayList<String> filterIds) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (isLocationEnabled(this)) {
                filterApplied = true;
                filterGroup = groupId;
                loadingMore = false;
                noMoreData = false;
                selectedFilters = "";
                // The ids are joined with commas, e.g. ["4", "9", "12"] becomes "4,9,12". A null
                // or empty list leaves selectedFilters empty, and the request then goes out with
                // group 0 and filter "0", keeping any active sort, the same as the unfiltered call.
                if (filterIds != null) {
                    if (filterIds.size() > 0) {
                        for (int i = 0; i < filterIds.size(); i++) {
                            if (selectedFilters.equalsIgnoreCase("")) {
                                selectedFilters = filterIds.get(i);
                            } else {
                                selectedFilters += "," + filterIds.get(i);
                            }
                        }
                    }
                }
                // filterApplied was just set, so only the first branch (with a sort) or the third
                // branch (without one) can run. The trailing 0 is the paging position that
                // load-more fills with a product id.
                if (sortApplied && filterApplied) {
                    if (!selectedFilters.equalsIgnoreCase("")) {
                        apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, sortOption, groupId, selectedFilters, 0, "");
                    } else {
                        apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, sortOption, 0, "0", 0, "");
                    }
                } else if (sortApplied) {
                    if (!selectedFilters.equalsIgnoreCase("")) {
                        apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, sortOption, 0, this.selectedFilters, 0, "");
                    } else {
                        apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, 0, 0, "0", 0, "");
                    }
                } else if (filterApplied) {
                    if (!selectedFilters.equalsIgnoreCase("")) {
                        apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, 0, groupId, this.selectedFilters, 0, "");
                    } else {
                        apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, 0, 0, "0", 0, "");
                    }
                } else {
                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, 0, 0, "0", 0, "");
                }
                // The loading indicator is shown whatever getProductsFilter returns, unlike the
                // first load in initViews.
                showLoading("");

            } else {
                requestLocation();
            }
        } else {
            showInternetError();
        }


    }

    @Override
    public void onResultEvent(RequestHolder r) {
        // The base handler runs first; the switch then picks this screen's two requests by the
        // request's ordinal.
        super.onResultEvent(r);
        switch (r.request.ordinal()) {
            // sale products loaded
            case 136:
                // A flagged result carries a message string, which replaces the grid in the
                // no-data text.
                if (r.flagged) {
                    hideAlert();
                    productsGrid.setVisibility(View.GONE);
                    String message = (String) r.payload;
                    noDataText.setVisibility(View.VISIBLE);
                    noDataText.setText(message);
                    return;
                } else {
                    Product product
                            = (Product) r.payload;
                    if (product != null) {
                        // Products and groups are appended, and the groups later fill the filter
                        // popup.
                        products.addAll(product.products);
                        groups.addAll(product.groups);
                    }
                    if (products != null && products.size() > 0) {

                        // Every product with isWish "1" is added to wishProducts, and the badge is
                        // updated only when at least one is found.
                        for (int i = 0; i < products.size(); i++) {
                            if (products.get(i).isWish.equalsIgnoreCase("1")) {
                                wishProducts.add(products.get(i));
                            }
                        }
                        if (wishProducts != null && wishProducts.size() > 0) {
                            wishListCountText.setText("" + wishProducts.size());
                        }
                        // The count reads like "12 Products" for twelve entries.
                        productsCountText.setText(products.size() + " Products");
                        noDataText.setVisibility(View.GONE);
                        // The adapter is created only here, on a first load that returned
                        // products, and later results reach it through refresh.
                        productAdapter = new ProductGridAdapter(AllProductsActivity.this, products, this, AllProductsActivity.this);
                        productsGrid.setAdapter(productAdapter);
                    } else {
                        productsGrid.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
                hideAlert();
                break;
            // filtered, sorted or next page of products loaded
            case 141:
                if (r.flagged) {
                    // A flagged reply during a page request ends paging, while a flagged
                    // first-page reply leaves the list as it was.
                    if (loadingMore) {
                        noMoreData = true;
                    }
                } else {
                    ArrayList<Product2> filterProducts = (ArrayList<Product2>) r.payload;
                    if (filterProducts != null && filterProducts.size() > 0) {

                        // With a sort or filter active, a first page replaces products and a
                        // further page appends. With neither active, results are always appended.
                        if (sortApplied || filterApplied) {

                            if (loadingMore) {
                                products.addAll(filterProducts);
                            } else {
                                products = filterProducts;

                            }
                        } else {
                            products.addAll(filterProducts);
                        }

                        productAdapter.refresh(products);
                        // This jumps to the top only for a first-page result.
                        if (!loadingMore) {
                            productsGrid.setSelection(0);
                        }
                        productsCountText.setText(products.size() + " Products");

                    } else {
                        // An empty further page ends paging, while an empty first page leaves the
                        // current list shown.
                        if (loadingMore) {
                            noMoreData = true;
                        }
                    }
                }
                // Cleared on every outcome of this request so that the next load-more event can
                // send a request.
                isLoading = false;
                hideAlert();

                break;
        }
    }

    @Override
    public void onProductsUpdated(ArrayList<Product2> sortedNames, String sourceFrom) {
        // For "isWish" events the badge is recounted from the given list after clearing
        // wishProducts. An empty list leaves the badge and wishProducts unchanged.
        if (sourceFrom != null && sourceFrom.equalsIgnoreCase("isWish")) {
            ArrayList<Product2> filterProductsList = new ArrayList<>();
            filterProductsList.addAll(sortedNames);
            if (filterProductsList != null && filterProductsList.size() > 0) {
                wishProducts.clear();
                for (int i = 0; i < filterProductsList.size(); i++) {
                    if (filterProductsList.get(i).isWish.equalsIgnoreCase("1")) {
                        wishProducts.add(filterProductsList.get(i));
                    }
                }
                if (wishProducts != null) {
                    wishListCountText.setText("" + wishProducts.size());
                }

            }

        } else if (sourceFrom.equalsIgnoreCase("loadmore")) {
            // Once noMoreData is set by an empty or flagged result during a load-more, later
            // load-more events are ignored until a new filter or sort is applied, which clears
            // it.
            if (!noMoreData) {
                // A page request needs paging still open, no request in flight and a non-empty
                // list from the adapter.
                if (!isLoading) {
                    if (sortedNames.size() > 0) {
                        Logger.error("ListnerCalled", sortedNames.size() + " is Size Of the Array");
                        // The adapter's list becomes products, and the gcprId of its last entry is
                        // the paging cursor; for example, a last gcprId of 57 is sent where
                        // first-page requests send 0.
                        products = sortedNames;
                        int productId = sortedNames.get(sortedNames.size() - 1).gcprId;
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            if (isLocationEnabled(this)) {
                                loadingMore = true;
                                // isLoading is set before the request so repeated scroll events
                                // send no duplicate requests. Without network or location these
                                // flags stay unchanged.
                                isLoading = true;
                                noMoreData = false;
                                // With no filter ids the page goes out with group 0 and "0";
                                // otherwise, for example group 3 with "4,9", the stored values are
                                // sent.
                                boolean noFilters = selectedFilters.equalsIgnoreCase("");
                                int pageGroup = noFilters ? 0 : filterGroup;
                                String pageFilters = noFilters ? "0" : selectedFilters;

                                if (sortApplied && filterApplied) {
                                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, sortOption, pageGroup, pageFilters, productId, "");

                                } else if (sortApplied) {
                                    // A sort-only page sends group 0 and "0", whatever filter
                                    // values are stored.
                                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, sortOption, 0, "0", productId, "");

                                } else if (filterApplied) {
                                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, 0, pageGroup, pageFilters, productId, "");

                                } else {
                                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, 0, 0, "0", productId, "");

                                }
                                showLoading("");
                            } else {
                                requestLocation();
                            }
                        } else {
                            showInternetError();
                        }

                    }
                }
            }
        }
    }


    @Override
    public void onSortChanged(int name) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (isLocationEnabled(this)) {
                sortApplied = true;
                loadingMore = false;
                noMoreData = false;
                sortOption = name;
                if (sortApplied && filterApplied) {
                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, sortOption, filterGroup, selectedFilters, 0, "");
                } else if (sortApplied) {
                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, sortOption, 0, "0", 0, "");
                } else if (filterApplied) {
                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, 0, filterGroup, selectedFilters, 0, "");
                } else {
                    apiRequests.getProductsFilter(prefStore.getString(PrefStore.userId, "") + "", "" + locationHelper.getInstance().latitude, "" + locationHelper.getInstance().longitude, 0, 0, "0", 0, "");
                }
                showLoading("");
            } else {
                requestLocation();
            }
        } else {
            showInternetError();
        }
        // This runs on every path, even offline, and refreshes the grid with the current list and
        // scrolls it to the top before the new result arrives.
        productAdapter.refresh(products);
        productsGrid.smoothScrollToPosition(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearch:
                navigationIntent = new Intent(this, ProductSearchActivity.class);
                startActivity(navigationIntent);
                break;
            case R.id.ivMyOrders:
                navigationIntent = new Intent(this, StoreMyOrdersActivity.class);
                startActivity(navigationIntent);
                break;
            case R.id.ivSideMenu:
                // The side-menu icon closes this screen instead of opening a menu.
                finish();
                break;
            case R.id.tvSort:
            case R.id.llSort:

                // Sorting is offered only when products are shown; otherwise an alert explains
                // that there is nothing to sort.
                if (products != null && products.size() > 0) {
                    if (sortOptions != null && sortOptions.size() > 0) {
                        popupWindow.setContentView(sortPopupView);
                        ListView sortedList = (ListView) sortPopupView.findViewById(R.id.lvSortList);
                        sortedList.setAdapter(new SortPopupAdapter(AllProductsActivity.this, sortOptions, this));
                        // The popup is 130 by 200 dp, placed from the top-right with 15 dp and 110
                        // dp offsets; at density 3 that is 390 by 600 px.
                        popupWindow.setHeight((int) (130 * density));
                        popupWindow.setWidth((int) (200 * density));
                        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, (int) (15 * density), (int) (110 * density));
                    }
                } else {
                    showAlertDialog(AllProductsActivity.this, "Alert", "No products for sorting", "Ok", "", "");
                }
                break;
            case R.id.tvFilter:
            case R.id.llFilter:
                // Filtering needs both shown products and groups from the first load; with groups
                // present, the first group is expanded on open.
                if (products != null && products.size() > 0) {
                    if (groups != null && groups.size() > 0) {
                        popupWindow.setContentView(filterPopupView);
                        ExpandableListView filterList = (ExpandableListView) filterPopupView.findViewById(R.id.lvExp);
                        filterList.setAdapter(new SortFilterAdapter(AllProductsActivity.this, groups, this));
                        filterList.expandGroup(0);
                        // Height grows with the group count; three groups at density 2 give 3 * 90
                        // * 2 = 540 px.
                        popupWindow.setHeight((int) (groups.size() * 90 * density));
                        popupWindow.setWidth((int) (200 * density));
                        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.RIGHT, (int) (15 * density), (int) (110 * density));                    }
                } else {
                    showAlertDialog(AllProductsActivity.this, "Alert", "No products for filtering", "Ok", "", "");
                }
                break;
            case R.id.rlCart:
                navigationIntent = new Intent(this, YourCartActivity.class);
                startActivity(navigationIntent);
                break;
            case R.id.rlWishList:
                navigationIntent = new Intent(this, YourWishlistActivity.class);
                startActivity(navigationIntent);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadUserData();

    }
}
