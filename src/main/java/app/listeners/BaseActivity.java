/*
 * Builds the frame every screen shares and the popups, alerts and background tasks those screens
 * call into. onCreate inflates one layout with a header, a middle area, a footer and a side
 * drawer, fills the drawer's sixteen entries, binds the header views, then calls the subclass's
 * initViews so it can fill the middle area. Reward popups go hand in hand with
 * AwardWhamsTypedTask, which saves the points on the server and adds them to the stored total.
 * Gift card and feedback dialogs leave their state in fields (redeemCard, feedbackIndex,
 * feedbackAdapter) that later clicks and handleMenuAction read. Static accessors expose that
 * per-screen state to the listener and task classes, which receive the activity as an argument.
 */
package app.listeners;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;

import org.json.JSONObject;

import java.util.ArrayList;

import app.alert.AlertActivity;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.alert.ServiceClient;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.FeedbackListener;
import app.callbacks.RedeemOffer;
import app.callbacks.RewardListener;
import app.callbacks.ShareCardOffer;
import app.image.ImageLoader;
import app.listing.FeedbackOptionsAdapter;
import app.listing.SideMenuAdapter;
import app.location.LocationTracker;
import app.model.FeedbackForm;
import app.model.GiftCard;
import app.model.Product;
import app.model2.LabeledCount;
import app.notify.AppGlobals;
import app.notify.PopupDialog;
import app.notify.SlideUpDialog;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ActiveDealsActivity;
import com.obdarix.sandy.samples.ContactUsActivity;
import com.obdarix.sandy.samples.GeneralAroundMeActivity;
import com.obdarix.sandy.samples.GiftCardExpandListActivity1;
import com.obdarix.sandy.samples.HowToUseActivity;
import com.obdarix.sandy.samples.InviteActivity;
import com.obdarix.sandy.samples.LinkSocialMediaActivity;
import com.obdarix.sandy.samples.MapsActivity;
import com.obdarix.sandy.samples.MyProfileActivity;
import com.obdarix.sandy.samples.NotificationsActivity;
import com.obdarix.sandy.samples.RechargeActivity;
import com.obdarix.sandy.samples.RedeemCardsActivity;
import com.obdarix.sandy.samples.ReferralActivity;
import com.obdarix.sandy.samples.ServicesMenuActivity;
import com.obdarix.sandy.samples.SettingsHomePageActivity;
import com.obdarix.sandy.samples.VideoViewActivity;

/**
 * The screens' base: a header with the user's greeting, points and search fields, a middle part
 * that each screen fills in initViews, a footer and a side menu; the alerts and loading of
 * AlertActivity; the popups that award Wham!s and offer gift cards; and the preferences every
 * screen shares.
 */
public abstract class BaseActivity extends AlertActivity implements ResponseListener {

    /**
     * All five static names are set in onCreate to one and the same PrefStore, bound to the
     * activity created last; being static, they reach code that holds no activity reference.
     */
    public static PrefStore session;
    public static PrefStore preferences;
    public static PrefStore prefs;
    public static PrefStore preferenceUtils;
    public static PrefStore PointsFormatter;

    /**
     * Set in onCreate from getLayoutInflater; every popup and alert here inflates its content with
     * it, so none may be built before onCreate runs.
     */
    public LayoutInflater layoutInflater;
    public DrawerLayout drawerLayout;
    /**
     * Registered with drawerLayout in onCreate so the drawer's open and close events reach it.
     */
    public WhamDrawerToggle drawerToggle;
    public View sideMenuView;
    /** The side menu's entries (label and icon) and the screen each opens, by position. */
    public ArrayList<LabeledCount> sideMenuItems = new ArrayList<>();
    /**
     * Grows together with sideMenuItems, one element each per addSideMenuEntry call, so index i in
     * one list matches index i in the other.
     */
    public ArrayList<Intent> sideMenuIntents = new ArrayList<>();
    public LinearLayout headerLayout;
    public LinearLayout middleLayout;
    public LinearLayout footerLayout;
    public LinearLayout footerGiftLayout;
    public LinearLayout pointsLayout;
    public LinearLayout searchLayout;
    public TextView greetingText;
    public TextView pointsText;
    public EditText searchText;
    public EditText searchItemText;
    /**
     * Two alert slots: ShowAlertRunnable and the popup helpers replace primaryAlert, while
     * showInternetError uses secondaryAlert, so a connection error can show without closing the
     * alert already on screen.
     */
    public Dialog primaryAlert;
    public Dialog secondaryAlert;
    public PopupDialog infoDialog;
    /**
     * Screen density from the display metrics, the factor that turns dp into pixels (for example
     * 2.0 makes 10 dp 20 px).
     */
    public float zoom;

    public LocationTracker locationTracker;
    public LocationTracker locationHelper;
    public GoogleApiClient locationClient;

    /** The tab on show (1 home, 2 food, 3 shopping, 4 services) and the parts the screens mark. */
    public int fragmentState;
    public boolean isBrandsTab, isCategoryTab, isItemsTab, searchActive, aroundActive;
    public boolean showHomeFragment, showScanFragment, showRedeemFragment, showCheckinFragment,
            showBillFragment, showDealsFragment, showSearchFragment, showAroundFragment;

    /** The feedback form on show: its question and options list, and the request that posts it. */
    public int feedbackIndex;
    public FeedbackOptionsAdapter feedbackAdapter;
    public ApiRequests pointsApi;
    /** The gift card of the last gift dialog, bought by the "Redeem" action. */
    public GiftCard redeemCard;

    /** The Facebook posts and likes read for points, and the ids that matched so far. */
    public ArrayList nearbyOffers, otherOffers;
    public int pendingWhams, dailyCount;
    public String lastMessage = "", lastAction = "";

    /** Push registration, retried by GcmRegisterTask2 until the key is saved. */
    public GoogleCloudMessaging gcmInstance;
    public String registrationId;
    public int attempts;

    /**
     * Called once at the end of onCreate, after the header, footer, middle layout, search fields
     * and pointsApi are bound, so a subclass may use all of them here.
     */
    public abstract void initViews();

    /** The reply to a request this screen sent; screens that send requests override it. */
    @Override
    public void onResultEvent(RequestHolder holder) {
    }

    /**
     * Order matters here: the preference store and layout come first because every findViewById
     * and popup below depends on them, and initViews runs only once the shared views and pointsApi
     * exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new store is created per screen and assigned to all five static names, so the names
        // stay aliases of one object.
        session = preferences = prefs = preferenceUtils = PointsFormatter = new PrefStore(this);
        setContentView(R.layout.activity_base);
        layoutInflater = getLayoutInflater();
        zoom = getResources().getDisplayMetrics().density;
        drawerLayout = (DrawerLayout) findViewById(R.id.dlBase);
        sideMenuView = findViewById(R.id.llSideMenu);
        drawerToggle = new WhamDrawerToggle(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        // Without this listener the toggle would never learn of drawer slides and could not track
        // the drawer's open state.
        drawerLayout.addDrawerListener(drawerToggle);
        // Adds the entries in menu order; the adapter below reads this list, so it has to be
        // complete before setAdapter.
        addSideMenuEntry(R.string.menu_profile, MyProfileActivity.class);
        addSideMenuEntry(R.string.menu_notifications, NotificationsActivity.class);
        addSideMenuEntry(R.string.menu_active_deals, ActiveDealsActivity.class);
        // The returned Intent is the one stored for this entry, so the extra "from"="mycards"
        // travels with every launch from that item.
        addSideMenuEntry(R.string.menu_redeemed_cards, GiftCardExpandListActivity1.class).putExtra("from", "mycards");
        addSideMenuEntry(R.string.menu_redeem_cards, RedeemCardsActivity.class);
        addSideMenuEntry(R.string.menu_around_me, GeneralAroundMeActivity.class);
        addSideMenuEntry(R.string.menu_maps, MapsActivity.class);
        addSideMenuEntry(R.string.menu_services, ServicesMenuActivity.class);
        addSideMenuEntry(R.string.menu_recharge, RechargeActivity.class);
        addSideMenuEntry(R.string.menu_referral, ReferralActivity.class);
        addSideMenuEntry(R.string.menu_invite, InviteActivity.class);
        addSideMenuEntry(R.string.menu_link_social, LinkSocialMediaActivity.class);
        addSideMenuEntry(R.string.menu_settings, SettingsHomePageActivity.class);
        addSideMenuEntry(R.string.menu_contact_us, ContactUsActivity.class);
        addSideMenuEntry(R.string.menu_how_to_use, HowToUseActivity.class);
        addSideMenuEntry(R.string.menu_video_tutorial, VideoViewActivity.class);
        // The list and the header menu icon each get their own SideMenuClickListener bound to this
        // activity.
        ListView sideMenuList = (ListView) findViewById(R.id.lvSideMenu);
        sideMenuList.setAdapter(new SideMenuAdapter(this, sideMenuItems));
        sideMenuList.setOnItemClickListener(new SideMenuClickListener(this));
        findViewById(R.id.ivHeaderMenu).setOnClickListener(new SideMenuClickListener(this));
        findViewById(R.id.ivHeaderSearch).setOnClickListener(new WhamSearchAdsClickListener(this));
        findViewById(R.id.tvFetchWhams).setOnClickListener(new WhamFetchClickListener(this));
        headerLayout = (LinearLayout) findViewById(R.id.llHeader);
        middleLayout = (LinearLayout) findViewById(R.id.llMiddle);
        footerLayout = (LinearLayout) findViewById(R.id.llFooter);
        footerGiftLayout = (LinearLayout) findViewById(R.id.llFooterGift);
        pointsLayout = (LinearLayout) findViewById(R.id.llPoints);
        searchLayout = (LinearLayout) findViewById(R.id.llSearch);
        greetingText = (TextView) findViewById(R.id.tvGreeting);
        pointsText = (TextView) findViewById(R.id.tvPoints);
        searchText = (EditText) findViewById(R.id.etSearch);
        searchText.setOnEditorActionListener(new HeaderSearchEditorListener(this));
        searchItemText = (EditText) findViewById(R.id.etSearchItem);
        // Created before initViews so subclasses can send requests through it; replies come back
        // to onResultEvent because this activity is passed as the listener.
        pointsApi = new ApiRequests(this, this);
        initViews();
        // Push registration runs only for a logged-in user (non-empty userId) whose key has not
        // yet been marked "Saved", compared without regard to case; an empty or missing status
        // counts as not saved.
        if (!session.getString(PrefStore.userId, "").isEmpty() && !session.getString(PrefStore.gcmKeySendStatus, "").equalsIgnoreCase("Saved")) {
            fetchRegistrationId();
        }
    }

    /**
     * Refreshes the header on each return to the screen, so points earned on another screen show
     * up here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Already on the UI thread here, so runOnUiThread runs the updater at once rather than
        // queueing it.
        runOnUiThread(new HeaderTextUpdater(new FetchWhamsSummaryTask()));
    }

    /** Adds a side menu entry with the placeholder icon; the caller puts the extras its screen reads. */
    public Intent addSideMenuEntry(int label, Class<?> screen) {
        // Every entry gets the same icon resource; only the label differs.
        sideMenuItems.add(new LabeledCount(getString(label), R.drawable.menu_item_icon));
        sideMenuIntents.add(new Intent(this, screen));
        // Returns the Intent just appended, which is the last element because both lists grew by
        // one.
        return sideMenuIntents.get(sideMenuIntents.size() - 1);
    }

    /**
     * True when either the GPS or the network provider is on; location that neither of these two
     * providers supplies does not count.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /** "2016-05-12" and "12/05/2016" become "12-05-2016"; a date it cannot split (as "") comes back as it is. */
    public static String formatDateDmy(String date) {
        // Splits on either separator, so dashes and slashes give the same parts and a mixed input
        // still splits into three.
        String[] parts = date.split("[-/]");
        // A first part of four characters is taken as the year and the parts are reversed;
        // otherwise they are kept in order. Fewer than three parts returns the input unchanged,
        // and parts beyond the third are dropped.
        return parts.length < 3 ? date : parts[0].length() == 4 ? parts[2] + "-" + parts[1] + "-" + parts[0] : parts[0] + "-" + parts[1] + "-" + parts[2];
    }

    /**
     * Posts the work to the UI thread, so background code such as
     * AwardWhamsTypedTask.doInBackground can call this directly; the action string reaches the
     * buttons of ShowAlertRunnable.
     */
    public void showAlertDialog(Context context, String title, String message, String positiveButton,
                                String negativeButton, String action) {
        runOnUiThread(new ShowAlertRunnable(title, message, positiveButton, negativeButton, action));
    }

    /**
     * The loading helpers below all map onto AlertActivity's showLoading and dismissLoading;
     * showLoading() passes an empty message.
     */
    public void showLoading() {
        showLoading("");
    }

    public void hideLoading() {
        dismissLoading();
    }

    public void hideAlert() {
        dismissLoading();
    }

    public void showProgress(String message) {
        showLoading(message);
    }

    public void hideProgress() {
        dismissLoading();
    }

    /**
     * Uses the secondary slot with action "Internet", so it can show while a primary alert is
     * still open.
     */
    public void showInternetError() {
        runOnUiThread(new ShowSecondaryAlertRunnable("Alert!", "No Internet Connection \n Please Try Again.",
                "Ok", "", "Internet"));
    }

    public void showNoNetwork() {
        showInternetError();
    }

    /** Starts the location updates, or asks the user to turn location on. */
    public void requestLocation() {
        // When a provider is on, a new LocationTracker bound to this activity is started;
        // otherwise the alert carries action "GPS" for its button listener.
        if (isLocationEnabled(this)) {
            new LocationTracker(this).start();
        } else {
            showAlertDialog(this, "Alert!", "Please enable your location.", "Ok", "", "GPS");
        }
    }

    public void showEnableLocation() {
        requestLocation();
    }

    /**
     * Asks Play services to turn location on; its answer reaches onActivityResult with request
     * code 3 (see ResolutionResultCallback).
     */
    public void connectLocationClient() {
        // The client is built with only the location API and stored in locationClient.
        locationClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        locationClient.connect();
        // Asks for high-accuracy settings; setAlwaysShow(true) makes Play services show the enable
        // dialog without its "never" choice.
        LocationSettingsRequest request = new LocationSettingsRequest.Builder()
                .addLocationRequest(LocationRequest.create().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                .setAlwaysShow(true).build();
        // Issued right after connect(), which returns before the connection completes; the outcome
        // arrives later in ResolutionResultCallback.
        LocationServices.SettingsApi.checkLocationSettings(locationClient, request)
                .setResultCallback(new ResolutionResultCallback(this));
    }

    /** True when Bluetooth is on; otherwise says so, offering to turn it on. */
    public boolean checkBluetoothState() {
        // getDefaultAdapter returns null on a device without Bluetooth, which is the first case
        // below.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            showAlertDialog(this, "Alert!", "BlueTooth not supported.", "Ok", "", "");
            return false;
        }
        // The alert's "BlueTooth" action makes handleMenuAction turn Bluetooth on when the user
        // answers Yes.
        if (!adapter.isEnabled()) {
            showAlertDialog(this, "Alert!", "Please enable your mobile Bluetooth \n to know the offers around you.",
                    "Yes", "No", "BlueTooth");
        }
        // Read again after the alert is posted, but the alert only shows later, so an off adapter
        // still returns false here.
        return adapter.isEnabled();
    }

    /** Sets the app's font on every text under the given layout. */
    public void applyTypeface(ViewGroup root) {
        // Loads the font from the app's assets on every call and hands it to the recursive
        // overload.
        applyTypeface(root, Typeface.createFromAsset(getAssets(), "Gotham-Light.otf"));
    }

    public void applyTypeface(ViewGroup root, Typeface font) {
        // Walks the tree depth first: groups are descended into, and every TextView, including its
        // subclasses such as buttons and edit fields, gets the font; other views are skipped.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof ViewGroup) {
                applyTypeface((ViewGroup) child, font);
            } else if (child instanceof TextView) {
                ((TextView) child).setTypeface(font);
            }
        }
    }

    /**
     * Records the tab on show in fragmentState, using the numbering described at that field.
     */
    public void setFragmentState(int state) {
        fragmentState = state;
    }

    /** Called with the message or action of an alert the user closed; screens that care override it. */
    public void handleCityInfoDismissed(String message) {
    }

    /** Adds the actions of this class's popups to those of AlertActivity. */
    @Override
    public void handleMenuAction(String action) {
        // Actions are matched without regard to case, and any action not handled here falls
        // through to AlertActivity.
        if (action.equalsIgnoreCase("Redeem")) {
            // Buys redeemCard, the card set by the last showGiftDialog, sending the user id, the
            // current LocationTracker coordinates as strings and the value "2". A true result
            // means the request went out, so loading shows until the reply; false shows the
            // connection alert.
            if (pointsApi.userGiftCardRedeem(session.getString(PrefStore.userId, ""), redeemCard.id,
                    "" + LocationTracker.getInstance().latitude, "" + LocationTracker.getInstance().longitude, "2")) {
                showLoading("");
            } else {
                showInternetError();
            }
        } else if (action.equalsIgnoreCase("GiftCard")) {
            // Only screens that implement RewardListener react to "GiftCard"; on any other screen
            // the action does nothing.
            if (this instanceof RewardListener) {
                ((RewardListener) this).showRewardDialog();
            }
        } else if (action.equalsIgnoreCase("BlueTooth")) {
            // The answer to the Bluetooth alert raised in checkBluetoothState.
            setBluetoothEnabled(true);
        } else {
            super.handleMenuAction(action);
        }
    }

    /** Shows the reward popup and records the points for the user. */
    public void showWhamsPopup(String storeId, String points, int type, String refId, String title, String message) {
        // The popup shows at once and does not wait for the server; the task saves the points in
        // the background and updates the stored total only on success.
        showSimplePopup(points, title, message);
        new AwardWhamsTypedTask(storeId, points, type, refId).execute();
    }

    /** As showWhamsPopup for whole points; the check-in list passes 9 as its last value, which nothing reads. */
    public void showWhamsPopupWithId(String storeId, int points, int type, String refId, String title,
                                     String message, int id) {
        showWhamsPopup(storeId, "" + points, type, refId, title, message);
    }

    /** Shows the reward popup for points the server has already recorded. */
    public void showSimplePopup(final String points, final String title, final String message) {
        // Posted to the UI thread so the reward popup can be raised from background code.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View content = layoutInflater.inflate(R.layout.wham_points_popup, null);
                PopupDialog dialog = new PopupDialog(BaseActivity.this, content, false);
                ((TextView) content.findViewById(R.id.tvAlertTitle)).setText(title);
                ((TextView) content.findViewById(R.id.tvAlertMsg)).setText(message);
                // The single Ok button only closes this popup; it does not touch primaryAlert.
                content.findViewById(R.id.llYesClick).setOnClickListener(new DismissClickListener(dialog));
                dialog.showIfActive();
            }
        });
    }

    /** The info graphic of one part ("W" for Wham!s, "gen" for the app) that the settings name. */
    public void showInfoPopup(String part) {
        // Builds the view directly, not through runOnUiThread, so callers must already be on the
        // UI thread; the dialog is kept in infoDialog.
        View content = layoutInflater.inflate(R.layout.infoview, null);
        infoDialog = new PopupDialog(this, content, 1.0);
        // "W", in any case, selects the Wham!s image URL and any other value the general one. The
        // last value, 24*60*60*1000, equals 86,400,000, the milliseconds in one day, passed on to
        // ImageLoader.
        ImageLoader.load((ImageView) content.findViewById(R.id.ivInfo),
                session.getString(part.equalsIgnoreCase("W") ? PrefStore.wImgUrl : PrefStore.genImgUrl, ""),
                R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);
        content.findViewById(R.id.btnDismiss).setOnClickListener(new DismissClickListener(infoDialog));
        infoDialog.show();
    }

    /** The offer a scanned code carries; closing it awards the offer's Wham!s. */
    public void showGiftCardOffer(Product offer) {
        // A plain Dialog built on the calling thread, so this must run on the UI thread; the title
        // bar is removed before the content is set.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_productview1);
        ((TextView) dialog.findViewById(R.id.tv_shop_title)).setText(offer.title);
        ((TextView) dialog.findViewById(R.id.tv_shop_desc)).setText(offer.description);
        ((TextView) dialog.findViewById(R.id.tvFeatures1)).setText(offer.feature1);
        ((TextView) dialog.findViewById(R.id.tvFeatures2)).setText(offer.feature2);
        ((TextView) dialog.findViewById(R.id.tvFeatures3)).setText(offer.feature3);
        ImageLoader.load((ImageView) dialog.findViewById(R.id.ivProductImage), offer.imgUrl,
                R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000);
        // The attachment row opens the offer's link through LinkClickListener.
        dialog.findViewById(R.id.llAtachment).setOnClickListener(new LinkClickListener(this, offer));
        // The dismiss row goes through QrRewardListener, which receives the dialog and the offer,
        // so closing is tied to the reward.
        dialog.findViewById(R.id.llDismiss).setOnClickListener(new QrRewardListener(this, dialog, offer));
        // Back and outside touches cannot close it, leaving the dismiss row as the only way out.
        dialog.setCancelable(false);
        dialog.show();
    }

    /** Says the offer was saved; its Ok lets the listener show the feedback reward. */
    public void showGiftCardOffer(final RewardListener listener) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The new alert replaces primaryAlert; the click reads the field when tapped and
                // dismisses whatever it holds then, before handing over to the listener.
                primaryAlert = buildAlert("Success!", "Your offer has been saved in Redeemed cards section.", "Ok", "",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                primaryAlert.dismiss();
                                listener.showRewardDialog();
                            }
                        }, null);
            }
        });
    }

    /** Tells the result of a feedback; its Ok lets the listener give the reward. */
    public void showFeedbackRequest(final FeedbackListener listener, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only Ok is shown because the negative label is empty, which makes buildAlert
                // hide that button.
                primaryAlert = buildAlert("Thank you!", message, "Ok", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        primaryAlert.dismiss();
                        listener.onFeedbackSubmitted();
                    }
                }, null);
            }
        });
    }

    /** Asks before buying the offer's gift card with Wham!s; yes buys it through the offer's requests. */
    public void showFeedbackDialog(final RedeemOffer offer) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The No button is DismissClickListener(null), which closes whatever primaryAlert
                // holds when tapped.
                primaryAlert = buildAlert("Alert!", "Do you want to purchase this gift card ?", "Yes", "No",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                primaryAlert.dismiss();
                                // Unlike handleMenuAction, this uses the offer's own request
                                // client and its card's gcId; true means the request was sent and
                                // loading shows, false shows the connection alert.
                                if (offer.getApiClient().userGiftCardRedeem(session.getString(PrefStore.userId, ""),
                                        offer.getGiftCard().gcId, "" + LocationTracker.getInstance().latitude,
                                        "" + LocationTracker.getInstance().longitude, "2")) {
                                    showLoading("");
                                } else {
                                    showInternetError();
                                }
                            }
                        }, new DismissClickListener(null));
            }
        });
    }

    /** Says the gift card was redeemed and, when it may be shared, offers to share it. */
    public void showShareCardOffer(final ShareCardOffer offer, final int canShare) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only canShare == 1 gives Share and Later; any other value, 0 for instance, gives
                // the plain message and a lone Ok, since the empty negative label hides the second
                // button.
                primaryAlert = buildAlert("Success!", canShare == 1
                                ? "You have successfully redeemed this Giftcard. Do you want to share it with a friend?"
                                : "You have successfully redeemed this Giftcard", canShare == 1 ? "Share" : "Ok",
                        canShare == 1 ? "Later" : "", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                primaryAlert.dismiss();
                                // Ok on a non-shareable card only dismisses; the share dialog
                                // opens only for the shareable case.
                                if (canShare == 1) {
                                    offer.showShareDialog("");
                                }
                            }
                        }, new DismissClickListener(null));
            }
        });
    }

    /** The feedback form, one question at a time, its comments and submit at the end. */
    public void showFeedbackDialog(FeedbackForm feedback) {
        // Built on the calling thread, so this must run on the UI thread.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_feedback);
        TextView questionText = (TextView) dialog.findViewById(R.id.tvQuestion);
        ListView optionsList = (ListView) dialog.findViewById(R.id.lvOptions);
        // Restarts at the first question each time the form opens; the index and adapter live on
        // the activity, with static accessors, so the listeners built below can read and advance
        // them.
        feedbackIndex = 0;
        // Reads question 0 unchecked, so a form must have at least one question; an empty list
        // throws IndexOutOfBoundsException.
        feedbackAdapter = new FeedbackOptionsAdapter(this, feedback.questions.get(feedbackIndex).options);
        optionsList.setAdapter(feedbackAdapter);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(feedback.title);
        // Numbers questions from one: index 0 shows as "1. " before its text.
        questionText.setText((feedbackIndex + 1) + ". " + feedback.questions.get(feedbackIndex).text);
        ImageLoader.load((ImageView) dialog.findViewById(R.id.ivProductImage), feedback.imageUrl,
                R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000);
        // Option taps, Next, Submit and dismiss each get a listener holding this activity and the
        // views they change, so moving between questions happens in those listeners, not here.
        optionsList.setOnItemClickListener(new ItemSelectListener2(this, feedback));
        // Next gets the question text, the options list and the bottom and comments layouts, the
        // views it swaps as the form advances.
        dialog.findViewById(R.id.llNext).setOnClickListener(new QuestionNextListener(this, feedback, questionText,
                optionsList, (LinearLayout) dialog.findViewById(R.id.llBottom),
                (LinearLayout) dialog.findViewById(R.id.llComments)));
        // Submit receives the comments field so it can send the typed text with the answers.
        dialog.findViewById(R.id.llSubmit).setOnClickListener(new AnswerSubmitListener(this, dialog, feedback,
                (EditText) dialog.findViewById(R.id.etComments)));
        // Dismiss goes through DialogResetListener, which gets both the activity and the dialog.
        dialog.findViewById(R.id.llDismiss).setOnClickListener(new DialogResetListener(this, dialog));
        // Back cannot close the form; only its own dismiss row can.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * A gift card: choice "2" offers it for Wham!s ("REDEEM NOW"), any other choice saves it
     * ("Save"). Its button is GiftCardRedeemClickListener.
     */
    public void showGiftDialog(GiftCard item, String choice) {
        // Stored before the dialog is built, so a later "Redeem" action in handleMenuAction buys
        // this card; opening another gift dialog replaces it.
        redeemCard = item;
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.feedback_giftdialog);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(item.title);
        ((TextView) dialog.findViewById(R.id.tvDescription)).setText(item.description);
        ((TextView) dialog.findViewById(R.id.tvValidity)).setText("Valid upto " + item.validUntil);
        ((TextView) dialog.findViewById(R.id.tvAddress)).setText(item.addressLine1 + "\n" + item.addressLine2);
        ((TextView) dialog.findViewById(R.id.tvStoreAddress)).setText(item.storeAddress);
        ((TextView) dialog.findViewById(R.id.tvPoints)).setText(item.price);
        // The points row shows only for choice "2", compared without regard to case; the button
        // label on the next line follows the same test.
        dialog.findViewById(R.id.llWhamPoints).setVisibility(choice.equalsIgnoreCase("2") ? View.VISIBLE : View.GONE);
        ((TextView) dialog.findViewById(R.id.tv_redeemtext)).setText(choice.equalsIgnoreCase("2") ? "REDEEM NOW" : "Save");
        // Both images use the banner placeholder and the same one-day value as the other popups.
        ImageLoader.load((ImageView) dialog.findViewById(R.id.ivGiftCard), item.imageUrl,
                R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000);
        ImageLoader.load((ImageView) dialog.findViewById(R.id.ivStoreImage), item.storeImageUrl,
                R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000);
        // The redeem button's listener gets the dialog, the choice and the card, so it decides
        // between buying and saving.
        dialog.findViewById(R.id.llRedeem).setOnClickListener(new GiftCardRedeemClickListener(this, dialog, choice, item));
        // Unlike the offer and feedback dialogs, this one closes on a touch outside it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /** Asks for the points of the Facebook posts and likes that named the brand. */
    public void fetchWhamsForPoints(String postIds, String likeIds) {
        // Passes both id strings as given to SocialMediaPointsTask, which runs in the background.
        new SocialMediaPointsTask(this, postIds, likeIds).execute();
    }

    public void fetchRegistrationId() {
        // Starts the registration task; onCreate calls this only when the key is not yet marked
        // saved.
        new GcmRegisterTask2(this).execute();
    }

    public static void registerDevice(BaseActivity activity) {
        // Sends the device key to the server in the background through GcmKeySendTask.
        new GcmKeySendTask(activity).execute();
    }

    /**
     * The static accessors from here on read or write one field of the given activity, giving the
     * task and listener classes access to per-screen state; this one returns the global sender id
     * whatever activity is passed.
     */
    public static String getSenderId(BaseActivity activity) {
        return AppGlobals.senderId;
    }

    public static GoogleCloudMessaging getGcmInstance(BaseActivity activity) {
        return activity.gcmInstance;
    }

    public static void setGcmInstance(BaseActivity activity, GoogleCloudMessaging gcm) {
        activity.gcmInstance = gcm;
    }

    public static String getRegistrationId(BaseActivity activity) {
        return activity.registrationId;
    }

    public static void setRegistrationId(BaseActivity activity, String id) {
        activity.registrationId = id;
    }

    public static int getAttempts(BaseActivity activity) {
        return activity.attempts;
    }

    /**
     * Counts registration attempts on the given activity; nothing here resets the count.
     */
    public static void incrementAttempts(BaseActivity activity) {
        activity.attempts++;
    }

    /**
     * The question index of the form opened by showFeedbackDialog, which restarts it at 0.
     */
    public static int getFeedbackIndex(BaseActivity activity) {
        return activity.feedbackIndex;
    }

    public static void setFeedbackIndex(BaseActivity activity, int index) {
        activity.feedbackIndex = index;
    }

    public static FeedbackOptionsAdapter getFeedbackAdapter(BaseActivity activity) {
        return activity.feedbackAdapter;
    }

    public static void setFeedbackAdapter(BaseActivity activity, FeedbackOptionsAdapter adapter) {
        activity.feedbackAdapter = adapter;
    }

    public static ApiRequests getPointsApi(BaseActivity activity) {
        return activity.pointsApi;
    }

    /**
     * The post and like lists start as null and stay so until a setter fills them.
     */
    public static ArrayList getNearbyOffers(BaseActivity activity) {
        return activity.nearbyOffers;
    }

    public static void setNearbyOffers(BaseActivity activity, ArrayList posts) {
        activity.nearbyOffers = posts;
    }

    public static ArrayList getOtherOffers(BaseActivity activity) {
        return activity.otherOffers;
    }

    public static void setOtherOffers(BaseActivity activity, ArrayList likes) {
        activity.otherOffers = likes;
    }

    public static int getPendingWhams(BaseActivity activity) {
        return activity.pendingWhams;
    }

    public static void setPendingWhams(BaseActivity activity, int count) {
        activity.pendingWhams = count;
    }

    public static int getDailyCount(BaseActivity activity) {
        return activity.dailyCount;
    }

    public static void setDailyCount(BaseActivity activity, int count) {
        activity.dailyCount = count;
    }

    public static String getLastMessage(BaseActivity activity) {
        return activity.lastMessage;
    }

    public static void setLastMessage(BaseActivity activity, String ids) {
        activity.lastMessage = ids;
    }

    public static String getLastAction(BaseActivity activity) {
        return activity.lastAction;
    }

    public static void setLastAction(BaseActivity activity, String ids) {
        activity.lastAction = ids;
    }

    /**
     * Shared builder for every slide-up alert here. It must run on the UI thread; callers reach it
     * through runOnUiThread.
     */
    Dialog buildAlert(String title, String message, String positiveButton, String negativeButton,
                      View.OnClickListener yes, View.OnClickListener no) {
        // Inflated fresh for each alert, so no views are shared between two alerts.
        View content = layoutInflater.inflate(R.layout.custom_dialog, null);
        // Width is the stored device width, 720 when none is stored, and height wraps the content.
        Dialog dialog = new SlideUpDialog(this, content, session.getInt(PrefStore.deviceWidth, 720),
                ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // Back cannot close the alert, so its visible buttons are the only way to dismiss it.
        dialog.setCancelable(false);
        ((TextView) content.findViewById(R.id.tvAlertTitle)).setText(title);
        ((TextView) content.findViewById(R.id.tvAlertMessage)).setText(message);
        ((TextView) content.findViewById(R.id.tvYesButton)).setText(positiveButton);
        ((TextView) content.findViewById(R.id.tvNoButton)).setText(negativeButton);
        View yesClick = content.findViewById(R.id.llYesClick);
        View noClick = content.findViewById(R.id.llNoClick);
        // A null or empty label hides its button; the listener is still attached but cannot be
        // tapped.
        yesClick.setVisibility(positiveButton == null || positiveButton.equals("") ? View.GONE : View.VISIBLE);
        noClick.setVisibility(negativeButton == null || negativeButton.equals("") ? View.GONE : View.VISIBLE);
        // A null listener, as passed by the popup helpers for No, leaves that button without a
        // click action.
        yesClick.setOnClickListener(yes);
        noClick.setOnClickListener(no);
        // Showing a dialog on a finishing activity fails with a window error, so it is built but
        // left unshown.
        if (!isFinishing()) {
            dialog.show();
        }
        // Returned even when not shown, so callers always have a dialog to store in primaryAlert
        // or secondaryAlert.
        return dialog;
    }

    /** Closes the given dialog, or the primary alert when none is given. */
    public class DismissClickListener implements View.OnClickListener {
        /**
         * When null, onClick falls back to primaryAlert read at click time, not when the listener
         * was made.
         */
        public final Dialog dialog;

        DismissClickListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            (dialog != null ? dialog : primaryAlert).dismiss();
        }
    }

    /** The alert of showAlertDialog: its positive button logs out an expired session or runs the action. */
    public class ShowAlertRunnable implements Runnable {
        /**
         * Kept so the button listeners, which receive this runnable, can reach the activity.
         */
        public final BaseActivity activity = BaseActivity.this;
        public final String title, message, positiveButton, negativeButton, action;

        ShowAlertRunnable(String title, String message, String positiveButton, String negativeButton, String action) {
            this.title = title;
            this.message = message;
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
            // A null action becomes "", so the listeners and getAction always get a string.
            this.action = action == null ? "" : action;
        }

        public static String getMessage(ShowAlertRunnable runnable) {
            return runnable.message;
        }

        public static String getAction(ShowAlertRunnable runnable) {
            return runnable.action;
        }

        @Override
        public void run() {
            // Closes any primary alert still showing, so at most one primary alert stays on
            // screen.
            if (primaryAlert != null && primaryAlert.isShowing()) {
                primaryAlert.dismiss();
            }
            // Positive goes to LogoutClickListener and negative to DismissRetryClickListener, both
            // given this runnable to read its message and action.
            primaryAlert = buildAlert(title, message, positiveButton, negativeButton,
                    new LogoutClickListener(this), new DismissRetryClickListener(this));
        }
    }

    /** The alert of showInternetError, kept apart so it can stand over another alert. */
    public class ShowSecondaryAlertRunnable implements Runnable {
        /**
         * Holds the activity for the listeners that receive this runnable.
         */
        public final BaseActivity activity = BaseActivity.this;
        public final String title, message, positiveButton, negativeButton, action;

        ShowSecondaryAlertRunnable(String title, String message, String positiveButton, String negativeButton, String action) {
            this.title = title;
            this.message = message;
            this.positiveButton = positiveButton;
            this.negativeButton = negativeButton;
            // The action is stored as given, without the null-to-empty step of ShowAlertRunnable.
            this.action = action;
        }

        public static String getMessage(ShowSecondaryAlertRunnable runnable) {
            return runnable.message;
        }

        public static String getAction(ShowSecondaryAlertRunnable runnable) {
            return runnable.action;
        }

        @Override
        public void run() {
            // Replaces only an earlier secondary alert, leaving primaryAlert untouched.
            if (secondaryAlert != null && secondaryAlert.isShowing()) {
                secondaryAlert.dismiss();
            }
            // Positive goes to SessionExpiredClickListener and negative to
            // DialogDismissClickListener2, each given this runnable.
            secondaryAlert = buildAlert(title, message, positiveButton, negativeButton,
                    new SessionExpiredClickListener(this), new DialogDismissClickListener2(this));
        }
    }

    /** Refreshes the header's greeting and points from the stored values. */
    public class FetchWhamsSummaryTask {
        /**
         * Holds only the enclosing activity; onResume hands a new instance to HeaderTextUpdater.
         */
        public final BaseActivity activity = BaseActivity.this;
    }

    /** Awards the points of a page viewed until its countdown ended, as the PDF and video screens do (type 10). */
    public class AwardWhamsTask extends AwardWhamsTypedTask {
        public AwardWhamsTask(String storeId, String points, String refId) {
            // Fixes the point type at 10; store, points and reference id pass through unchanged.
            super(storeId, points, 10, refId);
        }
    }

    /** Records awarded points for the user, adds them to the stored total and refreshes the header. */
    public class AwardWhamsTypedTask extends AsyncTask<Object, Void, String> {
        /**
         * Every showWhamsPopup call creates a new task, since an AsyncTask can be executed only
         * once.
         */
        public final BaseActivity activity = BaseActivity.this;
        public final String storeId, points, refId;
        public final int type;

        /**
         * Points come as a string because they go to the server as given and are parsed only after
         * a successful reply.
         */
        AwardWhamsTypedTask(String storeId, String points, int type, String refId) {
            this.storeId = storeId;
            this.points = points;
            this.type = type;
            this.refId = refId;
        }

        @Override
        public String doInBackground(Object... params) {
            // Runs off the UI thread, so this blocking network call cannot freeze the screen.
            String response = new ServiceClient(activity).saveWhamPoint(session.getString(PrefStore.userId, ""),
                    storeId, points, type, refId);
            try {
                // Success means the reply's ResultType begins with "$200"; any other result leaves
                // the stored total as it was and shows no alert.
                if (new JSONObject(response).getString("ResultType").startsWith("$200")) {
                    // Adds the awarded points to the stored total, which starts at 0 when nothing
                    // is stored: a total of 120 and points "30" give 150.
                    session.putInt(PrefStore.whamPoints, session.getInt(PrefStore.whamPoints, 0) + Integer.parseInt(points));
                    // Posted to the UI thread because the header views cannot be changed from this
                    // background thread.
                    runOnUiThread(new UserGreetingRunnable(this));
                }
            } catch (Exception e) {
                // Any failure lands here: a reply that is not JSON, a missing ResultType or points
                // that are not a whole number; showAlertDialog posts to the UI thread, so it can
                // be called from here.
                e.printStackTrace();
                showAlertDialog(activity, "Alert!", "Your Wham!s could not be saved. Please try again.", "Ok", "", "");
            }
            // Returns the raw server reply whether or not the points were saved.
            return response;
        }
    }
}
