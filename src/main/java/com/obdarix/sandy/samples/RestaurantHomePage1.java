/*
 * Runs one store's home page: initViews picks which lookups to start from the launching intent's
 * extras, and onResultEvent receives every reply, keeping a loaded store in storeAd and posting
 * RestaurantPageUpdater to the UI thread to fill the views. Clicks on the page's layouts go
 * through onClick, which opens the dialer, a map, a web or catalog screen, or asks for review
 * questions whose form showFeedbackDialog displays. The MediaPlayer, surface and VideoController
 * callbacks drive an embedded video that resumes from playbackPosition. onDestroy reports the time
 * spent on the store's ad, on a worker thread when online and into AdStorage when offline. Static
 * accessors near the end let the separate listener and runnable classes read and set the page's
 * fields.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.listing.FeedbackOptionsAdapter;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.notify.PopupDialog;
import app.image.ImageLoader;
import app.model.Ad;
import app.model.Ad2;
import app.model.FeedbackForm;
import app.model.GiftCard;
import app.model.Review;
import app.model.Size;
import app.prefs.PrefKeys;
import ads.database.AdStorage;
import app.listeners.AnswerSelectListener;
import app.listeners.BaseActivity;
import app.listeners.DealActivateClickListener;
import app.listeners.DialogDismissListener2;
import app.listeners.OpenDealDetailsListener;
import app.listeners.QuizNextListener;
import app.listeners.QuizSubmitListener;
import app.listeners.RestaurantDataSubmitter;
import app.listeners.RestaurantDismissListener;
import app.listeners.RestaurantLoadRunnable;
import app.listeners.RestaurantOrderClickListener;
import app.listeners.RestaurantPageUpdater;
import app.listeners.RestaurantReviewsClickListener;
import app.listeners.RestaurantUiPoster;
import app.listeners.RestaurantWebsiteClickListener;
import app.listeners.VideoController;
import app.util.DateUtils;
import app.util.Logger;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;
import com.obdarix.sandy.circleindicator.CirclePageIndicator;
import com.obdarix.sandy.viewcomponents.HorizontalListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * The activity is its own reply listener, click listener, surface callback, player listener and
 * video-control target, so one instance holds all the state these callbacks share: the loaded
 * store, the page views, the timer and the player.
 */
public class RestaurantHomePage1 extends BaseActivity implements ResponseListener, View.OnClickListener, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener, VideoController.VideoControlListener, MediaPlayer.OnCompletionListener {

    /**
     * These pagers are static, so each call to initViews overwrites them and they point at the
     * views of the page that ran initViews most recently.
     */
    public static ViewPager pagerGiftCards, pagerReviews;
    public static int currentPage;
    /**
     * Seconds left on the reward countdown, as RestaurantCountdownTimer last read them.
     */
    public static int pageIndex;
    /**
     * Static, so it outlives any single page. It is set only on the brand path of initViews, from
     * the "From" extra, and is forwarded as "MainFrom" when "View all stores" is tapped.
     */
    public static String mainFrom = "";

    static {
        new ArrayList<String>();
        String[] permissions = {"android.permission.CALL_PHONE"};
    }

    public LinearLayout walkinsLayout, purchasesLayout, scansLayout, callLayout, storeDirectionsLayout, reviewsListLayout, downloadLayout;
    public RelativeLayout viewAllLayout, checkOutLayout, totalWhamsLayout, rootLayout;
    public RelativeLayout reviewsLayout, catalogLayout, addPhotoLayout, websiteLayout;
    public CirclePageIndicator giftCardDots, reviewDots;
    public HorizontalListView typesList;
    public TextView addressText, pageTitle, checkOutText, reviewsCountText, ratingText, distanceText, walkinsText, purchasesText, scansText, clicksText, clickLabel;
    public TextView shopTitle, shopDesc, noReviewsText, noInfoText, noGiftCardsText, noImagesText, viewImagesText, downloadText, catalogText;
    public TextView countDownText;
    public ImageView logoView, walkinsIcon, purchasesIcon, clicksIcon, whamsIcon;
    public String[] types;
    public ScrollView scrollView;
    public LinearLayout adLayout, clicksLayout, termsLayout;
    public Ad2 adItem;
    public ProgressBar progressBar;
    public WebView termsWebView;
    public RelativeLayout adReviewLayout;
    /**
     * Index of the feedback question shown in the dialog. showFeedbackDialog reads it, and the
     * listeners move it through setReviewIndex.
     */
    public int reviewIndex = 0;
    /**
     * Either 0 or 1, written by reply case 79, which clears it to 0 and sets 1 when the seen count
     * is under the daily limit. It travels as the "IsShow" extra to the website and catalog
     * screens.
     */
    public int isShow = 0;
    public ApiRequests storePresenter;
    /**
     * Shared through getCardsList. This class never fills it.
     */
    public ArrayList<String> cardsList = new ArrayList<String>();

    public ViewPager bannerPager;
    /**
     * Store id used for store reloads and review questions. It comes from the "ResId" extra or
     * from the ad's storeId. On the context-id path it keeps its default of 0.
     */
    public int resId;
    public String brandId = "", brandName = "";
    public Ad storeAd;
    public FeedbackForm feedbackForm;
    /**
     * Destination of the directions link, set through setLatitude and setLongitude.
     */
    public double latitude, longitude;
    public DisplayMetrics displayMetrics = new DisplayMetrics();
    /**
     * Set through setPhoneNumber. The call button only checks this value to decide whether a
     * number exists.
     */
    public String phoneNumber;
    /**
     * Saved with the offline ad record in onDestroy. Nothing in this class changes the "1"
     * default.
     */
    public String sourceType = "1";
    /**
     * Text of the "WHAMS" extra, read only when "ResId" is present. It stays "" otherwise.
     */
    public String whams = "";
    public FeedbackOptionsAdapter oAdapter;
    /**
     * Milliseconds into the video. onPrepared seeks here before starting playback, and
     * onSaveInstanceState stores it under "pos".
     */
    public int playbackPosition = 0;
    /**
     * Set through setCountDownTimer and cancelled in onDestroy, so its ticks stop once the page is
     * gone.
     */
    public CountDownTimer countDownTimer;
    public ViewFlipper storeFlipper;
    /**
     * Taken in initViews. It marks the start of the visit that onDestroy measures.
     */
    public Date startTime;
    /**
     * Screen density used to size store images. It stays 1 if reading the display metrics fails.
     */
    public float density = 1;
    public PrefStore prefs;
    public SurfaceView videoSurface;
    public MediaPlayer mediaPlayer;
    public VideoController videoController;
    public Button fullScreenButton;

    /**
     * Only a NameNotFoundException counts as not installed. getPackageInfo succeeding with any
     * result, for example for "com.example.app", returns true.
     */
    public static boolean isPackageInstalled(RestaurantHomePage1 orderHome, String packagename) {
        PackageManager pm = orderHome.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the page and starts every lookup whose extra is present. The four extra checks are
     * independent, so an intent carrying both "ResId" and "Object" starts two store requests, and
     * resId ends up holding the ad's store id because the "Object" branch runs second.
     */
    @Override
    public void initViews() {

        final NotificationManager myNotificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears two of the app's notifications, identified by id, each time the page opens.
        myNotificationManager.cancel(120);
        myNotificationManager.cancel(333);


        // Hides the shared footer and inflates this page's layout. The layout is only attached to
        // middleLayout at the end of the method, after listeners and pager padding are set.
        footerLayout.setVisibility(View.GONE);
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.restaurant_homepage1, null);
        scrollView = (ScrollView) rootLayout.findViewById(R.id.svTotal);
        bannerPager = (ViewPager) rootLayout.findViewById(R.id.pager);
        pagerGiftCards = (ViewPager) rootLayout.findViewById(R.id.vpGiftCards);
        pagerReviews = (ViewPager) rootLayout.findViewById(R.id.vpReviews);
        RelativeLayout viewPager = (RelativeLayout) rootLayout.findViewById(R.id.llViewPager);
        reviewsListLayout = (LinearLayout) rootLayout.findViewById(R.id.llReviews);
        noReviewsText = (TextView) rootLayout.findViewById(R.id.tvNoReviews);
        noImagesText = (TextView) rootLayout.findViewById(R.id.tvNoImages);
        pageTitle = (TextView) rootLayout.findViewById(R.id.tvPageTitle);
        addressText = (TextView) rootLayout.findViewById(R.id.tvStoreAddress);
        reviewsCountText = (TextView) rootLayout.findViewById(R.id.tvReviewsCount);
        TextView userReview1 = (TextView) rootLayout.findViewById(R.id.tvUserName1);
        ImageView storeDirectionsIcon = (ImageView) rootLayout.findViewById(R.id.ivDirections);
        typesList = (HorizontalListView) rootLayout.findViewById(R.id.hlvResTypes);
        viewImagesText = (TextView) rootLayout.findViewById(R.id.tvViewImages);
        TextView userReviewDate1 = (TextView) rootLayout.findViewById(R.id.tvUserReviewDate1);
        TextView userReviewRating1 = (TextView) rootLayout.findViewById(R.id.tvReviewRating);
        TextView reviewDesc1 = (TextView) rootLayout.findViewById(R.id.tvReviewDesc);
        TextView reviewTime1 = (TextView) rootLayout.findViewById(R.id.tvReviewTime);
        checkOutText = (TextView) rootLayout.findViewById(R.id.tvCheckOut);
        TextView userReview2 = (TextView) rootLayout.findViewById(R.id.tvUserName2);
        TextView userReviewDate2 = (TextView) rootLayout.findViewById(R.id.tvUserReviewDate2);
        TextView userReviewRating2 = (TextView) rootLayout.findViewById(R.id.tvReviewRating2);
        TextView reviewDesc2 = (TextView) rootLayout.findViewById(R.id.tvReviewDesc2);
        TextView reviewTime2 = (TextView) rootLayout.findViewById(R.id.tvReviewTime2);
        ratingText = (TextView) rootLayout.findViewById(R.id.tvAvgRating);
        distanceText = (TextView) rootLayout.findViewById(R.id.tvStoreDistance);
        TextView deliveryText = (TextView) rootLayout.findViewById(R.id.tvResDelivery);
        TextView pickupText = (TextView) rootLayout.findViewById(R.id.tvResPickUp);
        TextView alcoholText = (TextView) rootLayout.findViewById(R.id.tvResAlcohol);
        checkOutLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlCheckOut);
        clicksText = (TextView) rootLayout.findViewById(R.id.tvClicks);
        clickLabel = (TextView) rootLayout.findViewById(R.id.tvClickText);
        walkinsText = (TextView) rootLayout.findViewById(R.id.tvWalkins);
        purchasesText = (TextView) rootLayout.findViewById(R.id.tvPurchases);
        logoView = (ImageView) rootLayout.findViewById(R.id.ivResLogo);
        giftCardDots = (CirclePageIndicator) rootLayout.findViewById(R.id.cpiGiftCards);
        reviewDots = (CirclePageIndicator) rootLayout.findViewById(R.id.cpiReviews);
        RelativeLayout review1 = (RelativeLayout) rootLayout.findViewById(R.id.rlReview1);
        RelativeLayout review2 = (RelativeLayout) rootLayout.findViewById(R.id.rlReview2);
        reviewsLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlReviews);
        viewAllLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlViewAllStores);
        noGiftCardsText = (TextView) rootLayout.findViewById(R.id.tvNoGiftCards);
        storeDirectionsLayout = (LinearLayout) rootLayout.findViewById(R.id.llStoreDirections);
        callLayout = (LinearLayout) rootLayout.findViewById(R.id.llCall);
        clicksLayout = (LinearLayout) rootLayout.findViewById(R.id.llClicks);
        walkinsLayout = (LinearLayout) rootLayout.findViewById(R.id.llWalkins);
        purchasesLayout = (LinearLayout) rootLayout.findViewById(R.id.llPurchases);
        scansLayout = (LinearLayout) rootLayout.findViewById(R.id.llScans);
        clicksIcon = (ImageView) rootLayout.findViewById(R.id.ivClicks);
        walkinsIcon = (ImageView) rootLayout.findViewById(R.id.ivWalkins);
        purchasesIcon = (ImageView) rootLayout.findViewById(R.id.ivPurchases);
        noInfoText = (TextView) rootLayout.findViewById(R.id.tvNoInfo);
        totalWhamsLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlTotalWhams);
        scansText = (TextView) rootLayout.findViewById(R.id.tvScans);
        shopTitle = (TextView) rootLayout.findViewById(R.id.tv_shop_title);
        shopDesc = (TextView) rootLayout.findViewById(R.id.tv_shop_desc);
        ImageView smallView = (ImageView) rootLayout.findViewById(R.id.iv_smallicon);
        adLayout = (LinearLayout) rootLayout.findViewById(R.id.llAdLayout);
        whamsIcon = (ImageView) rootLayout.findViewById(R.id.ivWhamsEarned);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.circular_progress_bar);
        countDownText = (TextView) rootLayout.findViewById(R.id.tvCountDownTimer);
        termsWebView = (WebView) rootLayout.findViewById(R.id.tvTNCText);
        termsLayout = (LinearLayout) rootLayout.findViewById(R.id.llTandC);
        adReviewLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlAdReview);
        catalogText = (TextView) rootLayout.findViewById(R.id.tvCheckOutCatalog);
        catalogLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlCheckOutCatalog);
        storeFlipper = (ViewFlipper) rootLayout.findViewById(R.id.vfStoreImages);
        addPhotoLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlAddPhoto);
        websiteLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlViewWebSite);
        downloadLayout = (LinearLayout) rootLayout.findViewById(R.id.llDownLoad);
        downloadText = (TextView) rootLayout.findViewById(R.id.tvDownloadText);




        // ApiRequests gets this activity as both its context and its ResponseListener, so every
        // reply comes back through onResultEvent.
        storePresenter = new ApiRequests(this, this);
        prefs = new PrefStore(this);
        // Marks the start of the visit. onDestroy later formats this value and measures the time
        // elapsed since it.
        startTime = new Date();

        viewAllLayout.setVisibility(View.GONE);

        prefs = new PrefStore(this);
        // If the metrics cannot be read, density keeps its default of 1, and addStoreImages then
        // leaves image sizes to the flipper's defaults.
        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            density = metrics.density;
        } catch (Exception e) {
        }

        // A plain store id from the launcher. The second argument "0" means no ad or context is
        // attached, and the stored latitude and longitude strings default to "" when none were
        // saved.
        if (getIntent().hasExtra("ResId")) {
            resId = UiHelper.getIntExtra(this, "ResId");
            if (getIntent().hasExtra("WHAMS")) {
                whams = UiHelper.getStringExtra(this, "WHAMS");
            }
            // The loader is shown only when getStoreData returns true. The reply arrives later in
            // onResultEvent.
            if (storePresenter.getStoreData(resId, "0", prefs.getString(PrefKeys.LATITUDE, ""), prefs.getString(PrefKeys.LONGITUDE, ""))) {
                showLoading("");
            }
        }
        // "Object" carries a serialized Ad2. Its storeId must parse as an int; something like
        // "12a" throws NumberFormatException here, because nothing catches it. Its adId is sent in
        // place of "0", and the ad area is made visible.
        if (getIntent().hasExtra("Object")) {
            adItem = (Ad2) getIntent().getExtras().getSerializable("Object");
            adLayout.setVisibility(View.VISIBLE);
            resId = Integer.parseInt(adItem.storeId);
            if (storePresenter.getStoreData(Integer.parseInt(adItem.storeId), adItem.adId, prefs.getString(PrefKeys.LATITUDE, ""), prefs.getString(PrefKeys.LONGITUDE, ""))) {
                showLoading("");
            }
        }
        // Shows "View all stores" and asks for the brand's other stores. This uses the live
        // location from locationHelper, not the saved preference values the store requests use.
        if (getIntent().hasExtra("brandID")) {
            viewAllLayout.setVisibility(View.VISIBLE);
            brandId = getIntent().getExtras().getString("brandID");
            if (getIntent().hasExtra("BrandName")) {
                brandName = UiHelper.getStringExtra(this, "BrandName");
            }
            if (getIntent().hasExtra("From")) {
                mainFrom = UiHelper.getStringExtra(this, "From");
            }
            // get other stores belonging to the brand
            if (storePresenter.getBrandStores(brandId, locationHelper.getInstance().latitude + "", locationHelper.getInstance().longitude + "")) {
                showLoading("");
            }
        }
        // A context id asks for store data with store id 0. The context id is sent as text, so 57
        // becomes "57".
        if (getIntent().hasExtra("CntxId")) {
            int contextId = UiHelper.getIntExtra(this, "CntxId");
            if (storePresenter.getStoreData(0, "" + contextId, prefs.getString(PrefKeys.LATITUDE, ""), prefs.getString(PrefKeys.LONGITUDE, ""))) {
                showLoading("");
            }
        }

        // Reviews and download have their own listener classes. The remaining layouts route
        // through onClick, which tells them apart by view id.
        reviewsLayout.setOnClickListener(new RestaurantReviewsClickListener(this));
        downloadLayout.setOnClickListener(new RestaurantWebsiteClickListener(this));
        callLayout.setOnClickListener(this);
        storeDirectionsLayout.setOnClickListener(this);
        checkOutLayout.setOnClickListener(this);
        viewImagesText.setOnClickListener(this);
        viewAllLayout.setOnClickListener(this);
        adReviewLayout.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        addPhotoLayout.setOnClickListener(this);
        websiteLayout.setOnClickListener(this);

        // Fills the displayMetrics field with the current display size so it is ready before any
        // listener reads it.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // A right padding with clipToPadding off lets the next gift card, and below it the next
        // review, show at the right edge. With clipping on, that padding would only shrink each
        // page. The values are in pixels.
        pagerGiftCards.setPageMargin(10);
        pagerGiftCards.setClipToPadding(false);
        pagerGiftCards.setPadding(0, 0, 60, 0);

        pagerReviews.setClipToPadding(false);
        pagerReviews.setPadding(0, 0, 40, 0);

        // Attaching the page last means it appears with all its listeners and pager settings
        // already in place.
        middleLayout.addView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * true hides the non-video header, items and likes rows, asks for landscape and stretches the
     * surface to the full display. false asks for portrait, sizes the surface to the display width
     * and the container's current height, then shows the rows again.
     */
    public void setFullScreen(boolean fullScreenOn) {

        if (fullScreenOn) {
            // Hide header layout
            findViewById(R.id.rlNonVideoHeader).setVisibility(View.GONE);
            findViewById(R.id.llNonVideoItems).setVisibility(View.GONE);
            findViewById(R.id.llNonVideoLikes).setVisibility(View.GONE);
            Log.v("FullScreen", "-----------Set full screen SCREEN_ORIENTATION_LANDSCAPE------------");
            // Change orientation to landscape
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            // Set the Surface View to the full window size
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height = displayMetrics.heightPixels;
            int width = displayMetrics.widthPixels;
            // These layout params are edited in place on the surface's existing params object.
            // Margins are zeroed so the video reaches the edges.
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) videoSurface.getLayoutParams();

            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMargins(0, 0, 0, 0);

        } else {
            Log.v("FullScreen", "-----------Set small screen SCREEN_ORIENTATION_PORTRAIT------------");
            // Change the orientation to portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            // Size the Surface View to the window width and the container height
            DisplayMetrics displayMetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            RelativeLayout container = (RelativeLayout) findViewById(R.id.videoSurfaceContainer);
            // This is the container's laid-out height at the moment of the call. A container that
            // has not been measured yet reports 0.
            int height = container.getHeight();
            int width = displayMetrics.widthPixels;
            android.widget.RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) videoSurface.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            layoutParams.setMargins(0, 0, 0, 0);

            // Show header layout
            findViewById(R.id.rlNonVideoHeader).setVisibility(View.VISIBLE);
            findViewById(R.id.llNonVideoItems).setVisibility(View.VISIBLE);
            findViewById(R.id.llNonVideoLikes).setVisibility(View.VISIBLE);

        }
    }

    /**
     * Records the visit before the activity goes away, then cancels the timer. Any exception while
     * recording is printed and swallowed, so the timer is still cancelled and super.onDestroy
     * still runs.
     */
    @Override
    public void onDestroy() {
		try{
			if (storeAd != null) {
				// Online, RestaurantDataSubmitter sends the visit on a new thread. Offline, the ad
				// id, the start time, the formatted duration and sourceType are stored through
				// AdStorage instead.
				if (NetworkUtils.isNetworkAvailable(this)) {
					new Thread(new RestaurantDataSubmitter(this)).start();
				} else {
					AdStorage dbAdapter = new AdStorage();
					// A start of 9:05:07 pm on 3 March of some year is written as "<year>-03-03
					// 21:05:07". If formatting throws, the record is still saved, with a null
					// start.
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					String startText;
					try {
						startText = format.format(startTime);
					} catch (Exception e) {
						e.printStackTrace();
						startText = null;
					}
					// The duration runs from startTime to the moment of destruction, and
					// DateUtils.formatDuration turns it into the stored text.
					dbAdapter.saveUserAdData(storeAd.adId, startText, DateUtils.formatDuration(startTime, new Date()), sourceType);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Cancelling stops any further ticks, so the countdown can no longer update a destroyed
		// page.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			Logger.debug("Timer", " is cancelled");
		}
		super.onDestroy();
	}

    /**
     * The label reads "Download Now" only when download is enabled, isUsrDwld is not 1, and
     * the package is missing. Every other case, including no store loaded yet, reads "App
     * installed". While the package is present and the status is not 1, each resume starts another
     * RestaurantLoadRunnable thread.
     */
    @Override
    public void onResume() {
        if (storeAd != null) {
            if (storeAd.isDwld == 1 && storeAd.isUsrDwld != 1) {
                if (!isPackageInstalled(this, storeAd.dwldPkg)) {
                    downloadText.setText("Download Now");
                } else {
                    new Thread(new RestaurantLoadRunnable(this)).start();
                    downloadText.setText("App installed");
                }
            } else {
                downloadText.setText("App installed");
            }
        } else {
            downloadText.setText("App installed");
        }
        super.onResume();

    }

    /**
     * context must be a BaseActivity, or the cast throws ClassCastException. The dialog is built
     * on that activity's UI thread, but it is always an inner runnable of this page, and dialogs
     * opened this way can never be cancelled with back.
     */
    public void showAlertDialog(Context context, String alertTitle, String alertMsg, String positiveButton, String neutralButton, String from, int codeA, int codeB) {

        ( (BaseActivity)context ).runOnUiThread(new AlertDialogRunnable( context, alertTitle, alertMsg, positiveButton, neutralButton, from, false, codeA, codeB ) );
    }

    /**
     * Requests are matched by ordinal, so inserting or reordering constants in the request enum
     * silently reroutes every case below. Only the cases that end in break (20, 74, 117, 119) reach
     * hideAlert at the bottom; cases that return leave the alert as it is. A flagged result takes
     * the failure path of each case.
     */
    @Override
    public void onResultEvent(RequestHolder details) {
        // request types are matched by their ordinal
        switch (details.request.ordinal()) {
            // On "$200" the reply's Response field is itself JSON text that is parsed a second
            // time. A missing field throws JSONException, which is printed, and then no dialog
            // appears.
            case 74:
                if (!details.flagged) {
                    String response = (String) details.payload;
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if (jObj.getString("ResultType").startsWith("$200")) {
                            String responseType = jObj.getString("Response");
                            JSONObject responseObj = new JSONObject(responseType);
                            int aPoints = responseObj.getInt("Points");
                            String msg = responseObj.getString("Message");
                            int isQr = responseObj.getInt("IsQrRdm");
                            String rdmCode = responseObj.getString("RdmCode");
                            String qrImgUrl = responseObj.getString("QrImgUrl");
                            String redirectPage = "ActiveDeals";
                            // This alert uses the six-argument form with "ActiveDeals" as its from
                            // key. That differs from the "MYBLIPS" key the other two result types
                            // use.
                            showAlertDialog(this, "", msg, "Ok", "", redirectPage);
                        } else if (jObj.getString("ResultType").startsWith("$100")) {
                            // The text after the first "-" becomes the message, so "$100-Limit
                            // reached" shows "Limit reached". Without a "-", indexOf returns -1
                            // and the whole ResultType is shown.
                            String resultType = jObj.getString("ResultType");
                            String message = resultType.substring(resultType.indexOf("-") + 1);
                            showAlertDialog(this, "", message, "Ok", "", "MYBLIPS");
                        } else if (jObj.getString("ResultType").startsWith("$300")) {

                            String resultType = jObj.getString("ResultType");
                            String message = resultType.substring(resultType.indexOf("-") + 1);
                            showAlertDialog(this, "", message, "Ok", "", "MYBLIPS");

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                break;

            // A daily-limit reply. seen 2 with dayLimit 3 sets isShow to 1 and starts
            // RestaurantUiPoster on a new thread, while seen 3 with limit 3 leaves isShow at 0. A
            // null payload returns before the check.
            case 79: {
                if (details.flagged) {
                    return;
                }
                isShow = 0;
                Size deckSize = (Size) details.payload;
                if( deckSize == null ){
                    return;
                }
                try {
                    if (deckSize.seen < deckSize.dayLimit) {
                        isShow = 1;
                        new Thread(new RestaurantUiPoster(this, deckSize)).start();
                    }
                } catch (Exception e) {
                }
                return;
            }
            // Two request types carry an Ad payload. A non-null store is kept and the UI update is
            // posted to the main thread. A flagged reply, or a null payload, hides the scroll
            // view, shows the no-info text and ends the loader. An unflagged null payload also
            // clears storeAd.
            case 77:
            case 103:
                if (!details.flagged) {
                    Ad resObject = (Ad) details.payload;

                    storeAd = resObject;
                    if (storeAd != null) {
                        runOnUiThread(new RestaurantPageUpdater(this));
                        return;
                    }
                }
                scrollView.setVisibility(View.GONE);
                noInfoText.setVisibility(View.VISIBLE);
                hideLoading();
                return;
            // The payload is a count given as text. "25" opens a popup saying "You have got 25
            // whams for installing the app", while "0" shows nothing. Text that does not parse,
            // and a storeAd that is still null, are swallowed by the catch.
            case 137: {
                if (details.flagged) {
                    return;
                }
                String loyaltyDetails = (String) details.payload;
                try {
                    int currency = Integer.parseInt(loyaltyDetails);
                    if (currency != 0) {
                         showWhamsPopup("0", "" + currency, 10, storeAd.adId, "Nice Work !!!", "You have got " + currency + " whams for installing the app");
                    }
                } catch (Exception e) {
                }
                return;
            }

            // The form is stamped with this page's resId before it is shown, so the listeners that
            // submit it can read the store id from it.
            case 117:
                if (!details.flagged) {
                    feedbackForm = (FeedbackForm) details.payload;
                    feedbackForm.storeId = resId;
                    showFeedbackDialog(feedbackForm);
                } else {
                    String message = (String) details.payload;
                    showAlertDialog(this, "Alert!", message, "Ok", "", "");
                }
                break;

            // "OK" is compared case-insensitively, so "ok" also counts as success. Any other body
            // shows the failure alert.
            case 119:
                if (details.flagged) {
                    hideAlert();
                    showAlertDialog(this, "Alert!", "Review submission failed, Please try again!", "Ok", "", "");
                    return;
                } else {
                    String response = (String) details.payload;
                    Logger.debug("Response", response);
                    if (response.equalsIgnoreCase("OK")) {
                        showAlertDialog(this, "Alert!", "Review submitted successfully", "Ok", "", "");
                    } else {
                        showAlertDialog(this, "Alert!", "Review submission failed, Please try again!", "Ok", "", "");
                    }
                }
                break;

            case 20:
                // The brand's stores open from "View all stores"; their reply only ends the loader.
                break;

            default:
                return;
        }
        // Reached only through break. Each case that returns ends on its own.
        hideAlert();
    }

    /**
     * Shows one question at a time in an undismissable dialog. Next, submit and dismiss listeners
     * share the form, the question view and the options list, so they can change the displayed
     * question without rebuilding the dialog.
     */
    @Override
    public void showFeedbackDialog(FeedbackForm estForm) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_feedback);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // The window attributes are copied first so that only the width changes. FILL_PARENT
        // stretches the dialog across the screen.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        dialog.getWindow().setAttributes(lp);

        ImageView pImage = (ImageView) dialog.findViewById(R.id.ivProductImage);
        LinearLayout next = (LinearLayout) dialog.findViewById(R.id.llNext);
        LinearLayout ques = (LinearLayout) dialog.findViewById(R.id.llComments);
        RelativeLayout mainLayout = (RelativeLayout) dialog.findViewById(R.id.rlQuestions);
        LinearLayout Dismiss = (LinearLayout) dialog.findViewById(R.id.llDismiss);
        LinearLayout subMit = (LinearLayout) dialog.findViewById(R.id.llSubmit);
        LinearLayout bottom = (LinearLayout) dialog.findViewById(R.id.llBottom);
        EditText cmnts = (EditText) dialog.findViewById(R.id.etComments);
        TextView title = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView que = (TextView) dialog.findViewById(R.id.tvQuestion);
        ListView oList = (ListView) dialog.findViewById(R.id.lvOptions);

        // reviewIndex must be a valid index into questions, so an empty question list throws
        // here. A question with no options leaves the list without an adapter.
        if (estForm.questions.get(reviewIndex).options.size() > 0) {
            oAdapter = new FeedbackOptionsAdapter(this, estForm.questions.get(reviewIndex).options);
            oList.setAdapter(oAdapter);
        }

        title.setText(estForm.title);
        // The number shown is one more than reviewIndex, so index 0 shows as "1. " followed by the
        // question text.
        UiHelper.setTextFromBuilder(new StringBuilder().append(reviewIndex + 1).append(". "), estForm.questions.get(reviewIndex).text, que);
        ImageLoader.loadImage(pImage, estForm.imageUrl, R.mipmap.pre_loading_banner, 86400000L);

        oList.setOnItemClickListener(new AnswerSelectListener(this, estForm));

        next.setOnClickListener(new QuizNextListener(this, estForm, que, oList, bottom, ques));
        subMit.setOnClickListener(new QuizSubmitListener(this, dialog, estForm, cmnts));
        Dismiss.setOnClickListener(new DialogDismissListener2(this, dialog));

        // Back presses and outside touches cannot close the dialog, so it only closes through the
        // dismiss or submit listeners.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * These three capability flags are constant, so the controller always offers pause and seeking
     * in both directions.
     */
    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * Adds one ImageView per URL to the flipper. Existing children are kept, so a second call
     * appends more images. Only densities above 3.3 get a fixed height: density 4.0 gives 222 ×
     * 4.0 = 888 px, and 3.4 gives 240 × 3.4 = 816 px. Lower densities keep the flipper's default
     * sizing.
     */
    public final void addStoreImages(ArrayList<String> imageUrls) {
        ImageView image;
        for (int i = 0; i < imageUrls.size(); i++) {
            image = new ImageView(this);
            if (density > 3.5) {
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                image.getLayoutParams().height = (int) (222 * density);
            } else if (density > 3.3) {
                image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                image.getLayoutParams().height = (int) (240 * density);
            }
            ImageLoader.loadImage(image, imageUrls.get(i).toString(), R.mipmap.pre_loading_list, 86400000L);
            storeFlipper.addView(image);

        }
        // Slide animations and a 2000 ms interval are set on every call. Flipping starts only for
        // two or more images, so a single image stays still.
        storeFlipper.setInAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flipper_left_in));
        storeFlipper.setOutAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.flipper_left_out));
        storeFlipper.setFlipInterval(2000);
        if (imageUrls.size() > 1) {
            storeFlipper.setAutoStart(true);
            storeFlipper.startFlipping();
        }
    }

    /**
     * The buffered share is reported as a constant 0.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    /**
     * These getters read mediaPlayer directly, so they require it to be set before the controller
     * calls them.
     */
    @Override
    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    /**
     * Cases that start something themselves, or that only show an error or start a request,
     * return. Cases that break leave an intent that is launched at the end. Unknown ids return
     * without action.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {

            case R.id.llCall:
                // An empty or null phoneNumber shows the alert; otherwise storeAd.phoneNum is the
                // number dialled. ACTION_DIAL only opens the dialer with the number filled in, so
                // no CALL_PHONE grant is needed.
                if (phoneNumber == null || phoneNumber.equalsIgnoreCase("")) {
                    showAlertDialog(this, "Alert", "Phone number not listed.", "Ok", "", "HomePage");
                } else {
                    try {
                        Uri number = Uri.parse("tel:" + storeAd.phoneNum);
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                        startActivity(callIntent);
                    } catch (Exception e) {
                    }
                }
                return;

            // Offline shows the internet error, and location turned off asks for location.
            // Otherwise a maps URL goes from the live position to the store, for example
            // saddr=12.9,77.6&daddr=13.0,77.5, and opens with ACTION_VIEW.
            case R.id.llStoreDirections:
                if (NetworkUtils.isNetworkAvailable(this)) {
                    if (isLocationEnabled(this)) {
                        Uri uri = Uri.parse("http://maps.google.com/maps?saddr=" + (locationHelper.getInstance().latitude + "," + locationHelper.getInstance().longitude) + "&daddr=" + latitude + "," + longitude);
                        intent = new Intent(Intent.ACTION_VIEW, uri);
                    } else {
                        requestLocation();
                        return;
                    }
                } else {
                    showInternetError();
                    return;
                }
                break;

            case R.id.llorder:
                intent = new Intent(this, RestaurantMenuScreen.class);
                break;

            case R.id.rlCheckOut:
                // btId 2 opens the in-app menu; any other value opens the shopping URL in a
                // web view. Concatenating with "" sends the text "null" when the field is null.
                if (storeAd.btId == 2) {
                    intent = new Intent(this, RestaurantMenuScreen.class);
                    intent.putExtra("StoreID", storeAd.storeId + "");

                } else {
                    intent = new Intent(this, WebViewActivity.class);
                    intent.putExtra("ShoppingUrl", storeAd.checkOutUrl + "");
                }
                break;

            // Passes the brand id, brand name and static mainFrom to AroundMeActivity, with "From"
            // set to "BrandHomePage".
            case R.id.rlViewAllStores:
                intent = new Intent(this, AroundMeActivity.class);
                intent.putExtra("From", "BrandHomePage");
                intent.putExtra("BrandId", brandId);
                intent.putExtra("BrandName", brandName);
                intent.putExtra("MainFrom", mainFrom);
                break;

            case R.id.rlViewWebSite:
                // The click is tracked before either branch, so in-app and external opens both
                // count. urlOpenType 2 hands the URL to an external app.
                storePresenter.saveClickPreferences(prefs.getString(PrefStore.userId, ""), storeAd.storeId, storeAd.shopUrl);
                if (storeAd.urlOpenType != 2) {
                    intent = new Intent(this, WebViewActivity.class);

                    intent.putExtra("RestaurantHomePageDO", storeAd);
                    intent.putExtra("IsShow", isShow);
                } else {
                    Uri uri = Uri.parse(storeAd.shopUrl);
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                }
                break;

            // The whole store object is put into the intent, so Ad must be Serializable or
            // Parcelable for putExtra to accept it.
            case R.id.tvViewImages:
                intent = new Intent(this, ViewAllStoreImages.class);
                intent.putExtra("object", storeAd);

                break;
            // Asks for the store's review questions. When the request reports that it started, the
            // loader shows, and the reply is handled in onResultEvent.
            case R.id.rlAdReview:
                if (storePresenter.getStoreReviewQuestions(prefs.getString(PrefStore.userId, ""), resId + "")) {
                    showLoading("");
                }
                return;
            // Any URL containing ".pdf" anywhere, such as "menu.pdf?v=2", opens the PDF viewer.
            // Every other URL goes to VideoActivity. Nothing happens before a store has loaded.
            case R.id.rlCheckOutCatalog:
                if (storeAd != null) {
                    if (storeAd.catalogUrl.contains(".pdf")) {
                        intent = new Intent(this, PdfViewActivity.class);
                    } else {
                        intent = new Intent(this, VideoActivity.class);
                    }
                    intent.putExtra("Object", storeAd);
                    intent.putExtra("IsShow", isShow);
                } else {
                    return;
                }
                break;
            // The store id is sent as an int here, so storeAd.storeId must parse as one.
            case R.id.rlAddPhoto:
                intent = new Intent(this, SaveUserStorePicActivity.class);
                intent.putExtra("storeid", Integer.parseInt(storeAd.storeId));
                break;
            default:
                return;
        }

        // Only the cases that break reach this call, and each of them has set intent, so the
        // launch always has a target.
        startActivity(intent);

    }

    /**
     * The button's tag holds a Boolean. When it is false, playback end calls setFullScreen(false),
     * returning to the portrait layout, and flips the tag to true.
     */
    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!(Boolean) fullScreenButton.getTag()) {
            setFullScreen((Boolean) fullScreenButton.getTag());
            fullScreenButton.setTag(!(Boolean) fullScreenButton.getTag());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    /**
     * Hides the spinner, attaches the controller to the video container and seeks to
     * playbackPosition before start, so playback resumes where it last stopped.
     */
    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        findViewById(R.id.progressBar1).setVisibility(View.GONE);

        videoController.setMediaPlayer(this);
        videoController.setAnchorView((RelativeLayout) findViewById(R.id.videoSurfaceContainer));

        mediaPlayer.seekTo(playbackPosition);
        mediaPlayer.start();
    }

    /**
     * Request code 1 with the first result granted opens the dialer with storeAd's number. A
     * denial, an empty result, or any other code does nothing.
     */
    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                try {
                    Uri number = Uri
                            .parse("tel:" + storeAd.phoneNum);
                    Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                    startActivity(callIntent);
                } catch (Exception e) {
                }

            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Stores the resume point under "pos". It is written after the superclass has saved its
        // own state.
        state.putInt("pos", playbackPosition);
    }

    /**
     * Stopping moves the player to the stopped state. It has to be prepared again before it can
     * play, which surfaceCreated does through prepareAsync.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (mediaPlayer != null && isPlaying()) {
            mediaPlayer.stop();
        }
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    /**
     * When already playing, this seeks to the current position instead of starting again, so
     * playback continues without a restart.
     */
    @Override
    public void start() {
        if (isPlaying()) {
            mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
        } else {
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * The display is attached before asynchronous preparation. Frames then render on this surface
     * once onPrepared starts playback.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
        mediaPlayer.prepareAsync();

    }

    /**
     * Stops playback when the surface goes away, because the player has nowhere left to draw.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null && isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * isFullScreen always returns false, so this always applies the portrait, small-surface
     * layout.
     */
    @Override
    public void toggleFullScreen() {
        setFullScreen(isFullScreen());
    }

    /**
     * Builds and shows the page's custom alert on the UI thread. Only one alert shows at a time,
     * because an alert already showing is dismissed first. codeA and codeB ride along so the
     * button listeners, which receive this runnable, can read them through the static getters.
     */
    public class AlertDialogRunnable implements Runnable {
        public final RestaurantHomePage1 activity = RestaurantHomePage1.this;

        public static int getCodeA(AlertDialogRunnable runnable) {
            return runnable.codeA;
        }

        public static int getCodeB(AlertDialogRunnable runnable) {
            return runnable.codeB;
        }

        public String title, message, positive, negative;
        public boolean cancelable = false;
        public int codeA;
        public int codeB;

        public AlertDialogRunnable( Context context, String title2, String message2, String positiveButton, String neutralButton, String from, boolean cancelable2, int codeA, int codeB ) {
            title = title2;
            message = message2;
            positive = positiveButton;
            negative = neutralButton;
            cancelable = cancelable2;
            this.codeA = codeA;
            this.codeB = codeB;

        }

        @Override
        public void run() {
            // Dismisses any alert already showing, so a new message replaces the old one instead
            // of stacking on top of it.
            if( secondaryAlert != null && secondaryAlert.isShowing() ) {
                secondaryAlert.dismiss();
            }
            View view = layoutInflater.inflate( R.layout.custom_dialog, null );
            // Width comes from the saved deviceWidth preference, falling back to 720 when it is
            // unset. Height wraps the content.
            secondaryAlert = new PopupDialog( RestaurantHomePage1.this, view , prefs.getInt( PrefStore.deviceWidth, 720 ), ViewGroup.LayoutParams.WRAP_CONTENT, false, 1 );
            secondaryAlert.setCancelable( cancelable );
            TextView msgHead = (TextView) view.findViewById( R.id.tvAlertTitle );
            TextView msg = (TextView) view.findViewById( R.id.tvAlertMessage );
            TextView yesText = (TextView) view.findViewById( R.id.tvYesButton );
            TextView noText = (TextView) view.findViewById( R.id.tvNoButton );
            LinearLayout yes = (LinearLayout) view.findViewById( R.id.llYesClick );
            LinearLayout no = (LinearLayout) view.findViewById( R.id.llNoClick );
            // An empty title keeps the layout's own title text. A null title throws here, because
            // equalsIgnoreCase is called on it.
            if( !title.equalsIgnoreCase( "" ) ) {
                UiHelper.setTextFromBuilder( UiHelper.newBuilder( "" ), title, msgHead );
            }

            UiHelper.setTextFromBuilder( UiHelper.newBuilder( "" ), message, msg );
            // A null or empty label hides its button. Passing "Ok" and "" therefore shows a
            // single-button alert.
            if( positive == null || positive.equalsIgnoreCase( "" ) ) {
                yes.setVisibility( View.GONE );
            } else {
                UiHelper.setTextFromBuilder( UiHelper.newBuilder( "" ), positive, yesText );
            }

            if( negative == null || negative.equalsIgnoreCase( "" ) ) {
                no.setVisibility( View.GONE );
            } else {
                UiHelper.setTextFromBuilder( UiHelper.newBuilder( "" ), negative, noText );
            }
            // Both listeners are attached even to a hidden button. They receive this runnable, so
            // they can reach codeA, codeB and the page.
            yes.setOnClickListener( new RestaurantOrderClickListener(this) );

            no.setOnClickListener( new RestaurantDismissListener(this) );

            // Shows the alert only if it is not already visible. Any failure in showIfActive is
            // printed and swallowed.
            try {
                if( !secondaryAlert.isShowing() )
                    ((PopupDialog) secondaryAlert).showIfActive();
            } catch( Exception e ) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Each page inflates one review card, fills the name, rating and comment, and splits the date
     * text into a day part and a time part. destroyItem and isViewFromObject cast pages to
     * LinearLayout, so the card layout's root must be a LinearLayout.
     */
    public class ReviewPagerAdapter extends PagerAdapter {

        public LayoutInflater inflater;
        public Context context;
        public ArrayList<Review> reviews;

        public ReviewPagerAdapter( Context context, ArrayList<Review> reviewsList ) {
            this.context = context;
            reviews = reviewsList;
        }

        /**
         * The count is the size of the list as it is now, so the pager sees changes to the list
         * only after notifyDataSetChanged.
         */
        @Override
        public int getCount() {
            return reviews.size();
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position ) {
            Review review = reviews.get( position );

            inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View viewLayout = inflater.inflate( R.layout.listitem_review_card_cell, container, false );
            TextView rating = (TextView) viewLayout.findViewById( R.id.tvReviewRating );
            TextView userName = (TextView) viewLayout.findViewById( R.id.tvUserName );
            TextView dateTxt = (TextView) viewLayout.findViewById( R.id.tvUserReviewDate );
            TextView timeTxt = (TextView) viewLayout.findViewById( R.id.tvReviewTime );
            TextView reviewDesc = (TextView) viewLayout.findViewById( R.id.tvReviewDesc );

            userName.setText(review.userName);
            rating.setText( review.rating );
            reviewDesc.setText(  review.comment );
            // date is split on spaces. "<date> 10:30 AM" shows "10:30 AM" as the time,
            // "<date> 10:30" shows "10:30", and a single token leaves the time empty.
            String[] updateTimeString = review.date.split(" ");
            if (updateTimeString.length > 0) {
                // Only the first space-separated token is passed to formatDateDmy. The time fields
                // come from the tokens after it.
                dateTxt.setText(BaseActivity.formatDateDmy(review.date.split(" ")[0]));
            }
            timeTxt.setText(updateTimeString.length > 2 ? review.date.split(" ")[1] + " " + review.date.split(" ")[2] : updateTimeString.length > 1 ? review.date.split(" ")[1] : "");

            ( (ViewPager) container ).addView( viewLayout );
            return viewLayout;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object ) {
            ( (ViewPager) container ).removeView( (LinearLayout) object );

        }

        @Override
        public boolean isViewFromObject( View view, Object object ) {
            return view == ( (LinearLayout) object );
        }

    }

    /**
     * Pages are gift-card cells showing title, points and expiry. Tapping the card opens its
     * details, and the button activates the deal at that position. As with reviews, the cell root
     * must be a LinearLayout for the casts in destroyItem and isViewFromObject.
     */
    public class DealPagerAdapter extends PagerAdapter {
        public final RestaurantHomePage1 activity = RestaurantHomePage1.this;

        public LayoutInflater inflater;
        public Context context;
        public ArrayList<GiftCard> deals;

        public DealPagerAdapter( Context context, ArrayList<GiftCard> deals ) {
            this.context = context;
            this.deals = deals;
        }

        @Override
        public int getCount() {
            return deals.size();
        }

        @Override
        public Object instantiateItem( ViewGroup container, int position ) {

            GiftCard giftCard = deals.get( position );

            inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View viewLayout = inflater.inflate( R.layout.homepage_card_cell, container, false );
            ImageView image = (ImageView) viewLayout.findViewById( R.id.iv_shopimage );
            TextView title = (TextView) viewLayout.findViewById( R.id.tvCardTitle );
            TextView desc1 = (TextView) viewLayout.findViewById( R.id.tvCardDescription );
            TextView expiry = (TextView) viewLayout.findViewById( R.id.tvExpiryDate );
            Button activateDeal = (Button) viewLayout.findViewById( R.id.btnActDeal );
            title.setText( giftCard.title );
            // Points are appended as they are, so 50 shows "Earn 50".
            desc1.setText( "Earn " + giftCard.points );
            expiry.setText( "Expires on " + DateUtils.formatDisplayDate( giftCard.expDate ) );

            ImageLoader.loadImage( image, deals.get( position ).gcImgUrl, R.mipmap.pre_loading_list, 86400000L );
            ( (ViewPager) container ).addView( viewLayout );

                // The card listener gets the GiftCard itself, but the activate listener gets only
                // its position and has to look the card up from deals.
                viewLayout.setOnClickListener(new OpenDealDetailsListener(this, giftCard));

                activateDeal.setOnClickListener(new DealActivateClickListener(this, position));


            return viewLayout;
        }

        @Override
        public void destroyItem( ViewGroup container, int position, Object object ) {
            ( (ViewPager) container ).removeView( (LinearLayout) object );

        }

        @Override
        public boolean isViewFromObject( View view, Object object ) {
            return view == ( (LinearLayout) object );
        }

    }

    /**
     * Shows the entries of types in a horizontal list, inflating a fresh cell for every call.
     * setTypes must run before the list is bound, or getCount fails on a null array.
     */
    public class TypesAdapter extends BaseAdapter {

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            LinearLayout view = (LinearLayout) layoutInflater.inflate( R.layout.types_cell, null );
            TextView type = (TextView) view.findViewById( R.id.tvType );
            ImageView dot = (ImageView) view.findViewById( R.id.ivTypeDot );
            type.setText( types[position].toString() );
            // The separator dot is hidden only on the last cell, so for types {"Pizza", "Cafe",
            // "Bar"} dots follow "Pizza" and "Cafe" but not "Bar".
            if( position == types.length - 1 ) {
                dot.setVisibility( View.GONE );
            }
            return view;
        }

        @Override
        public int getCount() {
            return types.length;
        }

        @Override
        public Object getItem( int position ) {
            return types[position];
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }

    }

    /**
     * Static accessors follow, so separate listener and runnable classes can reach this page's
     * fields. Some names differ from the field they return: getDescriptionWebView returns
     * termsWebView, getEmptyText returns noGiftCardsText, getTitleText returns pageTitle, and
     * getStoreDetails returns storeAd.
     */
    public static LinearLayout getAdLayout(RestaurantHomePage1 page) {
        return page.adLayout;
    }

    public static TextView getAddressText(RestaurantHomePage1 page) {
        return page.addressText;
    }

    public static ViewPager getBannerPager(RestaurantHomePage1 page) {
        return page.bannerPager;
    }

    public static ArrayList<String> getCardsList(RestaurantHomePage1 page) {
        return page.cardsList;
    }

    public static RelativeLayout getCatalogLayout(RestaurantHomePage1 page) {
        return page.catalogLayout;
    }

    public static TextView getCatalogText(RestaurantHomePage1 page) {
        return page.catalogText;
    }

    public static RelativeLayout getCheckOutLayout(RestaurantHomePage1 page) {
        return page.checkOutLayout;
    }

    public static TextView getCheckOutText(RestaurantHomePage1 page) {
        return page.checkOutText;
    }

    public static TextView getClickLabel(RestaurantHomePage1 page) {
        return page.clickLabel;
    }

    public static ImageView getClicksIcon(RestaurantHomePage1 page) {
        return page.clicksIcon;
    }

    public static LinearLayout getClicksLayout(RestaurantHomePage1 page) {
        return page.clicksLayout;
    }

    public static TextView getClicksText(RestaurantHomePage1 page) {
        return page.clicksText;
    }

    public static TextView getCountDownText(RestaurantHomePage1 page) {
        return page.countDownText;
    }

    public static WebView getDescriptionWebView(RestaurantHomePage1 page) {
        return page.termsWebView;
    }

    public static TextView getDistanceText(RestaurantHomePage1 page) {
        return page.distanceText;
    }

    public static LinearLayout getDownloadLayout(RestaurantHomePage1 page) {
        return page.downloadLayout;
    }

    public static TextView getDownloadText(RestaurantHomePage1 page) {
        return page.downloadText;
    }

    public static TextView getEmptyText(RestaurantHomePage1 page) {
        return page.noGiftCardsText;
    }

    public static CirclePageIndicator getGiftCardDots(RestaurantHomePage1 page) {
        return page.giftCardDots;
    }

    public static ImageView getLogoView(RestaurantHomePage1 page) {
        return page.logoView;
    }

    public static TextView getNoImagesText(RestaurantHomePage1 page) {
        return page.noImagesText;
    }

    public static TextView getNoInfoText(RestaurantHomePage1 page) {
        return page.noInfoText;
    }

    public static TextView getNoReviewsText(RestaurantHomePage1 page) {
        return page.noReviewsText;
    }

    public static FeedbackOptionsAdapter getOptionsAdapter(RestaurantHomePage1 page) {
        return page.oAdapter;
    }

    public static PrefStore getPrefs(RestaurantHomePage1 page) {
        return page.prefs;
    }

    public static ProgressBar getProgressBar(RestaurantHomePage1 page) {
        return page.progressBar;
    }

    public static ImageView getPurchasesIcon(RestaurantHomePage1 page) {
        return page.purchasesIcon;
    }

    public static LinearLayout getPurchasesLayout(RestaurantHomePage1 page) {
        return page.purchasesLayout;
    }

    public static TextView getPurchasesText(RestaurantHomePage1 page) {
        return page.purchasesText;
    }

    public static TextView getRatingText(RestaurantHomePage1 page) {
        return page.ratingText;
    }

    public static int getResId(RestaurantHomePage1 page) {
        return page.resId;
    }

    public static CirclePageIndicator getReviewDots(RestaurantHomePage1 page) {
        return page.reviewDots;
    }

    public static int getReviewIndex(RestaurantHomePage1 page) {
        return page.reviewIndex;
    }

    public static TextView getReviewsCountText(RestaurantHomePage1 page) {
        return page.reviewsCountText;
    }

    public static LinearLayout getReviewsListLayout(RestaurantHomePage1 page) {
        return page.reviewsListLayout;
    }

    public static LinearLayout getScansLayout(RestaurantHomePage1 page) {
        return page.scansLayout;
    }

    public static TextView getScansText(RestaurantHomePage1 page) {
        return page.scansText;
    }

    public static ScrollView getScrollView(RestaurantHomePage1 page) {
        return page.scrollView;
    }

    public static TextView getShopDesc(RestaurantHomePage1 page) {
        return page.shopDesc;
    }

    public static TextView getShopTitle(RestaurantHomePage1 page) {
        return page.shopTitle;
    }

    public static Ad getStoreDetails(RestaurantHomePage1 page) {
        return page.storeAd;
    }

    public static ApiRequests getStorePresenter(RestaurantHomePage1 page) {
        return page.storePresenter;
    }

    public static LinearLayout getTermsLayout(RestaurantHomePage1 page) {
        return page.termsLayout;
    }

    public static TextView getTitleText(RestaurantHomePage1 page) {
        return page.pageTitle;
    }

    public static RelativeLayout getTotalWhamsLayout(RestaurantHomePage1 page) {
        return page.totalWhamsLayout;
    }

    public static HorizontalListView getTypesList(RestaurantHomePage1 page) {
        return page.typesList;
    }

    public static ImageView getWalkinsIcon(RestaurantHomePage1 page) {
        return page.walkinsIcon;
    }

    public static LinearLayout getWalkinsLayout(RestaurantHomePage1 page) {
        return page.walkinsLayout;
    }

    public static TextView getWalkinsText(RestaurantHomePage1 page) {
        return page.walkinsText;
    }

    public static RelativeLayout getWebsiteLayout(RestaurantHomePage1 page) {
        return page.websiteLayout;
    }

    public static String getWhams(RestaurantHomePage1 page) {
        return page.whams;
    }

    public static ImageView getWhamsIcon(RestaurantHomePage1 page) {
        return page.whamsIcon;
    }

    /**
     * Each setter writes one field on the given page. No checks are made and no views are
     * refreshed.
     */
    public static void setCountDownTimer(RestaurantHomePage1 page, CountDownTimer value) {
        page.countDownTimer = value;
    }

    public static void setLatitude(RestaurantHomePage1 page, double value) {
        page.latitude = value;
    }

    public static void setLongitude(RestaurantHomePage1 page, double value) {
        page.longitude = value;
    }

    public static void setOptionsAdapter(RestaurantHomePage1 page, FeedbackOptionsAdapter value) {
        page.oAdapter = value;
    }

    public static void setPhoneNumber(RestaurantHomePage1 page, String value) {
        page.phoneNumber = value;
    }

    /**
     * reviewIndex selects the question the next call to showFeedbackDialog shows, so it must stay
     * inside the form's question list.
     */
    public static void setReviewIndex(RestaurantHomePage1 page, int value) {
        page.reviewIndex = value;
    }

    public static void setTypes(RestaurantHomePage1 page, String[] value) {
        page.types = value;
    }

    /**
     * Passes straight to addStoreImages, so the same density sizing and append behaviour apply.
     */
    public static void loadStoreImages(RestaurantHomePage1 page, ArrayList<String> imageUrls) {
        page.addStoreImages(imageUrls);
    }

    /**
     * Reloads the store, so a review just submitted shows among its reviews.
     */
    public void loadFeedbackData(String contextId) {
        // An empty contextId is sent as "0" and any other value as it is, so "" sends "0" and "42"
        // sends "42". A null contextId throws on equals.
        if (storePresenter.getStoreData(resId, contextId.equals("") ? "0" : contextId, prefs.getString(PrefKeys.LATITUDE, ""), prefs.getString(PrefKeys.LONGITUDE, ""))) {
            showLoading("");
        }
    }
}
