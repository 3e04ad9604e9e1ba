/*
 * Runs the home screen: it loads a list of items for the user's location into a RecyclerView,
 * pages more in as the list scrolls, and handles a code-scan flow whose looked-up result opens a
 * product, feedback or gift-card dialog. Requests go out through apiClient, built with this
 * fragment as listener, and replies arrive in onResultEvent, which switches on the request kind
 * and updates views, prefs and the shared AppGlobals state. Paging runs from the adapter's
 * onItemsLoaded callback, guarded by loading and endReached, to loadMoreHomeAds and back into the
 * WS_MOREHOMESCREEN_ADS case. Nearly every method casts hostActivity, set in onAttach, to
 * BaseActivity, so the host must be one. Static accessors at the end hand fields to the listener
 * classes the dialogs use.
 */
package app.home;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.FeedbackListener;
import app.callbacks.LocationListener;
import app.callbacks.RedeemOffer;
import app.callbacks.RewardListener;
import app.callbacks.ShareCardOffer;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listing.FeedbackOptionsAdapter;
import app.listing.HomeAdapter;
import app.location.LocationTracker;
import app.model.Ad2;
import app.model.Badge;
import app.model.Catalog;
import app.model.Detail;
import app.model.FeedbackForm;
import app.model.GiftCard;
import app.model.Product;
import app.model.Snapshot;
import app.notify.AppGlobals;
import app.notify.PopupDialog;
import app.util.Logger;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ScannerActivity2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class HomeFragment extends Fragment implements ResponseListener, LocationListener, RewardListener, RedeemOffer, ShareCardOffer, FeedbackListener {

    /**
     * Static, so it is shared by every HomeFragment instance and holds whichever city picker
     * showCityPicker opened last.
     */
    public static PopupDialog cityDialog;
    public Activity hostActivity;
    public RecyclerView recyclerView;
    public ApiRequests apiClient;
    public Snapshot feedbackResult;
    public HomeAdapter adapter;
    public static ImageView storeImage;
    public FeedbackOptionsAdapter optionAdapter;
    /**
     * Set once a page request fails or comes back empty; after that onItemsLoaded stops asking for
     * more pages for the life of this instance.
     */
    public boolean endReached = false;
    /**
     * True while a page request is in flight, so repeated scroll callbacks do not send duplicate
     * requests; cleared only when a non-empty page arrives.
     */
    public boolean loading = false;
    public Badge badgeResult;
    /**
     * Static and replaced each time the list is rebuilt, so it always points at the manager most
     * recently attached to a list by any instance.
     */
    public static LinearLayoutManager layoutManager;
    public LinearLayout rootLayout;
    public SwipeRefreshLayout swipeRefresh;
    public PrefStore prefs;
    /**
     * The last page returned by the load-more request, before it is appended to homeItems.
     */
    public ArrayList<Ad2> fetchedItems;
    public GiftCard giftCard;
    /**
     * The catalog from the cities reply, kept in a field so the UI-thread runnable can read it
     * after the reply handler returns.
     */
    public Catalog selectedCity;

    /**
     * The running list of loaded items; onItemsLoaded replaces it with the adapter's list and each
     * later page is appended to it.
     */
    public ArrayList<Ad2> homeItems = new ArrayList<>();
    /**
     * Which question of the current feedback form showFeedbackDialog displays; listeners move it
     * forward through setQuestionIndex.
     */
    public int questionIndex = 0;


    /**
     * Coming back to the screen restarts any feedback form at its first question and pushes the
     * latest viewed ids from AppGlobals into the adapter so the rows redraw with them.
     */
    @Override
    public void onResume() {
        super.onResume();
        questionIndex = 0;
        if (AppGlobals.itemNames != null && adapter != null) {
            adapter.viewedIds = AppGlobals.itemNames;
            adapter.notifyDataSetChanged();
        }
        hostActivity.runOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }


    /**
     * Shows the points popup for the last scanned feedback form, but only when a form exists and
     * its points are above zero; for points 0 or a null form nothing appears.
     */
    @Override
    public void showRewardDialog() {
        if (feedbackResult != null)
            if (feedbackResult.feedbackForm != null)
                if (feedbackResult.feedbackForm.points > 0) {

                    ((BaseActivity) hostActivity).showWhamsPopup("0", feedbackResult.feedbackForm.points + "", 6, feedbackResult.feedbackForm.title, "Eye for an Eye!", "You’ve earned " + feedbackResult.feedbackForm.points + " Wham!s for providing your feedback.");
                }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
    }

    /**
     * Because layoutManager is static, another instance may already own it; the identity check
     * clears it only when it still belongs to this fragment's list, so a newer fragment's manager
     * is left alone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null && recyclerView.getLayoutManager() == layoutManager) {
            layoutManager = null;
        }
    }

    /**
     * Shows the host's header, footer and points bar, inflates the layout, then wires refresh,
     * scanning and the list before the first load; if the host's intent carries a gift card under
     * "object", it also opens a gift-card popup. The order matters: loadHomeData reads apiClient,
     * recyclerView and swipeRefresh, so all three must exist before it is called.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((BaseActivity) hostActivity).footerLayout.setVisibility(View.VISIBLE);
        ((BaseActivity) hostActivity).headerLayout.setVisibility(View.VISIBLE);
        ((BaseActivity) hostActivity).pointsLayout.setVisibility(View.VISIBLE);
        rootLayout = (LinearLayout) inflater.inflate(R.layout.homescreen_new, null);
        prefs = new PrefStore(hostActivity);


        swipeRefresh = (SwipeRefreshLayout) rootLayout.findViewById(R.id.srlSwipe);


        // Pull to refresh reloads from the first page when location is on; otherwise it only asks
        // for location and the spinner is not stopped here.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (BaseActivity.isLocationEnabled(hostActivity))
                    loadHomeData(1, "0", "0");
                else
                    ((BaseActivity) hostActivity).requestLocation();
            }
        });

        // Built before loadHomeData runs, since loading the first page goes through this client
        // and its replies come back to this fragment.
        apiClient = new ApiRequests(hostActivity, this);
        if (!BaseActivity.isLocationEnabled(hostActivity))
            ((BaseActivity) hostActivity).requestLocation();

        ((BaseActivity) hostActivity).checkBluetoothState();
        recyclerView = (RecyclerView) rootLayout.findViewById(R.id.fragment_list_rv);
        // This manager is attached at once but is replaced whenever items are shown, because both
        // display paths build a fresh vertical manager.
        layoutManager = new LinearLayoutManager(hostActivity);

        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);

        // The scanner hands the code it read back here, under request code 45.
        rootLayout.findViewById(R.id.tvScanCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(hostActivity, ScannerActivity2.class), 45);
            }
        });

        loadHomeData(1, "0", "0");


        // The gift card arrives as a serialized extra on the host's intent; both buttons remove
        // the extra, so a view rebuilt after the popup closes does not show the same card again.
        if (hostActivity.getIntent().hasExtra("object")) {
            this.giftCard = (GiftCard) hostActivity.getIntent().getExtras().get("object");

            final GiftCard gift = this.giftCard;
            final Dialog dialog = new Dialog(hostActivity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            dialog.setContentView(R.layout.popup_giftcard_notification);


            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            ImageView ivGiftCard = (ImageView) dialog.findViewById(R.id.ivGiftCard);
            ImageView ivStoreImage = (ImageView) dialog.findViewById(R.id.ivStoreImage);

            LinearLayout llRedeemShare = (LinearLayout) dialog.findViewById(R.id.llRedeemShare);
            LinearLayout llDismiss = (LinearLayout) dialog.findViewById(R.id.llDismiss);
            TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
            TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
            TextView tvValidity = (TextView) dialog.findViewById(R.id.tvValidity);
            TextView tvAddress = (TextView) dialog.findViewById(R.id.tvAddress);
            TextView tvPoints = (TextView) dialog.findViewById(R.id.tvPoints);
            TextView tvStoreAddress = (TextView) dialog.findViewById(R.id.tvStoreAddress);
            TextView tvDistance = (TextView) dialog.findViewById(R.id.tvDistance);
            TextView tvShareAndRedeem = (TextView) dialog.findViewById(R.id.tvShareAndRedeem);
            EditText et_phonenum = (EditText) dialog.findViewById(R.id.etPhoneNum);

            double distance = 0;
            // Double.parseDouble throws NumberFormatException on a non-numeric or null coordinate,
            // which would end onCreateView here.
            double latitude = Double.parseDouble(gift.latitude);
            double longitude = Double.parseDouble(gift.longitude);

            distance = ApiHelper.getInstance().distanceMeters(LocationTracker.getInstance().latitude,
                    LocationTracker.getInstance().longitude,
                    latitude,
                    longitude);


            // Meters become kilometers and "#.#" keeps at most one decimal, dropping a zero
            // fraction: 12,340 m gives 12.34 and the text " 12.3 km away"; 3,000 m gives " 3 km
            // away".
            double km = distance * 0.001;
            DecimalFormat df = new DecimalFormat("#.#");
            tvDistance.setText(" " + df.format(km) + " km away");


            tvPoints.setText("" + gift.points);
            tvTitle.setText(gift.title);
            tvDescription.setText(gift.description);

            tvValidity.setText("Valid upto " + BaseActivity.formatDateDmy(gift.validUntil));
            tvAddress.setText(gift.addressLine1 + "\n" + gift.addressLine2);
            tvStoreAddress.setText(gift.storeAddress);

            // Only a canShare of exactly 1 gets the share label; 0, 2 or any other value shows
            // "REDEEM".
            tvShareAndRedeem.setText(gift.canShare == 1 ? "REDEEM & SHARE" : "REDEEM");
            llRedeemShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // canShare <= 0 does nothing except dismiss. A value of 1 opens the share
                    // dialog. Every value above 1 makes the same apiClient.userGiftCardRedeemAlt call whatever the
                    // user id or token, or asks for location.
                    if (gift.canShare > 0)
                        if (gift.canShare == 1) {
                            showShareDialog("");
                        } else if (HomeFragment.this.prefs.getString(PrefStore.userId, "").equalsIgnoreCase("")) {
                            if (BaseActivity.isLocationEnabled(HomeFragment.this.hostActivity)) {
                                HomeFragment.this.apiClient.userGiftCardRedeemAlt(HomeFragment.this.prefs.getString(PrefStore.userId, ""), gift.id, LocationTracker.getInstance().latitude + "", LocationTracker.getInstance().longitude + "", "2");
                                ((BaseActivity) HomeFragment.this.hostActivity).showLoading("");
                            } else
                                ((BaseActivity) HomeFragment.this.hostActivity).requestLocation();
                        } else if (AppGlobals.authToken != "") {
                            if (BaseActivity.isLocationEnabled(HomeFragment.this.hostActivity)) {


                                HomeFragment.this.apiClient.userGiftCardRedeemAlt(HomeFragment.this.prefs.getString(PrefStore.userId, ""), gift.id, LocationTracker.getInstance().latitude + "", LocationTracker.getInstance().longitude + "", "2");
                                ((BaseActivity) HomeFragment.this.hostActivity).showLoading("");
                            } else
                                ((BaseActivity) HomeFragment.this.hostActivity).requestLocation();
                        } else {
                            if (BaseActivity.isLocationEnabled(HomeFragment.this.hostActivity)) {
                                HomeFragment.this.apiClient.userGiftCardRedeemAlt(HomeFragment.this.prefs.getString(PrefStore.userId, ""), gift.id, LocationTracker.getInstance().latitude + "", LocationTracker.getInstance().longitude + "", "2");
                                ((BaseActivity) HomeFragment.this.hostActivity).showLoading("");
                            } else
                                ((BaseActivity) HomeFragment.this.hostActivity).requestLocation();
                        }
                    // Runs after every branch, so the popup closes even when the tap only asked
                    // for location or did nothing.
                    dialog.dismiss();
                    hostActivity.getIntent().removeExtra("object");
                }
            });

            llDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    hostActivity.getIntent().removeExtra("object");
                }
            });

            // The last argument works out to 1000 × 60 × 60 × 24 = 86,400,000, the number of
            // milliseconds in a day; every image load in this class passes the same value.
            ImageLoader.load(ivGiftCard, gift.imageUrl, R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);
            ImageLoader.load(ivStoreImage, gift.storeImageUrl, R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);

            dialog.show();
        }

        // The view was inflated with a null parent, so its layout params are set here to fill the
        // container.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return rootLayout;
    }

    /**
     * Only a first argument of 1 does anything; every other value returns without effect. cart_id
     * and id are passed through to the home-screen request unchanged, and callers here always pass
     * "0" for both.
     */
    public void loadHomeData(int i, String cart_id, String id) {
        if (i == 1) {
            if (NetworkUtils.isNetworkAvailable(hostActivity)) {

                // A non-empty AppGlobals.cartItems is shown at once with no request; only when it
                // is null or empty does the server get asked.
                if (AppGlobals.cartItems != null && AppGlobals.cartItems.size() > 0) {
                    hostActivity.runOnUiThread(new Runnable() {
                        public void run() {

                            recyclerView.setVisibility(View.VISIBLE);
                            swipeRefresh.setVisibility(View.GONE);

                            // The list and the swipe layout swap visibility: when items are shown
                            // the list is visible and the swipe layout gone, and the empty and
                            // error paths do the reverse.
                            layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
                            recyclerView.setLayoutManager(layoutManager);
                            adapter = new HomeAdapter(hostActivity, AppGlobals.cartItems, HomeFragment.this, AppGlobals.itemNames, HomeFragment.this);
                            recyclerView.setAdapter(adapter);


                            if (swipeRefresh != null)
                                swipeRefresh.setRefreshing(false);


                        }
                    });
                } else {
                    // The request carries the stored user id (empty when none is saved) and the
                    // tracker's current coordinates turned into strings; with location off, it
                    // only prompts and nothing loads.
                    if (BaseActivity.isLocationEnabled(hostActivity))
                        apiClient.getHomeScreenAds(prefs.getString(prefs.userId, ""), cart_id, id, LocationTracker.getInstance().latitude + "", LocationTracker.getInstance().longitude + "");
                    else
                        ((BaseActivity) hostActivity).requestLocation();
                }
            } else {
                // When the network check fails, the current adapter is only redrawn and an error is shown. No
                // request is made.
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                ((BaseActivity) hostActivity).hideAlert();
                ((BaseActivity) hostActivity).showInternetError();
            }
        }


    }


    /**
     * Static so listener classes can open it with a fragment reference; it also assigns the shared
     * cityDialog. Picking a city goes through ShowDialogClickListener and the submit button
     * through DismissSaveClickListener.
     */
    public static void showCityPicker(final HomeFragment hf, final Catalog catalog) {
        LinearLayout customView = (LinearLayout) LayoutInflater.from(hf.hostActivity).inflate(R.layout.select_city, null);
        final TextView tvCity = (TextView) customView.findViewById(R.id.tvSelectCity);
        final TextView tvStore = (TextView) customView.findViewById(R.id.tvSelectStore);
        LinearLayout llStore = (LinearLayout) customView.findViewById(R.id.llSelectStore);
        Button btnSubmit = (Button) customView.findViewById(R.id.btn_submit);

        cityDialog = new PopupDialog(hf.hostActivity, customView);

        tvCity.setText(catalog.title);

        // Collects each distinct city once, in first-seen order: stores in Pune, Delhi, Pune give
        // the list [Pune, Delhi].
        final ArrayList<String> cities = new ArrayList<>();
        for (int i = 0; i < catalog.stores.size(); i++) {
            if (!cities.contains(catalog.stores.get(i).city))
                cities.add(catalog.stores.get(i).city);
        }

        // The store row gets the city list, not store names; the listener receives the catalog too
        // so it can work from the selected city.
        llStore.setOnClickListener(new ShowDialogClickListener(hf, tvStore, cities, catalog));

        btnSubmit.setOnClickListener(new DismissSaveClickListener(hf));

        cityDialog.show();
    }

    /**
     * Builds, but does not show, a single-choice city list; the caller must call show on the
     * returned dialog.
     */
    public Dialog buildCityDialog(final TextView tvStore, final ArrayList<String> cities, final Catalog catalog) {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(hostActivity);
        // A checked index of -1 starts the list with no item selected, so the user must tap a city
        // before Ok has a choice to act on.
        builder.setTitle("Select City")
                .setSingleChoiceItems(cities.toArray(new String[cities.size()]), -1, new StoreDialogClickListener(this, tvStore, cities, catalog))
                // Set the action buttons
                .setPositiveButton("Ok", new DismissDialogListener(this))
                .setNegativeButton("Cancel", new ClearSelectionDialogListener(this, tvStore));

        // Create the AlertDialog object and return it
        final AlertDialog d = builder.create();

        return d;
    }


    /**
     * Three request codes are handled: 45 for a scan, 33 for a returned string fed into the share
     * dialog, and 1 for a contact URI whose first phone number fills the share dialog. Any other
     * code is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 45) {
            if (resultCode == Activity.RESULT_OK) {

                // The scanned text is sent unchanged as the product lookup key; the loader shows
                // only when getProductDetails returns true, and the reply lands in the
                // WS_GET_PRODUCTDETAILS case.
                String result = data.getStringExtra("result");

                if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                    if (BaseActivity.isLocationEnabled(hostActivity)) {
                        if (apiClient.getProductDetails(prefs.getString(PrefStore.userId, ""), result, LocationTracker.getInstance().latitude + "", LocationTracker.getInstance().longitude + ""))
                            ((BaseActivity) hostActivity).showLoading("");
                    } else
                        ((BaseActivity) hostActivity).requestLocation();
                } else
                    ((BaseActivity) hostActivity).showInternetError();


            } else if (resultCode == Activity.RESULT_CANCELED) {
                ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "You Have Cancelled Scan\nPlease Press Scan to Start Again!", "Ok", "", "");
            } else
                return;
        } else if (requestCode == 33) {
            // Only RESULT_OK is handled for this code; both branches open the share dialog, with
            // the result prefilled when it is non-empty.
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                if (result.length() > 0)
                    showShareDialog(result);
                else

                    showShareDialog("");
            }
        } else

        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // The first row of the picked contact gives its id, which then selects that contact's
            // phone rows.
            Uri contactData = data.getData();
            Cursor c = hostActivity.managedQuery(contactData, null, null, null, null);
            if (c.moveToFirst()) {
                String id = c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String hasPhone = c.getString(c.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                // Contacts whose HAS_PHONE_NUMBER is not "1" open nothing at all.
                if (hasPhone.equalsIgnoreCase("1")) {
                    Cursor phones = hostActivity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                    phones.moveToFirst();
                    // Only the first phone row is read, from the "data1" column, so a contact with
                    // several numbers always yields the first one returned.
                    String cNumber = phones.getString(phones.getColumnIndex("data1")).trim();
                    phones.close();
                    // Inner spaces are removed as well as trimmed ones: "98 76 54" becomes
                    // "987654".
                    cNumber = cNumber.replaceAll(" ", "");
                    String name = c.getString(c.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    if (cNumber.length() > 0)
                        showShareDialog(cNumber);
                    else
                        showShareDialog("");
                }
            }
        }
    }

    /**
     * Each case reads object.flagged to choose its path and casts payload to the type that request
     * returns; most cases also clear the loader that was shown when the request went out.
     */
    @Override
    public void onResultEvent(RequestHolder object) {
        switch (object.request) {
            // On a flagged reply the message is shown, then the list is hidden and the swipe
            // layout shown so the user can pull to retry.
            case WS_HOMESCREEN_ADS:
                if (object.flagged) {
                    ((BaseActivity) hostActivity).hideLoading();
                    try {

                        String msg = (String) object.payload;
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", msg, "OK", "", "HomeFragment");
                    } catch (Exception ex) {
                        ex.printStackTrace();

                    }
                    recyclerView.setVisibility(View.GONE);
                    swipeRefresh.setVisibility(View.VISIBLE);
                } else {
                    // The parsed reply is stored in AppGlobals.appSession, where other screens can
                    // read it, before the list is built from its items.
                    AppGlobals.appSession = (Detail) object.payload;

                    // A non-empty item list rebuilds the manager and adapter from scratch,
                    // dropping any pages appended earlier.
                    if (AppGlobals.appSession.items != null && AppGlobals.appSession.items.size() > 0) {
                        hostActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                recyclerView.setVisibility(View.VISIBLE);
                                layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
                                recyclerView.setLayoutManager(layoutManager);
                                adapter = new HomeAdapter(hostActivity, AppGlobals.appSession.items, HomeFragment.this, AppGlobals.itemNames, HomeFragment.this);
                                recyclerView.setAdapter(adapter);

                                swipeRefresh.setVisibility(View.GONE);
                                ((BaseActivity) hostActivity).hideLoading();

                            }
                        });
                    } else {
                        swipeRefresh.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        ((BaseActivity) hostActivity).hideLoading();
                        try {
                            String msg = (String) object.payload;
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", msg, "Ok", "", "");
                        } catch (Exception ex) {
                            ex.printStackTrace();

                        }
                    }


                }

                break;
            // A flagged reply ends paging for good by setting endReached, and loading stays true.
            case WS_MOREHOMESCREEN_ADS:
                if (object.flagged) {
                    ((BaseActivity) hostActivity).hideLoading();
                    endReached = true;
                    break;
                } else {
                    // The payload is cast to a list of Ad2; an empty page also sets endReached, so
                    // scrolling stops asking.
                    fetchedItems = (ArrayList<Ad2>) object.payload;
                    if (fetchedItems.size() > 0) {
                        // The last item's id is saved under PrefStore.isDefaultUserId.
                        // Appending then keeps earlier pages in place.
                        prefs.putString(PrefStore.isDefaultUserId, fetchedItems.get(fetchedItems.size() - 1).id);
                        homeItems.addAll(fetchedItems);
                        adapter.refreshItems(homeItems);
                        loading = false;
                    } else
                        endReached = true;
                }
                ((BaseActivity) hostActivity).hideLoading();
                break;
            // A successful reply is only logged; nothing on screen changes.
            case WS_GOOGLE_AD_CLICK:
                if (!object.flagged)
                    Logger.info("Response", (String) object.payload);
                break;
            // A non-null catalog opens the city picker on the UI thread and stops here; a flagged
            // reply or a null catalog falls through to reloading the home list instead.
            case WS_GET_CITIES:
                if (!object.flagged) {
                    selectedCity = (Catalog) object.payload;
                    if (selectedCity != null) {
                        hostActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                showCityPicker(HomeFragment.this, selectedCity);
                            }
                        });
                        break;
                    }
                }
                loadHomeData(1, "0", "0");
                break;
            // A flagged reply does nothing. Otherwise the payload string "OK" (in any case)
            // reloads from page one, and any other text is shown as an alert tagged "UpdateCity".
            case WS_UPDATE_USER_CITY:
                if (object.flagged)
                    break;
                String result = (String) object.payload;

                if (result.equalsIgnoreCase("OK"))
                    loadHomeData(1, "0", "0");
                else
                    ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", result, "Ok", "", "UpdateCity");
                break;

            // The payload is a JSON string whose "ResultType" prefix picks the path and whose
            // "Response" is itself a JSON string that must be parsed a second time.
            case WS_USER_GCREDEEM1:


                if (!object.flagged)
                    try {
                        JSONObject jsonReuslt = new JSONObject((String) object.payload);

                        // Only the prefixes $200, $100 and $300 are handled; any other ResultType
                        // shows nothing, though the loader is still cleared below.
                        if (jsonReuslt.getString("ResultType").startsWith("$200")) {
                            String result11 = jsonReuslt.getString("Response");
                            JSONObject resultJsonObj = new JSONObject(result11);

                            // getInt throws JSONException when "Points" or "CanShare" is missing
                            // or not a number, sending control to the catch and its generic alert.
                            int earnedWhams = resultJsonObj.getInt("Points");
                            int canShare = resultJsonObj.getInt("CanShare");
                            prefs.putInt(prefs.whamPoints, earnedWhams);

                            ((BaseActivity) hostActivity).showShareCardOffer(this, canShare);

                        } else if (jsonReuslt.getString("ResultType").startsWith("$100")) {
                            // The text after the first "-" is shown: "$100-Card expired" shows
                            // "Card expired". With no "-", indexOf returns -1, the substring
                            // starts at 0 and the whole ResultType is shown.
                            String data = jsonReuslt.getString("ResultType");
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "", data.substring(data.indexOf("-") + 1), "Ok", "", "");
                        } else if (jsonReuslt.getString("ResultType").startsWith("$300")) {
                            String data = jsonReuslt.getString("ResultType");
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "", data.substring(data.indexOf("-") + 1), "Ok", "", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "Something went wrong, Please try again!", "Ok", "", "");
                    }
                ((BaseActivity) hostActivity).hideLoading();
                break;
            // Same ResultType prefixes as the redeem cases, but here "Response" is read as plain
            // text, the number of points earned.
            case WS_SAVE_CLICK_PREFERENCES:

                // A JSONException here is only printed; no alert appears and the loader is not
                // cleared in this case.
                if (!object.flagged)
                    try {
                        JSONObject jsonReuslt = new JSONObject((String) object.payload);

                        if (jsonReuslt.getString("ResultType").startsWith("$200")) {
                            String earnedWhams = jsonReuslt.getString("Response");
                            ((BaseActivity) hostActivity).showSimplePopup(earnedWhams, "Nice Work !!!", "You have got " + earnedWhams + " whams for viewing this information");
                        } else if (jsonReuslt.getString("ResultType").startsWith("$100")) {
                            String data = jsonReuslt.getString("ResultType");
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "", data.substring(data.indexOf("-") + 1), "Ok", "", "");
                        } else if (jsonReuslt.getString("ResultType").startsWith("$300")) {
                            String data = jsonReuslt.getString("ResultType");
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "", data.substring(data.indexOf("-") + 1), "Ok", "", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                break;

            // A non-null Snapshot is branched on its type: 1 opens the product dialog and updates
            // the greeting and points text, 3 opens the feedback form, 2 opens the gift card
            // unless already bought, and any other type reports feedback already submitted.
            case WS_GET_PRODUCTDETAILS:
                if (!object.flagged) {
                    // Kept in a field because showRewardDialog and onFeedbackSubmitted read its
                    // feedback form later to decide on the points popup.
                    feedbackResult = (Snapshot) object.payload;
                    if (feedbackResult != null) {
                        ((BaseActivity) hostActivity).hideLoading();
                        if (feedbackResult.type == 1) {
                            showProductDialog(feedbackResult.offer);
                            ((BaseActivity) hostActivity).greetingText.setText(new StringBuilder().append("Hi ").append(PreferenceManager.getDefaultSharedPreferences(hostActivity).getString("USER_NAME", "")).append(", ").toString());
                            ((BaseActivity) hostActivity).pointsText.setText(new StringBuilder().append("You Have ").append(feedbackResult.offer.points).append(" ").toString());
                        } else if (feedbackResult.type == 3)
                            showFeedbackDialog(feedbackResult.feedbackForm);
                        else if (feedbackResult.type == 2) {
                            // A purchased card only shows an alert; otherwise the dialog opens
                            // with type "2", which turns on the redeem label, points and sold-out
                            // check.
                            if (feedbackResult.giftCard.isPurchased == 1)
                                ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "You have already purchased this gift card", "Ok", "", "");
                            else
                                showGiftCardDialog(feedbackResult.giftCard, "2");

                        } else
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "Feedback already submitted", "Ok", "", "");
                    } else
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "Wrong Code Scanned!", "Ok", "", "");


                } else {

                    ((BaseActivity) hostActivity).hideLoading();

                    if (AppGlobals.authToken != null && !AppGlobals.authToken.equalsIgnoreCase(""))
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", AppGlobals.authToken, "Ok", "", "");
                    else
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "Wrong Code Scanned!", "Ok", "", "");


                }
                break;


            // A non-null gift card in the reply opens the card dialog in its "Save" mode. On a
            // flagged reply, the exact text "Feedback submitted successfully" (any case) goes to
            // showFeedbackRequest, and any other text is shown as an alert.
            case WS_POST_FEEDBACK:
                if (!object.flagged) {
                    ((BaseActivity) hostActivity).hideLoading();
                    // Stored in the field so getGiftCard returns this card to the dialog's
                    // listeners.
                    giftCard = (GiftCard) object.payload;

                    if (giftCard != null) {
                        showGiftCardDialog(giftCard, "");
                    } else {
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");
                    }

                } else {
                    try {
                        ((BaseActivity) hostActivity).hideLoading();
                        // A payload that is not a String throws ClassCastException here, which the
                        // catch turns into the generic failure alert.
                        String ft = (String) object.payload;
                        if (ft.equalsIgnoreCase("Feedback submitted successfully")) {
                            ((BaseActivity) hostActivity).showFeedbackRequest(this, (String) object.payload);
                        } else ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", (String) object.payload, "Ok", "", "");
                    } catch (Exception ex) {
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");
                    }
                }
                break;
            // Same parsing as WS_USER_GCREDEEM1, but success shows a fixed message instead of the
            // share offer.
            case WS_USER_GCREDEEM: {

                if (!object.flagged) {
                    try {
                        JSONObject jsonReuslt = new JSONObject((String) object.payload);

                        if (jsonReuslt.getString("ResultType").startsWith("$200")) {
                            JSONObject resultJsonObj = new JSONObject(jsonReuslt.getString("Response"));

                            int earnedWhams = resultJsonObj.getInt("Points");
                            // The value is discarded, yet getInt still throws JSONException when
                            // "CanShare" is missing, so a reply without it ends in the catch.
                            resultJsonObj.getInt("CanShare");
                            prefs.putInt(prefs.whamPoints, earnedWhams);

                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Success!", "You have successfully redeem this Giftcard", "Ok", "", "");
                        } else if (jsonReuslt.getString("ResultType").startsWith("$100")) {
                            String data1 = jsonReuslt.getString("ResultType");
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "", data1.substring(data1.indexOf("-") + 1), "Ok", "", "");
                        } else if (jsonReuslt.getString("ResultType").startsWith("$300")) {
                            String data = jsonReuslt.getString("ResultType");
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "", data.substring(data.indexOf("-") + 1), "Ok", "", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "Something went wrong, Please try again!", "Ok", "", "");
                    }

                }
                ((BaseActivity) hostActivity).hideLoading();
                break;
            }

            // Parsed like the other ResultType replies; success only confirms the share.
            case WS_SHARE_GC:
                if (!object.flagged) {
                    try {
                        JSONObject jsonReuslt = new JSONObject((String) object.payload);

                        if (jsonReuslt.getString("ResultType").startsWith("$200")) {
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Success!", "You have successfully shared this Giftcard", "Ok", "", "");
                        } else if (jsonReuslt.getString("ResultType").startsWith("$100")) {
                            String data = jsonReuslt.getString("ResultType");
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "", data.substring(data.indexOf("-") + 1), "Ok", "", "");
                        } else if (jsonReuslt.getString("ResultType").startsWith("$300")) {
                            String data = jsonReuslt.getString("ResultType");
                            ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "", data.substring(data.indexOf("-") + 1), "Ok", "", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ((BaseActivity) hostActivity).showAlertDialog(hostActivity, "Alert!", "Something went wrong, Please try again!", "Ok", "", "");
                    }
                }
                ((BaseActivity) hostActivity).hideLoading();
                break;
            default:
                break;
        }
    }

    /**
     * Fills a full-width product popup from the Product; the attachment row and the dismiss row
     * each get their own listener class, which receives the product.
     */
    public void showProductDialog(Product object) {
        Dialog dialog = new Dialog(this.hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.popup_productview1);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        ImageView ivProductImage = (ImageView) dialog.findViewById(R.id.ivProductImage);
        LinearLayout atachment = (LinearLayout) dialog.findViewById(R.id.llAtachment);
        LinearLayout llDismiss = (LinearLayout) dialog.findViewById(R.id.llDismiss);
        TextView titleText = (TextView) dialog.findViewById(R.id.tv_shop_title);
        TextView descText = (TextView) dialog.findViewById(R.id.tv_shop_desc);
        TextView tvFeatures1 = (TextView) dialog.findViewById(R.id.tvFeatures1);
        TextView tvFeatures2 = (TextView) dialog.findViewById(R.id.tvFeatures2);
        TextView tvFeatures3 = (TextView) dialog.findViewById(R.id.tvFeatures3);
        TextView tvAttachmentText = (TextView) dialog.findViewById(R.id.tvAttachmentText);
        ImageView ivPdf = (ImageView) dialog.findViewById(R.id.ivvideoorpdf);


        titleText.setText(object.title);
        descText.setText(object.description);
        tvFeatures1.setText(object.feature1);
        tvFeatures2.setText(object.feature2);
        tvFeatures3.setText(object.feature3);


        // The image loads into the view asynchronously while the dialog is shown.
        ImageLoader.load(ivProductImage, object.imgUrl, R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);

        atachment.setOnClickListener(new ItemLinkClickListener(this, object));
        llDismiss.setOnClickListener(new QrScanDialogListener(this, dialog, object));

        // Back press and outside taps are both blocked, so the dialog closes only through its own
        // controls.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the question at questionIndex; the next, submit and dismiss rows hand the same form
     * and views to listener classes that move the index forward or reset it. questions.get throws
     * IndexOutOfBoundsException if questionIndex is at or past the question count.
     */
    public void showFeedbackDialog(final FeedbackForm feedback) {
        Dialog dialog = new Dialog(this.hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.popup_feedback);


        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        ImageView ivFeedbackImage = (ImageView) dialog.findViewById(R.id.ivProductImage);
        LinearLayout llNext = (LinearLayout) dialog.findViewById(R.id.llNext);
        LinearLayout llComments = (LinearLayout) dialog.findViewById(R.id.llComments);
        RelativeLayout rlQuestions = (RelativeLayout) dialog.findViewById(R.id.rlQuestions);

        LinearLayout llDismiss = (LinearLayout) dialog.findViewById(R.id.llDismiss);
        LinearLayout llSubmit = (LinearLayout) dialog.findViewById(R.id.llSubmit);
        LinearLayout llBottom = (LinearLayout) dialog.findViewById(R.id.llBottom);

        EditText etComments = (EditText) dialog.findViewById(R.id.etComments);

        TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
        TextView tvQuestion = (TextView) dialog.findViewById(R.id.tvQuestion);
        ListView lvOptions = (ListView) dialog.findViewById(R.id.lvOptions);

        // With no options the list gets no adapter, and optionAdapter keeps whatever it held
        // before.
        if (feedback.questions.get(questionIndex).options.size() > 0) {
            optionAdapter = new FeedbackOptionsAdapter(hostActivity, feedback.questions.get(questionIndex).options);
            lvOptions.setAdapter(optionAdapter);
        }


        tvTitle.setText(feedback.title);
        // Numbering is one-based on screen: index 0 shows "1. " before the question text.
        tvQuestion.setText((questionIndex + 1) + ". " + feedback.questions.get(questionIndex).text);

        ImageLoader.load(ivFeedbackImage, feedback.imageUrl, R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);

        // Option taps, next and submit all read from and write to this fragment through its
        // accessors.
        lvOptions.setOnItemClickListener(new AnswerSelectListener(this, feedback));

        llNext.setOnClickListener(new NextQuestionClickListener(this, feedback, tvQuestion, lvOptions, llBottom, llComments));
        llSubmit.setOnClickListener(new SubmitDialogClickListener(this, dialog, feedback, etComments));

        llDismiss.setOnClickListener(new DismissResetClickListener(this, dialog));

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * A type of "2" (any case) shows the redeem label, points and distance and disables redeem
     * when the card is sold; any other type shows "Save". The card is stored in giftCard first, so
     * listeners reading getGiftCard see this card.
     */
    public void showGiftCardDialog(GiftCard object, String type) {
        {
            {
                // Overwrites any earlier card, including one taken from the intent in
                // onCreateView.
                giftCard = object;
                final Dialog dialog = new Dialog(this.hostActivity);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

                dialog.setContentView(R.layout.feedback_giftdialog);


                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setAttributes(lp);

                ImageView ivGiftCard = (ImageView) dialog.findViewById(R.id.ivGiftCard);
                ImageView ivStoreImage = (ImageView) dialog.findViewById(R.id.ivStoreImage);
                LinearLayout llRedeem = (LinearLayout) dialog.findViewById(R.id.llRedeem);
                LinearLayout llWhamPoints = (LinearLayout) dialog.findViewById(R.id.llWhamPoints);
                TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitle);
                TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);
                TextView tvValidity = (TextView) dialog.findViewById(R.id.tvValidity);
                TextView tvAddress = (TextView) dialog.findViewById(R.id.tvAddress);
                TextView tvPoints = (TextView) dialog.findViewById(R.id.tvPoints);
                TextView tvStoreAddress = (TextView) dialog.findViewById(R.id.tvStoreAddress);
                TextView tv_redeemtext = (TextView) dialog.findViewById(R.id.tv_redeemtext);
                TextView tvDistance = (TextView) dialog.findViewById(R.id.tvDistance);

                if (type.equalsIgnoreCase("2")) {
                    tv_redeemtext.setText("REDEEM NOW");

                    llWhamPoints.setVisibility(View.VISIBLE);
                    tvPoints.setText("" + object.points);

                    double distance = 0;

                    distance = ApiHelper.getInstance().distanceMeters(LocationTracker.getInstance().latitude,
                            LocationTracker.getInstance().longitude,
                            Double.parseDouble(object.latitude),
                            Double.parseDouble(object.longitude));


                    double km = distance * 0.001;
                    DecimalFormat df = new DecimalFormat("#.#");
                    tvDistance.setText(" " + df.format(km) + " km away");
                    // A sold card keeps the dialog open but the redeem row stops taking taps and
                    // reads "SOLD OUT".
                    if (object.isSold == 1) {
                        tv_redeemtext.setText("SOLD OUT");
                        llRedeem.setEnabled(false);
                    }

                } else tv_redeemtext.setText("Save");

                // Distance is worked out again here for every type, so the "Save" mode shows it
                // too; the rounding matches onCreateView, 12,340 m giving " 12.3 km away".
                double distance = 0;

                distance = ApiHelper.getInstance().distanceMeters(LocationTracker.getInstance().latitude,
                        LocationTracker.getInstance().longitude,
                        Double.parseDouble(object.latitude),
                        Double.parseDouble(object.longitude));


                double km = distance * 0.001;
                DecimalFormat df = new DecimalFormat("#.#");
                tvDistance.setText(" " + df.format(km) + " km away");

                tvTitle.setText(object.title);
                tvDescription.setText(object.description);

                tvValidity.setText("Valid upto " + BaseActivity.formatDateDmy(object.validUntil));
                tvAddress.setText(object.addressLine1 + "\n" + object.addressLine2);
                tvStoreAddress.setText(object.storeAddress);


                // The redeem listener gets the dialog and the type so it can close the dialog and
                // pick the call that matches the mode.
                Dialog finalDialog = dialog;
                llRedeem.setOnClickListener(new RedeemClickListener2(this, finalDialog, type, object));

                ImageLoader.load(ivGiftCard, object.imageUrl, R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);
                ImageLoader.load(ivStoreImage, object.storeImageUrl, R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);

                finalDialog.setCancelable(false);
                finalDialog.setCanceledOnTouchOutside(true);
                finalDialog.show();

            }
        }
    }

    /**
     * Called by the adapter with its current items; it sends a next-page request only when paging
     * has not ended, none is in flight and the list is non-empty. The id of the last item marks
     * where the next page starts.
     */
    @Override
    public void onItemsLoaded(ArrayList<Ad2> items) {

        if (!endReached)
            if (!loading)
                if (items.size() > 0) {
                    ((BaseActivity) hostActivity).showLoading("");
                    // The adapter's list becomes homeItems, so the next page is appended to this
                    // same list.
                    homeItems = items;
                    // ends up holding the id of the last item
                    String i = "";
                    // The loop leaves i holding the last item's id: ids 5, 9, 12 give "12".
                    for (int j = 0; j < homeItems.size(); j++) {
                        i = homeItems.get(j).id + "";
                    }
                    if (NetworkUtils.isNetworkAvailable(hostActivity)) {
                        // Set before the call so further scroll events are ignored until the page
                        // reply clears it.
                        loading = true;
                        apiClient.loadMoreHomeAds(prefs.getString(prefs.userId, ""), "0", i, LocationTracker.getInstance().latitude + "", LocationTracker.getInstance().longitude + "");
                    } else ((BaseActivity) hostActivity).showInternetError();
                }
    }

    /**
     * Opens a phone-number dialog prefilled with concat when it is non-empty, otherwise showing a
     * hint; touching the field can open contacts through ContactsIconTouchListener, and OK goes to
     * NumberSubmitClickListener.
     */
    public void showShareDialog(String concat) {


        final Dialog dialog = new Dialog(hostActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_customdialog);
        final EditText et_phonenum = (EditText) dialog.findViewById(R.id.etPhoneNum);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);

        et_phonenum.setOnTouchListener(new ContactsIconTouchListener(this, et_phonenum, dialog));

        // A null or empty value leaves the field blank so the hint shows.
        if (concat != null && !concat.equalsIgnoreCase(""))
            et_phonenum.setText(concat);
        else
            et_phonenum.setHint("Enter PhoneNumber");


        tv_ok.setOnClickListener(new NumberSubmitClickListener(this, et_phonenum, dialog));

        dialog.show();
    }

    /**
     * Rejects input made only of letters, then accepts any other string of 6 to 13 characters,
     * digits or not.
     */
    public final boolean isValidPhone(String phone) {
        boolean check;
        // Pattern.matches tests the whole string: "abcdef" matches and is rejected, while "ab12cd"
        // does not match and falls to the length test.
        if (Pattern.matches("[a-zA-Z]+", phone)) {
            check = false;
        } else {
            // Worked cases: "" has length 0 and fails; "987654" has length 6 and passes; "98765
            // 43210" has length 11 and passes, spaces included.
            check = phone.length() >= 6 && phone.length() <= 13;
        }
        return check;
    }

    @Override
    public void onFeedbackSubmitted() {
        // Same rule as showRewardDialog: a popup appears only when the scanned form carries positive
        // points.
        if (feedbackResult != null)
            if (feedbackResult.feedbackForm != null)
                if (feedbackResult.feedbackForm.points > 0) {

                    ((BaseActivity) hostActivity).showWhamsPopup("0", feedbackResult.feedbackForm.points + "", 6, feedbackResult.feedbackForm.title, "Eye for an Eye!", "You’ve earned " + feedbackResult.feedbackForm.points + " Wham!s for providing your feedback.");
                }
    }

    /**
     * Accessors for the listeners and tasks taken out of this fragment. The product picked in the
     * city dialog is kept in badgeResult.
     */
    public static Activity getHostActivity(HomeFragment fragment) {
        return fragment.hostActivity;
    }

    public static PrefStore getPrefs(HomeFragment fragment) {
        return fragment.prefs;
    }

    public static ApiRequests getApiClient(HomeFragment fragment) {
        return fragment.apiClient;
    }

    public static RecyclerView getRecyclerView(HomeFragment fragment) {
        return fragment.recyclerView;
    }

    public static SwipeRefreshLayout getSwipeLayout(HomeFragment fragment) {
        return fragment.swipeRefresh;
    }

    public static HomeAdapter getHomeAdapter(HomeFragment fragment) {
        return fragment.adapter;
    }

    public static void setHomeAdapter(HomeFragment fragment, HomeAdapter adapter) {
        fragment.adapter = adapter;
    }

    /**
     * Instance forms of the static accessors above; they read the same fields.
     */
    public Activity getHostActivity() {
        return hostActivity;
    }

    public PrefStore getPrefs() {
        return prefs;
    }

    public ApiRequests getApiClient() {
        return apiClient;
    }

    /**
     * The card most recently set by onCreateView, the feedback reply or showGiftCardDialog; null
     * until one of these runs.
     */
    public GiftCard getGiftCard() {
        return giftCard;
    }

    /**
     * Reads and writes the badgeResult field, which nothing else in this class sets.
     */
    public Badge getProduct() {
        return badgeResult;
    }

    public void setProduct(Badge product) {
        badgeResult = product;
    }

    public FeedbackOptionsAdapter getOptionAdapter() {
        return optionAdapter;
    }

    public void setOptionAdapter(FeedbackOptionsAdapter adapter) {
        optionAdapter = adapter;
    }

    /**
     * showFeedbackDialog reads this to choose its question; onResume resets it to 0.
     */
    public int getQuestionIndex() {
        return questionIndex;
    }

    /**
     * No bounds check: an index past the last question makes the next showFeedbackDialog call
     * throw.
     */
    public void setQuestionIndex(int index) {
        questionIndex = index;
    }
}
