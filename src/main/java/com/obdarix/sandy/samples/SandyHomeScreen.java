/*
 * Hosts the home screen: it places a drawer layout with a pull-to-refresh area in the base layout
 * and, when location is on, shows the home fragment and starts the beacon service. onResultEvent
 * dispatches on the request ordinal. An app configuration response is cached in the session and
 * chooses between the info popup, the home fragment and the video screen. A gift card or feedback
 * reply shows a dialog, and a scanned-code result opens an offer, a feedback form, a restaurant
 * menu or a gift card. Settings screens opened from handleMenuAction return through
 * onActivityResult, which starts location tracking and the home fragment once permission or
 * location is in place. The static fragmentNavigator is shared across instances, and the resumed
 * flag set in the lifecycle methods is read when it is created.
 */
package com.obdarix.sandy.samples;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ResponseListener;
import app.callbacks.FeedbackListener;
import app.callbacks.RewardListener;
import app.listeners.BaseActivity;
import app.listeners.HomeRefreshListener;
import app.location.LocationTracker;
import app.model.Achievements;
import app.model.GiftCard;
import app.model.Snapshot;
import app.notify.AppGlobals;
import app.ui.home.FragmentAdder;
import app.ui.home.HomeFragment;

import android.support.v4.content.ContextCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obdarix.sandy.R;

 public class SandyHomeScreen extends BaseActivity implements ResponseListener, FeedbackListener,RewardListener {

    /**
     * Set true in onStart and onResume and false in onStop; showHomeFragment reads it in its first
     * navigator check.
     */
    public boolean resumed = true;
    public DrawerLayout drawerLayout2;
    /**
     * This is static, so it outlives a single instance. initViews and finish reset it so a
     * navigator built for an earlier instance is not reused.
     */
    public static FragmentAdder fragmentNavigator;
    public Achievements appConfig;
    public RelativeLayout rlSandyHome;
    public Snapshot scanResult;
    public SwipeRefreshLayout srlSwipeLayout;
    public GiftCard userProfile;
    /**
     * Trend name from the launching intent, written to the session by showHomeFragment; it stays
     * empty when the extra is absent.
     */
    public String trendingName = "";

     @Override
     public void initViews() {
         fragmentNavigator = null;
         pointsLayout.setVisibility(View.GONE);
         drawerLayout2 = (DrawerLayout) layoutInflater.inflate(R.layout.activity_drawer, null);
         srlSwipeLayout = (SwipeRefreshLayout) drawerLayout2.findViewById(R.id.srlSwipelayout);
         rlSandyHome = (RelativeLayout) drawerLayout2.findViewById(R.id.rlSandyHome);
         searchText.setVisibility(View.VISIBLE);
         searchItemText.setVisibility(View.GONE);

         srlSwipeLayout.setOnRefreshListener(new HomeRefreshListener(this));

         if (getIntent().hasExtra("TrendName"))
             trendingName = getIntent().getStringExtra("TrendName");

         // When location is off, the home fragment and beacon service are not started here;
         // onActivityResult starts them once the settings screens report success.
         if(isLocationEnabled(this)) {
            showHomeFragment();
            startService(new Intent(this, ServiceForBecons.class));
         }
         else connectLocationClient();

         middleLayout.addView(drawerLayout2, new LinearLayout.LayoutParams(
                 ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

     }

     /**
      * Stores the trend name, shows the loading indicator, makes sure a navigator exists and adds
      * a new HomeFragment. Whatever the value of resumed, the second null check guarantees a
      * navigator before addFragment, and each call adds a fresh fragment instance.
      */
     public final void showHomeFragment() {

         session.editor.putString("TRENDING_NAME",trendingName);
         // commit writes synchronously, so TRENDING_NAME is stored before the fragment below is
         // created.
         session.editor.commit();
         showLoading("");

         if(resumed && fragmentNavigator == null)
             fragmentNavigator = new FragmentAdder(getSupportFragmentManager(), R.id.container);
         setFragmentState(1);
         HomeFragment fragment = new HomeFragment();
         if(fragmentNavigator == null)
         fragmentNavigator = new FragmentAdder(getSupportFragmentManager(), R.id.container);

         fragmentNavigator.addFragment(fragment);
     }

     /**
      * Static wrapper that lets code holding the screen rerun showHomeFragment; each call adds
      * another HomeFragment.
      */
     public static void refreshHome(SandyHomeScreen screen) {
         screen.showHomeFragment();
     }

     @Override
     public void onResultEvent(RequestHolder requestHolder) {
         String responseMessage;
         Intent intent;
         // request types are matched by their position in the request enum
         switch (requestHolder.request.ordinal()) {
             // A failed response shows the refresh area instead of the home content and alerts
             // with the payload text; the try catches a failure such as a non-String payload. The
             // break inside the if ends this case.
             case 10:
                 if (requestHolder.flagged) {
                     hideAlert();
                     try {
                         srlSwipeLayout.setVisibility(View.VISIBLE);
                         rlSandyHome.setVisibility(View.GONE);
                         showAlertDialog(this, "Alert!", (String) requestHolder.payload, "OK", "", "");
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                     break;
                 }
                 // On success the payload is the app configuration, whose info-graphic flags and
                 // image URLs are copied into the session.
                 appConfig = (Achievements) requestHolder.payload;

                 session.putString(PrefStore.showInfoGraphic, appConfig.showInfoGraphic);
                 session.putString(PrefStore.showWinfoGraphic, appConfig.showWinfoGraphic);
                 session.putString(PrefStore.showLytinfoGraphic,appConfig.showLytinfoGraphic);
                 session.putString(PrefStore.showGcinfoGraphic,appConfig.showGcinfoGraphic);
                 session.putString(PrefStore.showScaninfoGraphic,appConfig.showScaninfoGraphic);
                 session.putString(PrefStore.showBillinfoGraphic,appConfig.showBillinfoGraphic);

                 session.putString(PrefStore.wImgUrl, appConfig.wImgUrl);
                 session.putString(PrefStore.lytImgUrl, appConfig.lytImgUrl);
                 // Both Alt keys receive the same URLs as their primary keys.
                 session.putString(PrefStore.wImgUrlAlt, appConfig.wImgUrl);
                 session.putString(PrefStore.lytImgUrlAlt, appConfig.lytImgUrl);
                 session.putString(PrefStore.genImgUrl, appConfig.genInfoUrl);
                 session.putString(PrefStore.genImgUrlAlt, appConfig.genInfoUrl);
                 session.putString(PrefStore.whamRegPoints,appConfig.whamRegPoints);

                 // A showInfoGraphic of "0" opens VideoActivity without adding the home fragment.
                 // Otherwise showVideo "0" shows home plus the "gen" info popup, and any other
                 // showVideo value saves ShowInfo "false" to the default preferences and shows
                 // home only. These fields must be non-null, since equalsIgnoreCase is called on
                 // them.
                 if (!appConfig.showInfoGraphic.equalsIgnoreCase("0")) {

                     final String showVideo = appConfig.showVideo;
                     if (showVideo.equalsIgnoreCase("0")) {
                         showHomeFragment();
                         showInfoPopup("gen");
                     } else {

                         SharedPreferences.Editor showInfoPreferences = PreferenceManager.getDefaultSharedPreferences(this).edit();
                         showInfoPreferences.putString("ShowInfo","false");
                         showInfoPreferences.commit();
                         showHomeFragment();
                     }
                 } else {
                     Intent in = new Intent(this, VideoActivity.class);
                     startActivity(in);
                 }
                 break;
             // A success with a non-null gift card opens the gift dialog and breaks; a null one
             // falls through to the generic failure alert. On a failed response the message text
             // picks showFeedbackRequest or a plain alert, and if reading it throws, the empty
             // catch also leads to that generic alert.
             case 71:
                 if (!requestHolder.flagged) {
                     hideLoading();
                     userProfile = (GiftCard)requestHolder.payload;
                     if (userProfile != null) {
                         showGiftDialog(userProfile,"");
                         break;
                     }
                 } else {
                     try{
                         hideLoading();
                         responseMessage = (String) requestHolder.payload;

                         if (responseMessage.equalsIgnoreCase("Feedback submitted successfully"))
                             showFeedbackRequest(this, responseMessage);
                         else
                             showAlertDialog(this, "Alert!",responseMessage, "Ok", "", "");
                         break;
                     }catch(Exception e){
                     }
                 }
                 // Reached when a success payload is null or when the failed branch threw.
                 showAlertDialog(this, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");
                 break;
             // A null scan result shows "Wrong Code Scanned!" without hiding the loading
             // indicator. Otherwise type picks the action: 1 shows the offer and refreshes the
             // greeting and points header, 3 opens the feedback form, 5 opens the restaurant menu,
             // 2 shows the gift card, and any other value reports feedback already submitted.
             case 64:
                 if(!requestHolder.flagged){
                     scanResult =  (Snapshot)requestHolder.payload;
                     if(scanResult == null)
                         showAlertDialog(this,"Alert!","Wrong Code Scanned!","Ok","","");
                     else {
                         hideLoading();
                         switch(scanResult.type){
                             case 1:
                                 showGiftCardOffer(scanResult.offer);
                                 SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
                                 // For example, USER_NAME "user1" with 120 points shows "Hi user1,
                                 // " and "You Have 120 ".
                                 greetingText.setText(
                                         new StringBuilder("Hi ").append(defaultPrefs.getString("USER_NAME", "")).append(", ").toString());

                                 pointsText.setText(new StringBuilder("You Have ").append(scanResult.offer.points).append(" ").toString());
                                 break;
                             case 3:
                                 // The form stays in scanResult, so showRewardDialog can later
                                 // read its points and id.
                                 showFeedbackDialog(scanResult.feedbackForm);
                                break;
                             case 5:
                                 intent = new Intent(this, RestaurantMenuScreen.class);
                                 intent.putExtra("object",scanResult.restaurant);
                                 startActivity(intent);
                                 break;
                             case 2:
                                 // An isPurchased value of 1 marks the card as already bought. Any
                                 // other value offers it.
                                 if(scanResult.giftCard.isPurchased != 1){

                                 showGiftDialog(scanResult.giftCard,"2");
                             }else
                                 showAlertDialog(this, "Alert!", "You have already purchased this gift card", "Ok", "", "");
                                 break;
                             default:
                                 showAlertDialog(this, "Alert!", "Feedback already submitted", "Ok", "", "");
                         }
                     }
                 }
                 else{
                     hideLoading();
                     // On failure, a non-null, non-empty AppGlobals.authToken is shown as the
                     // alert text; otherwise the generic wrong-code message is shown.
                     if(AppGlobals.authToken != null && !AppGlobals.authToken.equalsIgnoreCase(""))
                         showAlertDialog(this,"Alert!",AppGlobals.authToken,"Ok","","");
                     else
                         showAlertDialog(this,"Alert!","Wrong Code Scanned!","Ok","","");
                 }
                 break;
         }
     }

     @Override
     public void onFeedbackSubmitted() {
         // A submitted feedback form leads straight to the reward popup.
         showRewardDialog();
     }

     @Override
     public void showRewardDialog(){
         // Shows the reward popup only when the last scan carried a feedback form worth more than
         // 0 points. For example, 15 points passes "15" and the message "You’ve earned 15 Wham!s
         // for providing your feedback."; appending "" turns the int into a String.
         if(scanResult != null) {
             if(scanResult.feedbackForm != null && scanResult.feedbackForm.points > 0){
                 showWhamsPopup("0",
                         new StringBuilder().append(scanResult.feedbackForm.points).append("").toString(),
                         6,
                         scanResult.feedbackForm.id,
                         "Eye for an Eye!",
                         new StringBuilder("You\u2019ve earned ").append(scanResult.feedbackForm.points).append(" Wham!s for providing your feedback.").toString());

             }
         }
     }

    @Override
    public void handleCityInfoDismissed(String tag) {
        // Tags are compared case-insensitively. "GpsPermission" also hides the alert and dismisses
        // HomeFragment's static city dialog if one exists, and both it and "GPS" finish the
        // activity. Any other tag goes to the base class.
        if (tag.equalsIgnoreCase("GpsPermission")) {
            hideAlert();

            if (app.home.HomeFragment.cityDialog != null) {
                app.home.HomeFragment.cityDialog.dismiss();
            }
            finish();

        } else if (tag.equalsIgnoreCase("GPS")) {
            finish();

        } else {
            super.handleCityInfoDismissed(tag);
        }

    }

    @Override
    public void handleMenuAction(String tag) {
        // "GpsPermission" opens this app's details settings with request code 1, and "GPS" sets
        // the bluetooth flag and opens location settings with code 3. onActivityResult handles
        // both codes when the user returns.
        if (tag.equalsIgnoreCase("GpsPermission")) {
            Intent i = new Intent();
            i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            i.setData(uri);
            startActivityForResult(i, 1);

        } else if (tag.equalsIgnoreCase("GPS")) {
            super.setBluetoothEnabled(true);
            Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent , 3);

        } else {
            super.handleMenuAction(tag);
        }
    }

     @Override
     public void finish() {
         fragmentNavigator = null;
         super.finish();
     }

     @Override
     public void onActivityResult(int requestCode, int resultCode, Intent data) {
         super.onActivityResult(requestCode, resultCode, data);
         switch (requestCode) {
             case 1:
                 if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                     showAlertDialog(this, "Alert!", "WHAM! needs location permission to show best deals around you",
                             "Permit", "Deny", "GpsPermission");
                     return;
                 }
                 break;
             case 3:
                 if (!isLocationEnabled(this)) {
                     finish();
                     return;
                 }
                 break;
             default:
                 return;
         }
         locationTracker = new LocationTracker(this);
         locationTracker.start();
         showHomeFragment();
         startService(new Intent(this, ServiceForBecons.class));
     }

     @Override
     public void onResume() {
         resumed = true;
         super.onResume();
     }

     @Override
     public void onStart() {
         // SDK_INT above 22 means API 23 or later, where location permission is granted at run
         // time, and 0 means granted. Each qualifying onStart replaces locationTracker with a new
         // started tracker, and on older versions none is started here.
         if (Build.VERSION.SDK_INT > 22 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
             locationTracker = new LocationTracker(this);
             locationTracker.start();
         }
         resumed = true;
         super.onStart();
     }

     @Override
     public void onStop() {
         resumed = false;
         super.onStop();
     }

}
