/*
 * Builds the home view tree once in initViews and starts location tracking when location is on.
 * triggerRefresh holds back the trend request in two-second steps while the tracker still reports
 * 0,0, counting attempts in locationRetries. The reply reaches onResultEvent, which stores it in
 * homeData (or null when flagged) and posts HomeScreenUpdater to the UI thread. The view fields
 * and homeData are shared with other classes through static getters. The four inner adapters feed
 * the section pagers and the store strip, and each hands its clicks to a listener built around the
 * adapter.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obdarix.sandy.R;
import com.obdarix.sandy.circleindicator.CirclePageIndicator;

import java.util.ArrayList;

import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.AdClickListener;
import app.listeners.AdDetailsLauncher;
import app.listeners.BaseActivity;
import app.listeners.CityInfoClickListener;
import app.listeners.DealActionListener;
import app.listeners.DealClickListener;
import app.listeners.HomeItemClickListener;
import app.listeners.HomeScreenUpdater;
import app.listeners.ItemDetailsClickListener;
import app.listeners.RestaurantClickListener;
import app.listeners.StartBeaconServiceRunnable;
import app.listeners.TrendingClickListener;
import app.listeners.TrendingDealsClickListener;
import app.listeners.TrendingServicesClickListener;
import app.listeners.TrendingStoresClickListener;
import app.listeners.WhamAdClickListener;
import app.listeners.WhamAdListener;
import app.listeners.WhamHomeAllProductsClickListener;
import app.listeners.WhamHomeContestsClickListener;
import app.listeners.WhamHomeDealsClickListener;
import app.listeners.WhamHomeItemClickListener;
import app.listeners.WhamHomeLocationRunnable;
import app.listeners.WhamHomeTrendClickListener;
import app.listeners.WhamRefreshListener;
import app.listeners.WhamSandyHomeClickListener;
import app.listeners.WhamLoyaltyClickListener;
import app.location.LocationTracker;
import app.model.Ad2;
import app.model.CatalogList;
import app.model.GiftCard;
import app.model.Product2;
import app.ui.CityInfoCallback;

/**
 * The signed-in home: the greeting and points in the header, then the sections of the trend feed
 * (top picks, active deals, contests, trending restaurants, stores and services, the WHAM store).
 * Each strip opens its own screen; pull to refresh reloads the feed. HomeScreenUpdater fills the
 * views from homeData.
 */
public class WhamHomeScreen extends BaseActivity implements ResponseListener, CityInfoCallback {

    /** Times the feed waits for a first location fix before it is requested anyway. */
    public static final int LOCATION_RETRIES = 5;

    /**
     * Created near the end of initViews. triggerRefresh calls getTrendData on it, so no refresh
     * may run before initViews has set it.
     */
    public ApiRequests apiClient;
    /**
     * Holds the last feed reply, or null before the first reply and after a flagged one.
     * HomeScreenUpdater is posted in both cases, so readers through getHomeData must allow null.
     */
    public CatalogList homeData;
    /**
     * The display density, read once in initViews and exposed through getScreenDensity.
     */
    public float screenDensity;
    /** The page shown in the top picks pager; the page listeners read it. */
    public int selectedIndex;
    /**
     * Counts the deferred location attempts so far. triggerRefresh compares it with
     * LOCATION_RETRIES but never raises it itself; only nextRetry does, and reloadHome sets it
     * back to 0.
     */
    public int locationRetries;
    /**
     * Starts as an empty list rather than null, so getWhamStoreItems has a list to return before
     * any feed arrives.
     */
    public ArrayList<Product2> whamStoreItems = new ArrayList<>();

    /**
     * The view fields from here down are set once in initViews and stay null until then.
     */
    public SwipeRefreshLayout swipeRefresh;
    public ScrollView homeScrollView;
    public LinearLayout homeRecycler;
    public TextView noDataText;

    /**
     * Each feed section below keeps its layouts, a ViewPager with its CirclePageIndicator, and a
     * TextView for the no-data case. initViews only looks them up; filling them is done by whoever
     * reads them through the getters.
     */
    public LinearLayout topPicksNewLayout, topPicksPagerLayout;
    public ViewPager topPicksNewPager;
    public CirclePageIndicator topPicksNewIndicator;
    public TextView noTopPicksNewText;

    public ViewPager activeCardsPager;
    public CirclePageIndicator activeCardsIndicator;
    public TextView noActiveCardsText;

    public LinearLayout contestViewLayout;
    public TextView noContestText, titleText, userChancesText, userRankText;
    public ImageView storeImage;

    public LinearLayout mainTrendingResLayout, trendingResLayout;
    public ViewPager trendingResPager;
    public CirclePageIndicator trendingResIndicator;
    public TextView noTrendingResText;

    public LinearLayout mainTrendingShopLayout, trendingShopLayout;
    public ViewPager trendingShopPager;
    public CirclePageIndicator trendingShopIndicator;
    public TextView noTrendingShopText;

    public LinearLayout mainTrendingServLayout, trendingServLayout;
    public ViewPager trendingServPager;
    public CirclePageIndicator trendingServIndicator;
    public TextView noTrendingServText;

    public LinearLayout whamStoreTotalLayout, whamStoreLayout;
    public ViewPager whamStorePager;
    public CirclePageIndicator whamStoreIndicator;
    /**
     * The store section holds both a ListView, which gets the item click listener in initViews,
     * and a RecyclerView, the kind WhamStoreAdapter is written for.
     */
    public ListView whamStoreList;
    public RecyclerView whamStoreRecycler;
    public TextView noWhamStoreText;

    @Override
    public void initViews() {
        // Inflated without a parent; it is attached to middleLayout only after every lookup and
        // listener is in place.
        LinearLayout rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_wham_home, null);
        screenDensity = getResources().getDisplayMetrics().density;

        // Each lookup returns null if the id is absent from activity_wham_home, and each cast
        // assumes the view type that the layout declares.
        swipeRefresh = (SwipeRefreshLayout) rootLayout.findViewById(R.id.srlWhamHome);
        homeScrollView = (ScrollView) rootLayout.findViewById(R.id.svWhamHome);
        homeRecycler = (LinearLayout) rootLayout.findViewById(R.id.llWhamHomeSections);
        noDataText = (TextView) rootLayout.findViewById(R.id.tvNoDataHome);

        topPicksNewLayout = (LinearLayout) rootLayout.findViewById(R.id.llTopPicksNew);
        topPicksPagerLayout = (LinearLayout) rootLayout.findViewById(R.id.llTopPicksPager);
        topPicksNewPager = (ViewPager) rootLayout.findViewById(R.id.vpTopPicksNew);
        topPicksNewIndicator = (CirclePageIndicator) rootLayout.findViewById(R.id.cpiTopPicksNew);
        noTopPicksNewText = (TextView) rootLayout.findViewById(R.id.tvNoTopPicksNew);

        activeCardsPager = (ViewPager) rootLayout.findViewById(R.id.vpActiveCards);
        activeCardsIndicator = (CirclePageIndicator) rootLayout.findViewById(R.id.cpiActiveCards);
        noActiveCardsText = (TextView) rootLayout.findViewById(R.id.tvNoActiveCards);

        contestViewLayout = (LinearLayout) rootLayout.findViewById(R.id.llContestView);
        noContestText = (TextView) rootLayout.findViewById(R.id.tvNoContest);
        titleText = (TextView) rootLayout.findViewById(R.id.tvContestTitle);
        userChancesText = (TextView) rootLayout.findViewById(R.id.tvUserChances);
        userRankText = (TextView) rootLayout.findViewById(R.id.tvUserRank);
        storeImage = (ImageView) rootLayout.findViewById(R.id.ivContestImage);

        mainTrendingResLayout = (LinearLayout) rootLayout.findViewById(R.id.llMainTrendingRes);
        trendingResLayout = (LinearLayout) rootLayout.findViewById(R.id.llTrendingRes);
        trendingResPager = (ViewPager) rootLayout.findViewById(R.id.vpTrendingRes);
        trendingResIndicator = (CirclePageIndicator) rootLayout.findViewById(R.id.cpiTrendingRes);
        noTrendingResText = (TextView) rootLayout.findViewById(R.id.tvNoTrendingRes);

        mainTrendingShopLayout = (LinearLayout) rootLayout.findViewById(R.id.llMainTrendingShop);
        trendingShopLayout = (LinearLayout) rootLayout.findViewById(R.id.llTrendingShop);
        trendingShopPager = (ViewPager) rootLayout.findViewById(R.id.vpTrendingShop);
        trendingShopIndicator = (CirclePageIndicator) rootLayout.findViewById(R.id.cpiTrendingShop);
        noTrendingShopText = (TextView) rootLayout.findViewById(R.id.tvNoTrendingShop);

        mainTrendingServLayout = (LinearLayout) rootLayout.findViewById(R.id.llMainTrendingServ);
        trendingServLayout = (LinearLayout) rootLayout.findViewById(R.id.llTrendingServ);
        trendingServPager = (ViewPager) rootLayout.findViewById(R.id.vpTrendingServ);
        trendingServIndicator = (CirclePageIndicator) rootLayout.findViewById(R.id.cpiTrendingServ);
        noTrendingServText = (TextView) rootLayout.findViewById(R.id.tvNoTrendingServ);

        whamStoreTotalLayout = (LinearLayout) rootLayout.findViewById(R.id.llWhamStoreTotal);
        whamStoreLayout = (LinearLayout) rootLayout.findViewById(R.id.llWhamStore);
        whamStorePager = (ViewPager) rootLayout.findViewById(R.id.vpWhamStore);
        whamStoreIndicator = (CirclePageIndicator) rootLayout.findViewById(R.id.cpiWhamStore);
        whamStoreList = (ListView) rootLayout.findViewById(R.id.lvWhamStore);
        whamStoreRecycler = (RecyclerView) rootLayout.findViewById(R.id.rvWhamStore);
        noWhamStoreText = (TextView) rootLayout.findViewById(R.id.tvNoWhamStore);

        // Every listener here is built from this screen alone, so what it acts on comes from the
        // screen's fields at the time of the click or refresh.
        swipeRefresh.setOnRefreshListener(new WhamRefreshListener(this));
        whamStoreList.setOnItemClickListener(new WhamHomeItemClickListener(this));
        rootLayout.findViewById(R.id.llTrendingDeals).setOnClickListener(new TrendingDealsClickListener(this));
        rootLayout.findViewById(R.id.tvTopPicksMore).setOnClickListener(new WhamHomeTrendClickListener(this));
        rootLayout.findViewById(R.id.tvActiveDealsMore).setOnClickListener(new WhamHomeDealsClickListener(this));
        rootLayout.findViewById(R.id.tvContestsMore).setOnClickListener(new WhamHomeContestsClickListener(this));
        rootLayout.findViewById(R.id.tvTrendingResMore).setOnClickListener(new TrendingClickListener(this));
        rootLayout.findViewById(R.id.tvTrendingShopMore).setOnClickListener(new TrendingStoresClickListener(this));
        rootLayout.findViewById(R.id.tvTrendingServMore).setOnClickListener(new TrendingServicesClickListener(this));
        rootLayout.findViewById(R.id.tvWhamStoreMore).setOnClickListener(new WhamHomeAllProductsClickListener(this));
        rootLayout.findViewById(R.id.ivCityInfo).setOnClickListener(new CityInfoClickListener(this));
        rootLayout.findViewById(R.id.llSandyHome).setOnClickListener(new WhamSandyHomeClickListener(this));
        rootLayout.findViewById(R.id.llLoyaltyCards).setOnClickListener(new WhamLoyaltyClickListener(this));

        UiHelper.addViewWithSize(-1, -1, middleLayout, rootLayout);
        apiClient = new ApiRequests(this, this);

        // Without location the feed waits for the user to turn it on; onActivityResult loads it.
        if (isLocationEnabled(this)) {
            // With location on, tracking starts at once and the beacon service runnable is posted;
            // this method does not itself request the feed.
            new LocationTracker(this).start();
            // When the caller is already on the UI thread, runOnUiThread runs the runnable
            // immediately rather than queueing it.
            runOnUiThread(new StartBeaconServiceRunnable(this));
        } else {
            requestLocation();
        }
    }

    /** Shows the loading view and asks for the feed again from the first location retry. */
    public static void reloadHome(WhamHomeScreen screen) {
        // Reset first, so every reload gets all LOCATION_RETRIES deferred attempts again, however
        // many the last load used.
        screen.locationRetries = 0;
        // The loading view stays up until refreshComplete runs, which onResultEvent calls on a
        // flagged reply and triggerRefresh calls on a failed send.
        screen.showLoading("");
        triggerRefresh(screen);
    }

    public static void nextRetry(WhamHomeScreen screen) {
        // This is the only step of the retry counter. After five calls here the count reaches 5,
        // and the next triggerRefresh sends the request even at 0,0.
        screen.locationRetries++;
    }

    /**
     * Requests the trend feed at the current location. While there is no fix yet, it retries
     * every two seconds, at most LOCATION_RETRIES times, then asks with what it has.
     */
    public static void triggerRefresh(WhamHomeScreen screen) {
        // A position of exactly 0,0 counts as no fix. For example, at 0,0 with locationRetries 2
        // the call schedules WhamHomeLocationRunnable and returns, while at 0,0 with 5 it falls
        // through and asks for the feed at 0,0.
        if (LocationTracker.getInstance().latitude == 0 && LocationTracker.getInstance().longitude == 0
                && screen.locationRetries < LOCATION_RETRIES) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the UI thread; the delay is 2000 ms.
            new Handler().postDelayed(new WhamHomeLocationRunnable(screen), 2000);
            return;
        }
        // The coordinates are sent as their string form. A false return ends the spinner and shows
        // the internet error, while a true one leaves the spinner running for the reply.
        if (!screen.apiClient.getTrendData(LocationTracker.getInstance().latitude + "",
                LocationTracker.getInstance().longitude + "")) {
            screen.refreshComplete();
            screen.showInternetError();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode and resultCode are not checked, so any returning activity makes the screen
        // look at the location setting again; nothing starts while location is still off.
        super.onActivityResult(requestCode, resultCode, data);
        if (isLocationEnabled(this)) {
            new LocationTracker(this).start();
            runOnUiThread(new StartBeaconServiceRunnable(this));
        }
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        // Only the trend feed reply is handled; any other endpoint falls to default and leaves
        // homeData and the views as they are.
        switch (holder.request) {
            case WS_GET_TREND_DATA:
                if (holder.flagged) {
                    // On a flagged reply the spinner and the loading view are ended here, before
                    // the alert.
                    refreshComplete();
                    // The payload is cast to String inside the try, so a flagged reply with any
                    // other payload only prints a stack trace and skips the alert.
                    try {
                        showAlertDialog(this, "Alert!", (String) holder.payload, "Ok", "", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    homeData = null;
                } else {
                    // The cast expects a CatalogList for an unflagged trend reply; anything else
                    // throws ClassCastException here.
                    homeData = (CatalogList) holder.payload;
                }
                // Posted on both paths, so the updater also runs with homeData set to null after a
                // failed load.
                runOnUiThread(new HomeScreenUpdater(this));
                break;
            default:
                break;
        }
    }

    /** Ends the pull-to-refresh spinner and the loading view once the feed is shown. */
    public void refreshComplete() {
        // setRefreshing(false) stops the pull-to-refresh spinner and has no effect when no refresh
        // gesture is running.
        swipeRefresh.setRefreshing(false);
        hideLoading();
    }

    public void showCityInfo(CityInfoCallback callback, String info) {
        // Shows the given text in an alert titled Sandy City, passing "CityInfo" as the last
        // argument where the other alerts here pass an empty string.
        showAlertDialog(this, "Sandy City", info, "Ok", "", "CityInfo");
    }

    /** Shows the code of an activated deal, to be read out at the store. */
    public void showDealCode(String code, int dealId) {
        // The code becomes the alert's message under a fixed Deal Code title.
        showAlertDialog(this, "Deal Code", code, "Ok", "", "");
    }

    /**
     * Static accessors, each returning one field of the given screen as it stands at the call. The
     * view getters give null before initViews, and getHomeData gives null before the first good
     * reply.
     */
    public static int getSelectedIndex(WhamHomeScreen screen) {
        return screen.selectedIndex;
    }

    public static ArrayList<Product2> getWhamStoreItems(WhamHomeScreen screen) {
        return screen.whamStoreItems;
    }

    public static CatalogList getHomeData(WhamHomeScreen screen) {
        return screen.homeData;
    }

    public static float getScreenDensity(WhamHomeScreen screen) {
        return screen.screenDensity;
    }

    public static SwipeRefreshLayout getSwipeRefresh(WhamHomeScreen screen) {
        return screen.swipeRefresh;
    }

    public static ScrollView getHomeScrollView(WhamHomeScreen screen) {
        return screen.homeScrollView;
    }

    public static LinearLayout getHomeRecycler(WhamHomeScreen screen) {
        return screen.homeRecycler;
    }

    public static TextView getNoDataText(WhamHomeScreen screen) {
        return screen.noDataText;
    }

    public static LinearLayout getTopPicksNewLayout(WhamHomeScreen screen) {
        return screen.topPicksNewLayout;
    }

    public static LinearLayout getTopPicksPagerLayout(WhamHomeScreen screen) {
        return screen.topPicksPagerLayout;
    }

    public static ViewPager getTopPicksNewPager(WhamHomeScreen screen) {
        return screen.topPicksNewPager;
    }

    public static CirclePageIndicator getTopPicksNewIndicator(WhamHomeScreen screen) {
        return screen.topPicksNewIndicator;
    }

    public static TextView getNoTopPicksNewText(WhamHomeScreen screen) {
        return screen.noTopPicksNewText;
    }

    public static ViewPager getActiveCardsPager(WhamHomeScreen screen) {
        return screen.activeCardsPager;
    }

    public static CirclePageIndicator getActiveCardsIndicator(WhamHomeScreen screen) {
        return screen.activeCardsIndicator;
    }

    public static TextView getNoActiveCardsText(WhamHomeScreen screen) {
        return screen.noActiveCardsText;
    }

    public static LinearLayout getContestViewLayout(WhamHomeScreen screen) {
        return screen.contestViewLayout;
    }

    public static TextView getNoContestText(WhamHomeScreen screen) {
        return screen.noContestText;
    }

    public static TextView getTitleText(WhamHomeScreen screen) {
        return screen.titleText;
    }

    public static TextView getUserChancesText(WhamHomeScreen screen) {
        return screen.userChancesText;
    }

    public static TextView getUserRankText(WhamHomeScreen screen) {
        return screen.userRankText;
    }

    public static ImageView getStoreImage(WhamHomeScreen screen) {
        return screen.storeImage;
    }

    public static LinearLayout getMainTrendingResLayout(WhamHomeScreen screen) {
        return screen.mainTrendingResLayout;
    }

    public static LinearLayout getTrendingResLayout(WhamHomeScreen screen) {
        return screen.trendingResLayout;
    }

    public static ViewPager getTrendingResPager(WhamHomeScreen screen) {
        return screen.trendingResPager;
    }

    public static CirclePageIndicator getTrendingResIndicator(WhamHomeScreen screen) {
        return screen.trendingResIndicator;
    }

    public static TextView getNoTrendingResText(WhamHomeScreen screen) {
        return screen.noTrendingResText;
    }

    public static LinearLayout getMainTrendingShopLayout(WhamHomeScreen screen) {
        return screen.mainTrendingShopLayout;
    }

    public static LinearLayout getTrendingShopLayout(WhamHomeScreen screen) {
        return screen.trendingShopLayout;
    }

    public static ViewPager getTrendingShopPager(WhamHomeScreen screen) {
        return screen.trendingShopPager;
    }

    public static CirclePageIndicator getTrendingShopIndicator(WhamHomeScreen screen) {
        return screen.trendingShopIndicator;
    }

    public static TextView getNoTrendingShopText(WhamHomeScreen screen) {
        return screen.noTrendingShopText;
    }

    public static LinearLayout getMainTrendingServLayout(WhamHomeScreen screen) {
        return screen.mainTrendingServLayout;
    }

    public static LinearLayout getTrendingServLayout(WhamHomeScreen screen) {
        return screen.trendingServLayout;
    }

    public static ViewPager getTrendingServPager(WhamHomeScreen screen) {
        return screen.trendingServPager;
    }

    public static CirclePageIndicator getTrendingServIndicator(WhamHomeScreen screen) {
        return screen.trendingServIndicator;
    }

    public static TextView getNoTrendingServText(WhamHomeScreen screen) {
        return screen.noTrendingServText;
    }

    /**
     * The store section getters expose both the ListView and the RecyclerView, so a caller picks
     * which one to fill.
     */
    public static LinearLayout getWhamStoreTotalLayout(WhamHomeScreen screen) {
        return screen.whamStoreTotalLayout;
    }

    public static LinearLayout getWhamStoreLayout(WhamHomeScreen screen) {
        return screen.whamStoreLayout;
    }

    public static ViewPager getWhamStorePager(WhamHomeScreen screen) {
        return screen.whamStorePager;
    }

    public static CirclePageIndicator getWhamStoreIndicator(WhamHomeScreen screen) {
        return screen.whamStoreIndicator;
    }

    public static ListView getWhamStoreList(WhamHomeScreen screen) {
        return screen.whamStoreList;
    }

    public static RecyclerView getWhamStoreRecycler(WhamHomeScreen screen) {
        return screen.whamStoreRecycler;
    }

    public static TextView getNoWhamStoreText(WhamHomeScreen screen) {
        return screen.noWhamStoreText;
    }

    /**
     * The top picks pager. An ad of adType 1 is shown through an interstitial ad, loaded once per
     * adapter (adLoaded); any other ad opens its page.
     */
    public class TrendingWhamsPagerAdapter extends PagerAdapter {
        /**
         * screen, activity and context all hold the same WhamHomeScreen. Because this is an inner
         * class, the layoutInflater used in instantiateItem belongs to the enclosing screen
         * instance.
         */
        public final WhamHomeScreen screen;
        public final WhamHomeScreen activity;
        public final Context context;
        public final ArrayList<Ad2> items;
        public final String type;
        public final InterstitialAd adView;
        public boolean adLoaded;

        public TrendingWhamsPagerAdapter(WhamHomeScreen screen, ArrayList<Ad2> items, String type) {
            this.screen = screen;
            this.activity = screen;
            this.context = screen;
            this.items = items;
            this.type = type;
            // One interstitial per adapter, given the ad unit id from resources and a
            // WhamAdListener wrapped around this adapter; the constructor makes no load request.
            adView = new InterstitialAd(screen);
            adView.setAdUnitId(screen.getString(R.string.interstitial_ad_unit_id));
            adView.setAdListener(new WhamAdListener(this));
        }

        @Override
        public int getCount() {
            // items must not be null, as the count reads its size directly.
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so identity is the match
            // test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with attachToRoot false and then added to the container by hand, as the
            // PagerAdapter contract expects before the view is returned.
            View page = layoutInflater.inflate(R.layout.wham_pager_item, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.ivPagerImage);
            TextView title = (TextView) page.findViewById(R.id.tvPagerTitle);
            title.setText(items.get(position).title);
            ImageLoader.load(image, items.get(position).imageUrl, R.mipmap.pre_loading_banner, 86400000L);
            // Both listeners get the adapter but not the position, so their arguments alone do not
            // say which page was tapped.
            image.setOnClickListener(new HomeItemClickListener(this));
            title.setOnClickListener(new WhamAdClickListener(this));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added; the ViewPager calls this for pages that
            // leave the range it keeps.
            container.removeView((View) object);
        }
    }

    /**
     * The trending restaurants, stores and services pagers. An ad of adType 1 opens an
     * interstitial ad and then its details; any other ad opens the restaurant page.
     */
    public class TrendingWhamsAdPagerAdapter extends PagerAdapter {
        public final WhamHomeScreen screen;
        public final Context context;
        public final ArrayList<Ad2> items;
        public final String type;
        public boolean adLoaded;

        public TrendingWhamsAdPagerAdapter(WhamHomeScreen screen, ArrayList<Ad2> items, String type) {
            this.screen = screen;
            this.context = screen;
            this.items = items;
            this.type = type;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Ad2 ad = items.get(position);
            View page = layoutInflater.inflate(R.layout.wham_pager_item, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.ivPagerImage);
            ((TextView) page.findViewById(R.id.tvPagerTitle)).setText(ad.title);
            ImageLoader.load(image, ad.imageUrl, R.mipmap.pre_loading_banner, 86400000L);
            // A fresh InterstitialAd is built and loaded for each page with isGoogleAd 1 every
            // time that page is instantiated, so a page destroyed and recreated by the ViewPager
            // requests another ad.
            if (ad.isGoogleAd == 1) {
                InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
                // AdDetailsLauncher is given both the interstitial and the page's ad, while the
                // image click gets only the interstitial.
                interstitialAd.setAdListener(new AdDetailsLauncher(this, interstitialAd, ad));
                interstitialAd.loadAd(new AdRequest.Builder().build());
                image.setOnClickListener(new AdClickListener(this, interstitialAd));
            } else {
                // Any isGoogleAd other than 1, such as 0, opens through RestaurantClickListener
                // with the page's ad.
                image.setOnClickListener(new RestaurantClickListener(this, ad));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The user's activated deals: the card opens the deal, its button shows the code or adds a bill. */
    public class ActiveDealsPagerAdapter extends PagerAdapter {
        /**
         * Read only through getCount and instantiateItem, so it must be non-null, and as with any
         * PagerAdapter a change needs notifyDataSetChanged.
         */
        public final WhamHomeScreen screen;
        public final Context context;
        public final ArrayList<GiftCard> deals;

        public ActiveDealsPagerAdapter(WhamHomeScreen screen, ArrayList<GiftCard> deals) {
            this.screen = screen;
            this.context = screen;
            this.deals = deals;
        }

        @Override
        public int getCount() {
            return deals.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GiftCard deal = deals.get(position);
            View page = layoutInflater.inflate(R.layout.wham_deal_item, container, false);
            ImageView image = (ImageView) page.findViewById(R.id.ivDealImage);
            ((TextView) page.findViewById(R.id.tvDealTitle)).setText(deal.title);
            TextView action = (TextView) page.findViewById(R.id.tvDealAction);
            // A status of 0 labels the button SHOW CODE; any other value, 1 or 2 alike, labels it
            // UPLOAD BILL.
            action.setText(deal.status == 0 ? "SHOW CODE" : "UPLOAD BILL");
            ImageLoader.load(image, deal.imageUrl, R.mipmap.pre_loading_banner, 86400000L);
            image.setOnClickListener(new DealClickListener(this, deal));
            // The card and its button get separate listeners, each holding the same GiftCard.
            action.setOnClickListener(new DealActionListener(this, deal));
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /** The WHAM store strip: each product opens its details. */
    public class WhamStoreAdapter extends RecyclerView.Adapter<WhamStoreAdapter.ProductHolder> {
        public final WhamHomeScreen activity;
        public final Context context;
        public final ArrayList<Product2> products;

        public WhamStoreAdapter(WhamHomeScreen activity, ArrayList<Product2> products) {
            this.activity = activity;
            this.context = activity;
            this.products = products;
        }

        @Override
        public ProductHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the enclosing screen's layoutInflater, with the parent passed for layout params
            // but not attached.
            return new ProductHolder(layoutInflater.inflate(R.layout.wham_store_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ProductHolder holder, int position) {
            Product2 product = products.get(position);
            holder.title.setText(product.title);
            // Points are joined to a fixed suffix, so 250 points reads "250 WHAMS".
            holder.whams.setText(product.points + " WHAMS");
            ImageLoader.load(holder.image, product.imgUrl, R.mipmap.pre_loading_list, 86400000L);
            // A new listener on each bind carries the product object itself, not the position, so
            // it stays correct for a recycled holder.
            holder.itemView.setOnClickListener(new ItemDetailsClickListener(this, product));
        }

        @Override
        public int getItemCount() {
            // products must be non-null, as the count reads its size directly.
            return products.size();
        }

        public class ProductHolder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView title, whams;

            public ProductHolder(View view) {
                super(view);
                // Views are looked up once per holder, so binding only sets text and images.
                image = (ImageView) view.findViewById(R.id.ivStoreItemImage);
                title = (TextView) view.findViewById(R.id.tvStoreItemTitle);
                whams = (TextView) view.findViewById(R.id.tvStoreItemWhams);
            }
        }
    }
}
