/*
 * Shows a restaurant's menu as a horizontal strip of categories above an expandable list of the
 * first category's subsections. The menu comes either from a Detail passed as the "object" extra
 * or from a server reply to a request built from the Major/Minor or StoreID extras. Both paths
 * save the restaurant id, name and canOrder value in prefs, and rebuild both adapters from the
 * same categories list. The review button gathers every offer with a positive quantity into the
 * public static selectedItems list and then starts OderPreviewScreen with an intent that carries
 * no extras.
 */
package com.obdarix.sandy.samples;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.ExpandableGroupClickListener;
import app.listeners.RestaurantMenuItemClickListener;
import app.listing.CategoryExpandableAdapter;
import app.listing.MenuListAdapter;
import app.model.CartItem;
import app.model.Detail;
import app.model.Section3;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;
import com.obdarix.sandy.viewcomponents.HorizontalListView;

import java.util.ArrayList;

public class RestaurantMenuScreen extends BaseActivity implements View.OnClickListener, ResponseListener {

    public RelativeLayout rootView;
    public RelativeLayout backLayout;
    public HorizontalListView categoryList;
    public ExpandableListView itemList;
    public Button reviewButton;

    public MenuListAdapter categoryAdapter;
    public CategoryExpandableAdapter expandableAdapter;

    public ApiRequests presenter;
    public PrefStore prefs;


    /**
     * Both load paths assign storeInfo.sections here by reference, and onClick reads quantities
     * from these same objects.
     */
    public ArrayList<Section3> categories = new ArrayList<>();
    public String major, minor, storeId = "", whams = "";
    public Detail storeInfo;
    /**
     * Static, so it outlives this screen; it is cleared and refilled on each review tap.
     */
    public static ArrayList<CartItem> selectedItems = new ArrayList<>();
    public TextView noMenuText;

    public DisplayMetrics metrics;
    public int screenWidth;

    public static CategoryExpandableAdapter setExpandableAdapter(RestaurantMenuScreen screen, CategoryExpandableAdapter adapter) {
        screen.expandableAdapter = adapter;
        return adapter;
    }

    public static ArrayList getCategories(RestaurantMenuScreen screen) {
        return screen.categories;
    }

    public static CategoryExpandableAdapter getExpandableAdapter(RestaurantMenuScreen screen) {
        return screen.expandableAdapter;
    }

    public static PrefStore getPrefs(RestaurantMenuScreen screen) {
        return screen.prefs;
    }

    /**
     * Rounds to the nearest pixel: at density 2.0, 50 dp gives (int)(100 + 0.5) = 100, and at
     * density 1.5, 10 dp gives (int)(15 + 0.5) = 15.
     */
    public int dpToPx(int dp)
    {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
    @Override
    public void initViews() {

        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        prefs = new PrefStore(this);
        rootView = (RelativeLayout) layoutInflater.inflate(R.layout.restaurant, null);
        // -1 by -1 is MATCH_PARENT in both directions inside middleLayout.
        UiHelper.addViewWithSize(-1, -1, middleLayout, rootView);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        mNotificationManager.cancel(120);

        ListView bigList = (ListView) rootView.findViewById(R.id.lv_res_biglist);
        categoryList = (HorizontalListView) rootView.findViewById(R.id.hlv_res_listview);
        itemList = (ExpandableListView) rootView.findViewById(R.id.lvExp);
        reviewButton = (Button) rootView.findViewById(R.id.btnreview);
        ImageView arrowImage = (ImageView) rootView.findViewById(R.id.ivdwnarrow);
        noMenuText = (TextView) rootView.findViewById(R.id.tvNoMenuData);
        backLayout = (RelativeLayout) rootView.findViewById(R.id.rlBack);


        presenter = new ApiRequests(this, this);

        metrics  = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // Places the group expand indicator between 50 dp and 10 dp from the right edge; on a
        // screen 1080 px wide with density 3, that is 930 to 1050 px.
        itemList.setIndicatorBoundsRelative(screenWidth - dpToPx(50),screenWidth-dpToPx(10));



        if (getIntent().hasExtra("Major")) {
            major = UiHelper.getStringExtra(RestaurantMenuScreen.this, "Major");
        }

        if (getIntent().hasExtra("Minor")) {
            minor = UiHelper.getStringExtra(RestaurantMenuScreen.this, "Minor");
        }


        if (getIntent().hasExtra("object")) {

            // A Detail passed in the intent fills the menu at once, before any request is made.
            storeInfo = (Detail) getIntent().getExtras().get("object");
            if (storeInfo != null) {

                prefs.putString(PrefStore.restaurantId, storeInfo.restaurantId);
                prefs.putString(PrefStore.restaurantName, storeInfo.restaurantName);
                prefs.putString(PrefStore.canOrder, storeInfo.canOrder);

                // canOrder "0" hides the review button; any other value, including an empty one,
                // shows it.
                if (storeInfo.canOrder.equalsIgnoreCase("0")) {
                    reviewButton.setVisibility(View.GONE);
                } else {
                    reviewButton.setVisibility(View.VISIBLE);
                }


                categories = storeInfo.sections;


                if (categories != null && categories.size() > 0) {


                    categoryAdapter = new MenuListAdapter(this, categories);
                    categoryList.setAdapter(categoryAdapter);

                    // Only the first category's subsections are listed at first, using the
                    // canOrder value just saved to prefs.
                    expandableAdapter = new CategoryExpandableAdapter(this, categories.get(0).subSections,prefs.getString(PrefStore.canOrder, ""));
                    itemList.setAdapter(expandableAdapter);


                }

            }

        }


        if (getIntent().hasExtra("StoreID")) {
            storeId = UiHelper.getStringExtra(RestaurantMenuScreen.this, "StoreID");
        }

        if (getIntent().hasExtra("WHAMS")) {
            whams = UiHelper.getStringExtra(RestaurantMenuScreen.this, "WHAMS");
        }

        // Major and Minor together take priority, and StoreID is used only when either is missing.
        // With neither, no request is made. The loader is shown only when the request method
        // returns true.
        if ((major != null && minor != null)) {

            if (presenter.getRestaurantMenu(prefs.getString(PrefStore.userId, ""), major, minor))

                showLoading("");
        } else {
            if (!storeId.equalsIgnoreCase("")) {

                if (presenter.getRestaurantTableMenu(storeId))

                    showLoading("");
            }
        }

        categoryList.setOnItemClickListener(new RestaurantMenuItemClickListener(RestaurantMenuScreen.this));

        itemList.setOnGroupClickListener(new ExpandableGroupClickListener(RestaurantMenuScreen.this));

        reviewButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnreview:
                // Cleared first so that repeated taps do not add the same items twice.
                selectedItems.clear();
                //store the selected menu items to a arraylist

                for (int i = 0; i < categories.size(); i++) {
                    for (int j = 0; j < categories.get(i).subSections.size(); j++) {
                        for (int k = 0; k < categories.get(i).subSections.get(j).offers.size(); k++) {
                            if (categories.get(i).subSections.get(j).offers.get(k).quantity > 0) {
                                selectedItems.add(categories.get(i).subSections.get(j).offers.get(k));
                            }
                        }
                    }
                }

                // Moves on only when at least one offer has a positive quantity; otherwise a toast
                // asks for a selection and the screen stays.
                if (selectedItems.size() > 0) {
                    // at least one item is selected, go to the order preview screen

                    Intent previewIntent = new Intent(RestaurantMenuScreen.this, OderPreviewScreen.class);
                    startActivity(previewIntent);
                } else {
                    Toast.makeText(RestaurantMenuScreen.this, "Please Select Atleast One Item For Order", Toast.LENGTH_SHORT).show();

                }


                break;
            case R.id.rlBack:
                finish();
                break;
        }
    }

    /**
     * Both menu requests share one handler. A flagged reply, a null payload or empty sections show
     * the no-menu text instead of the lists. hideAlert then runs in every case, and the WHAMS
     * popup is checked after it whether or not the menu loaded.
     */
    @Override
    public void onResultEvent(RequestHolder holder) {

        switch (holder.request) {

            case WS_RESTAURANT_TABLE_MENU:
            case WS_RESTAURANT_MENU:

                if (!holder.flagged) {
                    storeInfo = (Detail) holder.payload;


                    //set the values to adapter to show after parsing
                    if (storeInfo != null && storeInfo.sections.size() > 0) {

                        categoryList.setVisibility(View.VISIBLE);
                        itemList.setVisibility(View.VISIBLE);
                        noMenuText.setVisibility(View.GONE);

                        prefs.putString(PrefStore.restaurantId, storeInfo.restaurantId);
                        prefs.putString(PrefStore.restaurantName, storeInfo.restaurantName);
                        prefs.putString(PrefStore.canOrder, storeInfo.canOrder);

                        if (storeInfo.canOrder.equalsIgnoreCase("0")) {
                            reviewButton.setVisibility(View.GONE);
                        } else {
                            reviewButton.setVisibility(View.VISIBLE);
                        }


                        categories = storeInfo.sections;


                        if (categories != null && categories.size() > 0) {


                            categoryAdapter = new MenuListAdapter(this, categories);
                            categoryList.setAdapter(categoryAdapter);

                            expandableAdapter = new CategoryExpandableAdapter(this, categories.get(0).subSections,prefs.getString(PrefStore.canOrder, ""));
                            itemList.setAdapter(expandableAdapter);

                        }
                    } else {
                        categoryList.setVisibility(View.GONE);
                        itemList.setVisibility(View.GONE);
                        noMenuText.setVisibility(View.VISIBLE);
                    }

                } else {

                    categoryList.setVisibility(View.GONE);
                    itemList.setVisibility(View.GONE);
                    noMenuText.setVisibility(View.VISIBLE);
                }

                hideAlert();


                // The popup needs WHAMS to be non-empty and not "0", and storeId to be non-empty;
                // Major/Minor loads can show it too when a StoreID extra was also given.
                if (whams != null && !whams.equalsIgnoreCase("") && !whams.equalsIgnoreCase("0")) {
                    if (storeId != null && !storeId.equalsIgnoreCase("")) {
                        showWhamsPopup(storeId, whams, 0, "Geo", "Here we go!", UiHelper.appendTwoStrings(UiHelper.newBuilder("You\u2019ve earned "), whams, " Wham!s for \nCheck-in."));


                    }


                }

        }

    }
}
