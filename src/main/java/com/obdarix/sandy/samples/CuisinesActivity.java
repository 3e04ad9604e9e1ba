/*
 * Lists the restaurants for the cuisine named in the launching intent and loads more pages as the
 * list asks for them. initViews starts location tracking and requests the first page with the
 * current coordinates. onResultEvent hands a non-empty first page to CuisinesAdapterUpdater, or a
 * later page to CuisinesListRefresher, on the UI thread, and shows the no-data text when the first
 * page is empty or fails. onLoadMore requests the next page, using the last shown ad's id as the
 * cursor, until an empty or failed page sets noMoreData. The static accessors give those runnables
 * their access to private fields.
 */
package com.obdarix.sandy.samples;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.callbacks.LoadMoreListener;
import app.listeners.BaseActivity;
import app.listeners.CuisinesAdapterUpdater;
import app.listeners.CuisinesCloseListener;
import app.listeners.CuisinesListRefresher;
import app.listing.StoreRecyclerAdapter;
import app.location.LocationTracker;
import app.model.Ad2;
import app.util.Logger;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.ArrayList;

/**
 * Cuisines Activity For Showing Resturants Under the Selected Cuisines
 *
 */
public class CuisinesActivity extends BaseActivity  implements LoadMoreListener<Ad2> {

    private LinearLayout contentView;
    private TextView noDataText, titleText;
    private ApiRequests presenter;
    private String cuisineId ="", cuisineName = "";
    private RecyclerView restaurantRecycler;
    private LinearLayoutManager layoutManager;
    /**
     * restaurants holds the first page and is later replaced by the list passed to onLoadMore.
     * topRestaurants holds the most recent extra page.
     */
    private ArrayList<Ad2> restaurants , topRestaurants;
    /**
     * page stays 0 in this class and is sent as "0". pageIndex starts at 0 and changes only
     * through setPageIndex.
     */
    private int pageIndex = 0, page = 0;
    private StoreRecyclerAdapter adapter;
    private boolean noMoreData = false;
    private ImageView backImage;

    /**
     * Static accessors and setters for this screen's fields, as its listeners and runnables call
     * them. Each setter returns the value it stored.
     */
    public static TextView getNoDataText(CuisinesActivity activity) {
        return activity.noDataText;
    }

    /**
     * Returns the adapter it stored.
     */
    public static StoreRecyclerAdapter setAdapter(CuisinesActivity activity, StoreRecyclerAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static StoreRecyclerAdapter getAdapter(CuisinesActivity activity) {
        return activity.adapter;
    }

    public static ArrayList<Ad2> getRestaurants(CuisinesActivity activity) {
        return activity.restaurants;
    }

    public static ArrayList<Ad2> getTopRestaurants(CuisinesActivity activity) {
        return activity.topRestaurants;
    }

    public static RecyclerView getRecycler(CuisinesActivity activity) {
        return activity.restaurantRecycler;
    }

    /**
     * Returns the index it stored.
     */
    public static int setPageIndex(CuisinesActivity activity, int pageIndex) {
        activity.pageIndex = pageIndex;
        return pageIndex;
    }


    @Override
    public void initViews() {

        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        contentView = (LinearLayout) layoutInflater.inflate(R.layout.restaurant_list, null);
        restaurantRecycler = (RecyclerView) contentView.findViewById(R.id.resRecyclerView);
        noDataText = (TextView) contentView.findViewById(R.id.tvNoDataAvail);
        titleText = (TextView) contentView.findViewById(R.id.tvGiftCardsTitle);
        backImage = (ImageView) contentView.findViewById(R.id.ivbAck);


        presenter = new ApiRequests(CuisinesActivity.this, CuisinesActivity.this);
        layoutManager = new LinearLayoutManager(CuisinesActivity.this, LinearLayoutManager.VERTICAL, false);


        restaurantRecycler.setLayoutManager(layoutManager);
        restaurantRecycler.setHasFixedSize(true);
        // Tracking starts before the first request, because that request reads the current
        // location.
        locationHelper = new LocationTracker(this);
        locationHelper.start();
        // A missing extra leaves the id or name as "", so the title is blank.
        if(getIntent().hasExtra("CusinId"))
            cuisineId = UiHelper.getStringExtra(this, "CusinId");
        if(getIntent().hasExtra("CusinName"))
            cuisineName = UiHelper.getStringExtra(this, "CusinName");

        final View.OnClickListener onclick = new CuisinesCloseListener(
                this);
        backImage.setOnClickListener(onclick);

        titleText.setText(cuisineName);


        if(locationHelper!=null){
            // The first request sends page as a string and pageIndex as an int, both 0. The
            // coordinates are read from LocationTracker.getCurrentLocation() right after tracking starts.
            if(presenter.getRestaurantCuisinesAds(BaseActivity.preferences
                    .getString(PrefStore.userId, ""), cuisineId, page + "", pageIndex, LocationTracker.getCurrentLocation().latitude + "" , LocationTracker.getCurrentLocation().longitude + "")){
                showLoading("");
            }else{
                showInternetError();
            }
        }
        // The content view is added after the first request has been sent.
        middleLayout.addView(contentView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }



    @Override
    public void onResultEvent(RequestHolder response) {

        switch(response.request){
            case WS_RESTAURANTCUISINES_ADS :

                if(!response.flagged){

                    // A non-empty page returns early, so the hideLoading below runs only on the
                    // empty, null or flagged path.
                    restaurants =(ArrayList<Ad2>)response.payload;
                    if(restaurants!=null&&restaurants.size()>0){
                        runOnUiThread(new CuisinesAdapterUpdater(this));
                        return;
                    }else{

                        // Both an empty result and a flagged one hide the list and show the
                        // no-data text.
                        noDataText.setVisibility(View.VISIBLE);
                        restaurantRecycler.setVisibility(View.GONE);
                    }

                }else{

                    noDataText.setVisibility(View.VISIBLE);
                    restaurantRecycler.setVisibility(View.GONE);

                }
                hideLoading();

                break;
            case WS_MORE_RESTAURANTCUISINES_ADS :

                if(!response.flagged){

                    // Same early return for later pages: only an empty, null or flagged page
                    // reaches the hideLoading below.
                    topRestaurants =(ArrayList<Ad2>)response.payload;
                    if(topRestaurants!=null&&topRestaurants.size()>0){
                        runOnUiThread(new CuisinesListRefresher(this));
                        return;
                    }else{
                        // An empty or failed page sets noMoreData, which stops all further
                        // requests from onLoadMore. Nothing in this class sets it back to false.
                        noMoreData = true;
                    }
                }else{

                    noMoreData = true;
                }
                hideLoading();
                break;


        }

    }


    @Override
    public void onLoadMore(ArrayList<Ad2> restaurants) {

        // A later page is requested only while no empty page has arrived and the shown list has
        // items. The last item's ad id is the cursor. With 20 rows, restaurants.get(19).adId is sent.
        if(!noMoreData && restaurants.size() > 0){


            Logger.error("ListnerCalled", restaurants.size() + " is Size Of the Array");
            // The passed list replaces the field, so the runnables see the list that is currently
            // shown.
            this.restaurants = restaurants ;
            // The last item's adId must parse as an int; the page argument is still "0".
            if(presenter.loadMoreRestaurantCuisinesAds(BaseActivity.preferences
                    .getString(PrefStore.userId, ""), cuisineId, page + "", Integer.parseInt(restaurants.get(restaurants.size()-1).adId), LocationTracker.getCurrentLocation().latitude + "" , LocationTracker.getCurrentLocation().longitude + "")){
                showLoading("");
            }else{
                showInternetError();
            }
        }


    }
}
