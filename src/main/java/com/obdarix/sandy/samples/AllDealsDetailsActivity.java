/*
 * Shows one deal (a GiftCard) inside the shared BaseActivity frame. initViews inflates the deal
 * layout into middleLayout and binds its views. It then draws the deal passed in the "object"
 * extra and/or requests one by the "CntxId" extra through ApiRequests. Results arrive in
 * onResultEvent, which either redraws the deal with showDeal or parses a JSON status and posts a
 * popup through AlertRunnable on the UI thread. State such as latitude, longitude, deal,
 * likeCount, savedIcon and likesText is handed to the separate click listener classes through
 * static accessors that take the activity as an argument.
 */
package com.obdarix.sandy.samples;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.location.LocationTracker;
import app.prefs.PrefKeys;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.listeners.AllDealsDismissListener;
import app.listeners.AllDealsPurchaseListener;
import app.listeners.BaseActivity;
import app.listeners.DealActionClickListener;
import app.listeners.DealLikeClickListener;
import app.listeners.DialogDismissListener;
import app.listeners.DirectionsClickListener;
import app.listeners.FacebookShareListener;
import app.listeners.ShareClickListener;
import app.model.GiftCard;
import app.notify.PopupDialog;
import app.util.Logger;
import ads.database.AdStorage;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ResponseListener so that the ApiRequests built with this as its listener delivers
 * request results to onResultEvent.
 */
public class AllDealsDetailsActivity extends BaseActivity implements ResponseListener {
    public ImageView shopImage, savedIcon, smallIcon;
    public TextView shopTitle, shopDesc, validityText, statusText,
            likesText, ratingText, distanceText, addressText, noInfoText;

    public WebView termsWebView;
    public LinearLayout directionLayout, shareLayout, saveLayout, catalogueLayout, termsLayout, validityLayout, totalDetailsLayout;
    public ProgressBar progressBar;
    /**
     * Set by showDeal to reflect whether this deal counts as liked. The liked branch increments it
     * without resetting it, so each showDeal on a liked deal adds one. getLikeCount and
     * getAndIncrementLikeCount read and bump it.
     */
    public int likeCount = 0;

    /**
     * Both stay 0 until a deal with non-empty lat/lng is shown, and an empty value keeps the
     * previous one. They feed the distance label and getLatitude/getLongitude.
     */
    public double latitude, longitude;
    /**
     * The share dialog reports through presenterView, which only learns of the share outcome when
     * onActivityResult forwards results to it.
     */
    public ShareDialog dealPresenter;
    public CallbackManager presenterView;
    public RelativeLayout rootLayout;
    /**
     * Built with this activity as both context and response listener, so its results come back to
     * onResultEvent.
     */
    public ApiRequests dialogPresenter;

    public GiftCard deal;
    public VideoView videoView;

    @Override
    public void initViews() {
        // Clears two posted notifications, by their fixed ids, whenever this screen is set up.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(120);
        manager.cancel(333);
        headerLayout.setVisibility(View.GONE);
        searchItemText.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        // The Facebook SDK is initialised before the ShareDialog is constructed on the following
        // lines.
        FacebookSdk.sdkInitialize(getApplicationContext());
        presenterView = new CallbackManagerImpl();
        dealPresenter = new ShareDialog(this);
        dealPresenter.registerCallback(presenterView, dealListener);
        // Inflated with no parent, then added to middleLayout with MATCH_PARENT for both width and
        // height.
        rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.layout_alldeals_view, null);
        UiHelper.addViewWithSize(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, middleLayout, rootLayout);
        shopImage = (ImageView) rootLayout.findViewById(R.id.iv_shopimage);
        shopTitle = (TextView) rootLayout.findViewById(R.id.tv_shop_title);
        shopDesc = (TextView) rootLayout.findViewById(R.id.tv_shop_desc);
        termsWebView = (WebView) rootLayout.findViewById(R.id.tvTNCText);
        smallIcon = (ImageView) rootLayout.findViewById(R.id.iv_smallicon);
        directionLayout = (LinearLayout) rootLayout.findViewById(R.id.llDirectionAd);
        shareLayout = (LinearLayout) rootLayout.findViewById(R.id.llShareAd);
        saveLayout = (LinearLayout) rootLayout.findViewById(R.id.llSaveAd);
        addressText = (TextView) rootLayout.findViewById(R.id.tvAddress);
        validityText = (TextView) rootLayout.findViewById(R.id.tvValidity);
        termsLayout = (LinearLayout) rootLayout.findViewById(R.id.llTandC);
        validityLayout = (LinearLayout) rootLayout.findViewById(R.id.llValidity);
        videoView = (VideoView) rootLayout.findViewById(R.id.myVideo);
        likesText = (TextView) rootLayout.findViewById(R.id.tvNoofLikes);
        savedIcon = (ImageView) rootLayout.findViewById(R.id.ivSaved);
        catalogueLayout = (LinearLayout) rootLayout.findViewById(R.id.llCatalogue);
        distanceText = (TextView) rootLayout.findViewById(R.id.tvFullAdDistance);
        progressBar = (ProgressBar) rootLayout.findViewById(R.id.circular_progress_bar);
        ratingText = (TextView) rootLayout.findViewById(R.id.tvRating);
        noInfoText = (TextView) rootLayout.findViewById(R.id.tvNoInfo);
        totalDetailsLayout = (LinearLayout) rootLayout.findViewById(R.id.llTotalDeatails);
        statusText = (TextView) rootLayout.findViewById(R.id.tvStatusText);
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                displayMetrics);

        dialogPresenter = new ApiRequests(this, this);
        // Both extras may be present: the "object" deal is drawn at once, and a later fetch by
        // CntxId replaces it when onResultEvent receives the response. The loading indicator is
        // shown only if getDealsData returns true. The position comes from saved prefs with "" as
        // the default. Any exception, such as a failed cast of the extra, is printed and the views
        // stay as inflated.
        try {
            if (getIntent().hasExtra("object")) {
                deal = (GiftCard) getIntent().getExtras().get("object");
                showDeal(deal);
            }
            if (getIntent().hasExtra("CntxId")) {
                int CntxId = getIntent().getExtras().getInt("CntxId");
                if (dialogPresenter.getDealsData(CntxId, session.getString(PrefKeys.latitude, ""), session.getString(PrefKeys.longitude, ""))) {
                    showLoading("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Click handlers are attached after the data setup, and each receives this activity.
        directionLayout.setOnClickListener(new DirectionsClickListener(this));
        shareLayout.setOnClickListener(new ShareClickListener(this));
        saveLayout.setOnClickListener(new DealLikeClickListener(this));
    }

    /**
     * A null deal shows the no-info text. rating, validity, storeAddress, lat, lng and
     * stsText must be non-null, because they are compared without a null check. Only tnc
     * is null-checked.
     */
    public final void showDeal(GiftCard giftCard) {
        if (giftCard == null) {
            totalDetailsLayout.setVisibility(View.GONE);
            noInfoText.setVisibility(View.VISIBLE);
            return;
        }
        totalDetailsLayout.setVisibility(View.VISIBLE);
        noInfoText.setVisibility(View.GONE);
        String image = giftCard.imageUrl;
        // The last argument is 1000*60*60*24 = 86,400,000, one day in milliseconds. The small icon
        // gets 0 in place of a placeholder resource.
        ImageLoader.loadImage(shopImage,
                image, R.mipmap.pre_loading_banner, 1000 * 60 * 60 * 24);
        ImageLoader.loadImage(smallIcon,
                giftCard.storeImageUrl, 0, 1000 * 60 * 60 * 24);
        shopTitle.setText(giftCard.title);
        shopDesc.setText(giftCard.description);
        ratingText.setText("NA");
        // A rating of "" or "0" keeps "NA". A rating of "4.5" is shown as "4.5 " with a trailing
        // space.
        if (!giftCard.rating.equalsIgnoreCase("") && !giftCard.rating.equalsIgnoreCase("0"))
            ratingText.setText(giftCard.rating + " ");
        if (!giftCard.validity.equalsIgnoreCase("")) {
            // The validity text is wrapped in <b> and parsed as HTML, so any markup inside
            // validity is rendered too.
            validityText.setText(Html.fromHtml(UiHelper.newBuilder("<b>").append(giftCard.validity).append("</b>").toString()));
        } else
            validityLayout.setVisibility(View.GONE);
        // An empty address leaves whatever text the layout already holds.
        if (!giftCard.storeAddress.equalsIgnoreCase(""))
            addressText.setText(giftCard.storeAddress);
        // Double.valueOf throws NumberFormatException on non-numeric text. It is not caught here,
        // but a call from initViews falls into that method's catch.
        if (!giftCard.lat.equalsIgnoreCase(""))
            latitude = Double.valueOf((giftCard.lat));
        if (!giftCard.lng.equalsIgnoreCase(""))
            longitude = Double.valueOf((giftCard.lng));
        // Distance is measured from LocationTracker's current position. If no coordinates were
        // ever set, the target is 0,0.
        float distanceMeters = ApiHelper.getInstance().distanceMeters(LocationTracker.getInstance().latitude, LocationTracker.getInstance().longitude,
                latitude, longitude);
        // Distances from 1000 m are shown in whole kilometres, truncated: 1999 m gives "1 kms".
        // Shorter ones are shown in whole metres: 250.7 gives "250 mts".
        if (distanceMeters >= 1000)
            distanceText.setText(UiHelper.newBuilder("Find em\n").append((int) (distanceMeters / 1000)).append(" kms").toString());
        else {
            // For any finite float, String.valueOf gives text with a '.' (250.0 gives "250.0"), so
            // the first branch only runs for NaN or infinity. Normal values take the truncating
            // else branch.
            String distance = String.valueOf(distanceMeters);
            if (!(distance.contains(".")))
                distanceText.setText("Find em\n" + distance + " mts");
            else
                distanceText.setText(UiHelper.newBuilder("Find em\n").append(((int) (distanceMeters))).append(" mts").toString());
        }
        if (giftCard.tnc != null && !giftCard.tnc.equalsIgnoreCase("")) {
            termsLayout.setVisibility(View.VISIBLE);
            // Only the first paragraph is centred. The deal's own tnc field is overwritten with
            // the changed text.
            giftCard.tnc = giftCard.tnc.replaceFirst("<p>", "<p align=\"center\">");
            // Wraps the terms in a full HTML page whose inline style loads the Gotham-Light.otf
            // font from the app's assets, at 10pt on a grey background.
            String text = UiHelper.appendTwoStrings(new StringBuilder().append("<html>")
                    .append("<head><style>@font-face {font-family: 'Gotham';src: url('file:///android_asset/Gotham-Light.otf');}body {font-family: 'Gotham';font-size: 10pt;background-color:#EBEBEB}</style></head>")
                    .append("<body style=\"font-family: Gotham\">"), giftCard.tnc, "</body></html>");
            termsWebView.loadDataWithBaseURL("http://nada", text, "text/html",
                    "utf-8", "");
        } else
            termsLayout.setVisibility(View.GONE);
        // isLiked == 1 trusts the server's like count. Otherwise the locally stored gift cards are
        // scanned for an id equal to giftCardId. A match adds one to likes: 5 becomes 6, and 0
        // becomes 1.
        if (giftCard.isLiked == 1) {
            likeCount++;
            savedIcon.setImageResource(R.mipmap.ic_heart_hover);
            UiHelper.setTextFromBuilderWithInt(new StringBuilder(), giftCard.likes, " Likes", likesText);
        } else {
            ArrayList<GiftCard> scanedGiftCards = new AdStorage().getGiftCards();
            if (scanedGiftCards != null && scanedGiftCards.size() > 0) {
                // likeCount is reset only when the stored list is non-empty. A null or empty list
                // leaves its previous value in place.
                likeCount = 0;
                for (int i = 0; i < scanedGiftCards.size(); i++) {
                    if (scanedGiftCards.get(i).id == giftCard.giftCardId) {
                        likeCount++;
                        break;
                    }
                }
                if (likeCount > 0) {
                    if (giftCard.likes != 0)
                        giftCard.likes += 1;
                    else
                        giftCard.likes = 1;
                    savedIcon.setImageResource(R.mipmap.ic_heart_hover);
                }
            }
        }
        UiHelper.setTextFromBuilderWithInt(new StringBuilder(), giftCard.likes, " Likes", likesText);

        // The catalogue handler is given this giftCard, so a later showDeal call rebinds it to the
        // newer deal.
        catalogueLayout.setOnClickListener(new DealActionClickListener(this, giftCard));
        // Status mapping: 1 is "Upload bill", 2 is "Pending Approval", 3 shows the server's
        // stsText, and 0 depends on whether stsText is empty. Any other value keeps the previous
        // label.
        switch (giftCard.status) {
            case 1:
                statusText.setText("Upload bill");
                break;
            case 2:
                statusText.setText("Pending Approval");
                break;
            case 3:
                statusText.setText(giftCard.stsText);
                break;
            case 0:
                if (giftCard.stsText.equalsIgnoreCase(""))
                    statusText.setText("Activate Deal");
                else
                    statusText.setText("Verify at store");
                break;

            default:
                break;
        }
        hideAlert();
    }

    /**
     * Initialised as a field with this activity. It is registered on dealPresenter inside
     * initViews.
     */
    public FacebookCallback<Sharer.Result> dealListener = new FacebookShareListener(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 45 returns with the video position in "currenttime". A value above 0 restarts
        // the video, seeks to that position and shows the progress bar. The video is re-enabled
        // either way.
        if (requestCode == 45) {
            if (data.hasExtra("currenttime")) {
                int currentTime = data.getExtras().getInt("currenttime",
                        0);
                if (currentTime > 0) {
                    if (videoView != null) {
                        videoView.start();
                        videoView.seekTo(currentTime);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }
            videoView.setEnabled(true);
            videoView.setClickable(true);
        }
        ((CallbackManagerImpl) presenterView).onActivityResult(requestCode, resultCode,
                data);

    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        // Request types are matched by their ordinal
        switch (holder.request.ordinal()) {
            // On success the payload is a GiftCard, and null leaves the screen unchanged. When
            // flagged, the payload is an error String: the details are hidden, the no-info text is
            // shown and the message appears in a popup.
            case 128:
                if (!holder.flagged) {
                    deal = (GiftCard) holder.payload;
                    if (deal != null) {
                        showDeal(deal);
                    }
                } else {
                    totalDetailsLayout.setVisibility(View.GONE);
                    noInfoText.setVisibility(View.VISIBLE);
                    showAlertDialog(AllDealsDetailsActivity.this, "",
                            (String) holder.payload, "Ok", "", "MYBLIPS");
                }
                break;
            // The payload is a JSON string. A "$200" ResultType parses the nested "Response" JSON
            // for "Message". A "$100" or "$300" ResultType shows the text after the first '-':
            // "$100-Deal expired" gives "Deal expired", and with no '-' indexOf gives -1, so the
            // whole string is kept. Other prefixes show nothing, and JSON errors are printed and
            // ignored.
            case 74:
                if (!holder.flagged) {
                    String response = (String) holder.payload;
                    JSONObject json = null;
                    try {
                        json = new JSONObject(response);
                        String message;
                        if (json.getString("ResultType").startsWith("$200")) {
                            message = new JSONObject(json.getString("Response"))
                                    .getString("Message");
                            showAlertDialog(AllDealsDetailsActivity.this,
                                    "", message, "Ok", "", "ActiveDeals");
                        } else if (json.getString("ResultType").startsWith("$100")) {
                            message = json.getString("ResultType");
                            message = message.substring(message.indexOf("-") + 1);
                            showAlertDialog(AllDealsDetailsActivity.this,
                                    "", message, "Ok", "", "MYBLIPS");
                        } else if (json.getString("ResultType")
                                .startsWith("$300")) {
                            message = json.getString("ResultType");
                            message = message.substring(message.indexOf("-") + 1);
                            showAlertDialog(AllDealsDetailsActivity.this,
                                    "", message, "Ok", "", "MYBLIPS");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Unhandled request types return here, so hideAlert runs only for the two handled
            // types.
            default:
                return;
        }
        hideAlert();
    }

    /**
     * Posts a non-cancelable AlertRunnable onto the UI thread. mContext must be a BaseActivity or
     * the cast throws ClassCastException.
     */
    public void showAlertDialog(Context mContext, String title, String message, String Yes, String No, String button3, int width_ratio, int top_ratio) {
        ((BaseActivity) mContext).runOnUiThread(new AlertRunnable(mContext, title, message, Yes, No, button3, false, width_ratio, top_ratio));
    }

    public class AlertRunnable implements Runnable {
        /**
         * Gives the yes and no listeners, which receive this runnable, a path back to the outer
         * activity.
         */
        public final AllDealsDetailsActivity activity = AllDealsDetailsActivity.this;
        public boolean cancelable = false;
        public String title, message, noText, yesText;

        public AlertRunnable(Context context, String title, String message, String yes, String no, String button3, boolean cancelable, int width_ratio, int top_ratio) {
            this.title = title;
            this.message = message;
            this.yesText = yes;
            this.noText = no;
            this.cancelable = cancelable;
        }

        public void run() {

            // Any alert already showing is dismissed and replaced, so at most one secondaryAlert
            // is visible. The new one is sized to the saved device width, defaulting to 720.
            if (secondaryAlert != null && secondaryAlert.isShowing())
                secondaryAlert.dismiss();
            View popUpView = layoutInflater.inflate(
                    R.layout.custom_dialog, null);
            int width = session.getInt(PrefStore.deviceWidth, 720);
            secondaryAlert = new PopupDialog(
                    AllDealsDetailsActivity.this,
                    popUpView, width, LayoutParams.WRAP_CONTENT, false, 1);
            secondaryAlert.setCancelable(this.cancelable);
            final TextView txtalertTitle = (TextView) popUpView.findViewById(R.id.tvAlertTitle);
            TextView txtalertMessage = (TextView) popUpView.findViewById(R.id.tvAlertMessage);
            TextView txtYesButton = (TextView) popUpView.findViewById(R.id.tvYesButton);
            TextView txtNoButton = (TextView) popUpView.findViewById(R.id.tvNoButton);
            LinearLayout txtllYes = (LinearLayout) popUpView.findViewById(R.id.llYesClick);
            LinearLayout txtllNo = (LinearLayout) popUpView.findViewById(R.id.llNoClick);
            // An empty title keeps the layout's default title text.
            if (!title.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, txtalertTitle);
            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, txtalertMessage);
            // A null or empty yes or no text hides that button's row. Listeners are still attached
            // to both rows on the following lines.
            if (yesText != null && !yesText.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesText, txtYesButton);
            else
                (txtllYes).setVisibility(View.GONE);
            if (noText != null && !noText.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noText, txtNoButton);
            else
                (txtllNo).setVisibility(View.GONE);
            txtllYes.setOnClickListener(new AllDealsPurchaseListener(this));
            txtllNo.setOnClickListener(new AllDealsDismissListener(this));
            // The dialog is shown only if it is not already showing. A failure while showing is
            // printed and the popup is skipped.
            try {
                if (!secondaryAlert.isShowing())
                    ((PopupDialog) secondaryAlert).showIfActive();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public static double getLatitude(AllDealsDetailsActivity activityReference) {
        return activityReference.latitude;
    }

    public static double getLongitude(AllDealsDetailsActivity activityReference) {
        return activityReference.longitude;
    }

    public static GiftCard getDeal(AllDealsDetailsActivity activityReference) {
        return activityReference.deal;
    }

    /**
     * Returns its flag argument unchanged. The activity parameter is not read.
     */
    public static boolean asBoolean(AllDealsDetailsActivity activityReference, boolean flag) {
        return flag;
    }

    public static ImageView getSavedIcon(AllDealsDetailsActivity activityReference) {
        return activityReference.savedIcon;
    }

    public static TextView getLikesText(AllDealsDetailsActivity activityReference) {
        return activityReference.likesText;
    }

    public static int getLikeCount(AllDealsDetailsActivity activityReference) {
        return activityReference.likeCount;
    }

    /**
     * Post-increment: the old value is returned and the field is then raised, so 0 is returned and
     * likeCount becomes 1.
     */
    public static int getAndIncrementLikeCount(AllDealsDetailsActivity activityReference) {
        return activityReference.likeCount++;
    }

    public static ApiRequests getPresenter(AllDealsDetailsActivity activityReference) {
        return activityReference.dialogPresenter;
    }

    @Override
    public void onBackPressed() {
        // A non-empty saved userId allows the normal back navigation. Without one, this screen
        // finishes and LoginOtpActivity opens instead of the previous screen.
        if (!session.getString(PrefStore.userId, "").equalsIgnoreCase("")) {
            super.onBackPressed();
        } else {
            Intent mainIntent = new Intent(AllDealsDetailsActivity.this, LoginOtpActivity.class);
            AllDealsDetailsActivity.this.finish();
            startActivity(mainIntent);
        }

    }

    /**
     * Builds an offer popup with a pop-in animation. Its dismiss text closes it through
     * DialogDismissListener. The loading indicator is shown at the start and hidden just before
     * the dialog appears.
     */
    public void showOffer(String image, int id) {
        showLoading("");
        View popUpView = layoutInflater.inflate(R.layout.offers_dialog,
                null);
        final TextView txtClearTitle = (TextView) popUpView
                .findViewById(R.id.tvDismiss);
        ImageView offerImage = (ImageView) popUpView.findViewById(R.id.ivOffers);
        TextView codeText = (TextView) popUpView
                .findViewById(R.id.tvCodeText);
        final PopupDialog offerDialog;
        offerDialog = new PopupDialog(AllDealsDetailsActivity.this, popUpView);
        Animation anim = AnimationUtils.loadAnimation(AllDealsDetailsActivity.this,
                R.anim.popup_anim);
        popUpView.setAnimation(anim);
        codeText.setVisibility(View.VISIBLE);
        txtClearTitle.setOnClickListener(new DialogDismissListener(this, offerDialog));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AllDealsDetailsActivity.this);
        // The id is stored as a string under "CURRENT_DEAL" in the default preferences, so 42
        // becomes "42". apply() writes asynchronously.
        sharedPreferences.edit().putString("CURRENT_DEAL", "" + id).apply();
        ImageLoader.loadImage(offerImage,
                image, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);
        hideAlert();
        offerDialog.show();
    }

    public static boolean isPackageInstalled(AllDealsDetailsActivity context, String packagename) {
        PackageManager pm = context.getPackageManager();
        boolean isAppInstalled;
        try {
            // The package lookup either returns or throws NameNotFoundException, and that
            // exception is taken to mean the app is not installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }
        return isAppInstalled;
    }

    public static Bitmap downloadThumbnail(String uri) {
        Bitmap bitmap = null;
        // Skips null and the literal text "null". Otherwise the image is fetched over the network
        // synchronously on the calling thread, which Android refuses on the main thread. The
        // result is null on a bad URL, an I/O error or an undecodable stream.
        if (uri != null && !uri.equals("null")) {
            try {
                URL url = new URL(uri);
                bitmap = BitmapFactory.decodeStream(url.openConnection()
                        .getInputStream());
            } catch (MalformedURLException e) {
                Logger.error("Get Thumbnail",
                        "Error retrieving thumbnail");
                e.printStackTrace();
            } catch (IOException e) {
                Logger.error("Get Thumbnail",
                        "Error retrieving thumbnail");
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
