/*
 * Shows one loyalty deal for a brand, a horizontal strip of that brand's other deals, its terms
 * and a row of action tiles. initViews inflates the layout, reads the brand from the "object"
 * extra and the deal from "selobj", then sets the redeem button's state and attaches the click
 * handlers. A redeem tap goes to RedeemClickListener, and the server's redeem reply comes back
 * through onResultEvent, which marks the deal purchased and opens a result dialog. The two dialog
 * runnables run on the UI thread, and each one replaces any copy of its own dialog that is already
 * showing. Static accessors hand the activity's fields to code that holds only a reference to it.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.BrandClickListener;
import app.listeners.BrandDismissClickListener;
import app.listeners.ClickDismissListener;
import app.listeners.LoyaltyBrandOpenListener;
import app.listeners.RedeemClickListener;
import app.listeners.RedeemClickListener2;
import app.model.Ad2;
import app.model.GiftCard;
import app.notify.LoyaltySlideDialog;
import app.notify.PopupDialog;

import com.obdarix.sandy.R;
import com.obdarix.sandy.viewcomponents.HorizontalListView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Acts as its own response listener for ApiRequests and as the single click handler for the action
 * tiles, so both routes arrive in the switch statements further down.
 */
public class EnamorLoyaltyBrandHomePageActivity extends BaseActivity implements ResponseListener, View.OnClickListener {

    /**
     * Built in initViews with this activity passed as both arguments. Because the activity
     * implements ResponseListener, redeem replies are handled in onResultEvent.
     */
    public ApiRequests serverRequest;
    public FrameLayout rootView;
    public PrefStore prefs;
    /**
     * Set from the "selobj" extra and read by the terms block, by onResultEvent and by the static
     * accessors. It stays null when that extra is absent.
     */
    public GiftCard selectedDeal;

    public ImageView dealImageView;
    public ImageView lockView;

    public TextView dealTitleView;
    public TextView dealDescView;
    public TextView pointsView;

    public RelativeLayout redeemLayout;
    public TextView redeemView;

    public HorizontalListView categoryBrandsList;
    public LoyaltyDealAdapter dealAdapter;

    public TextView noGiftCardsView;
    public TextView titleView;

    public LinearLayout tncLayout;
    /**
     * Set from the "object" extra and passed unchanged to the refer, upload and transaction
     * screens.
     */
    public Ad2 brand;


    public LinearLayout fbShareLayout;
    public LinearLayout referLayout;
    public LinearLayout uploadBillLayout;
    public LinearLayout transactionLayout;
    public LinearLayout shopLayout;
    public LinearLayout dealTrendLayout;
    public WebView tncWebView;

    public ImageView leftImage;
    public ImageView rightImage;

    /**
     * Holds the "Message" text from the last successful redeem reply. It stays empty until one
     * arrives and can be read back through getMessage.
     */
    public String message = "";

    @Override
    public void initViews()
    {
        // The inherited header and footer are hidden because this layout supplies its own title
        // bar.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        rootView = (FrameLayout) layoutInflater.inflate(R.layout.activity_enamor_lolredeem,null);
        dealImageView = (ImageView) rootView.findViewById(R.id.ivDealTrendImage);
        lockView=(ImageView) rootView.findViewById(R.id.ivLock);
        dealTitleView = (TextView) rootView.findViewById(R.id.tvDealTitle);
        dealDescView = (TextView) rootView.findViewById(R.id.tvDealDescription);
        pointsView = (TextView) rootView.findViewById(R.id.tvPoints);
        redeemView = (TextView) rootView.findViewById(R.id.tvRedeemText);

        ViewPager dealsViewpager = (ViewPager) rootView.findViewById(R.id.vpGiftCards);
        RelativeLayout gifCardsRelative = (RelativeLayout) rootView.findViewById(R.id.rlGiftDeals);
        noGiftCardsView = (TextView) rootView.findViewById(R.id.tvNoGiftCards);

        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        tncWebView = (WebView) rootView.findViewById(R.id.tvTNCText);
        redeemLayout= (RelativeLayout) rootView.findViewById(R.id.llRedeem);
        categoryBrandsList = (HorizontalListView) rootView.findViewById(R.id.hlv_category_brands);

        fbShareLayout=(LinearLayout) rootView.findViewById(R.id.llFbShare);
        referLayout=(LinearLayout) rootView.findViewById(R.id.llRefer);

        uploadBillLayout=(LinearLayout) rootView.findViewById(R.id.llUploadBill);
        transactionLayout=(LinearLayout) rootView.findViewById(R.id.llTransaction);
        shopLayout=(LinearLayout) rootView.findViewById(R.id.llShop);
        tncLayout = (LinearLayout) rootView.findViewById(R.id.llTandC);

        dealTrendLayout = (LinearLayout) rootView.findViewById(R.id.llDealTrendImage);

        leftImage = (ImageView) rootView.findViewById(R.id.imgLeft);

        rightImage = (ImageView) rootView.findViewById(R.id.imgRight);


        // Both helpers must exist before any dialog or request runs, because the dialogs read
        // deviceWidth from prefs.
        prefs = new PrefStore(this);
        serverRequest = new ApiRequests(this,this);
        try {
            // If reading the display metrics throws, zoom keeps whatever value it already had and
            // the height below is based on that value.
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            zoom = metrics.density;
        } catch (Exception e) {}

        // Denser screens get a taller banner per density unit. At density 3.5 the height is
        // (int)(3.5*211) = 738 px, and at density 2.0 it is (int)(2.0*175) = 350 px.
        if (zoom > 3.3)
        {
            dealTrendLayout.getLayoutParams().height = (int)(zoom*211);

        }
        else
        {
            dealTrendLayout.getLayoutParams().height = (int)(zoom*175);

        }

        try
        {

            // Everything that depends on the extras sits inside this check, so without "object"
            // the deal views, the title and the strip keep their layout defaults.
            if (getIntent().hasExtra("object")) {

                brand = (Ad2) getIntent().getExtras().get("object");

                if (getIntent().hasExtra("selobj"))
                {
                    selectedDeal = (GiftCard) getIntent().getExtras().get("selobj");
                    dealTitleView.setText(selectedDeal.title);
                    dealDescView.setText(selectedDeal.description);
                    // The leading space separates the number from the label in front of it, giving
                    // for example " 500 Points".
                    pointsView.setText(" "+ selectedDeal.points +" Points");
                    // The detail banner uses imgUrl2, while the strip below uses imgUrl. The call
                    // passes one day in milliseconds.
                    ImageLoader.loadImage(dealImageView, selectedDeal.imgUrl2, R.mipmap.pre_loading_banner, DateUtils.DAY_IN_MILLIS);
                    // Order sets precedence: isSold wins over isPurchased, and both win over the
                    // lock state. The lock icon is only shown or hidden in the last two branches,
                    // so in the first two it keeps its layout default.
                    if (selectedDeal.isSold == 1)
                    {
                        redeemLayout.setClickable(false);
                        redeemLayout.setFocusable(false);
                        redeemLayout.setEnabled(false);
                        redeemView.setText("Sold Out");
                    }
                    else if(selectedDeal.isPurchased == 1)
                    {
                        redeemLayout.setClickable(false);
                        redeemLayout.setFocusable(false);
                        redeemLayout.setEnabled(false);
                        redeemView.setText("Purchased");
                    }
                    else if (selectedDeal.canRedeem == 0) {
                        lockView.setVisibility(View.VISIBLE);
                        redeemLayout.setClickable(false);
                        redeemLayout.setFocusable(false);
                        redeemLayout.setEnabled(false);
                        redeemView.setText(selectedDeal.unlocksIn);

                    } else {
                        lockView.setVisibility(View.GONE);
                        redeemLayout.setClickable(true);
                        redeemLayout.setFocusable(true);
                        redeemLayout.setEnabled(true);
                        redeemView.setText("Redeem");

                    }
                }


                if(brand!= null)
                {

                    titleView.setText(brand.brandName + " Loyalty Program");

                    // A null or empty gift card list shows the no-deals text in place of the
                    // strip, so the adapter is only ever built with at least one card.
                    if (brand.giftCards != null && brand.giftCards.size() > 0) {
                        noGiftCardsView.setVisibility(View.GONE);
                        categoryBrandsList.setVisibility(View.VISIBLE);
                        dealAdapter = new LoyaltyDealAdapter(this, brand.giftCards);
                        categoryBrandsList.setAdapter(dealAdapter);
                    } else {
                        noGiftCardsView.setVisibility(View.VISIBLE);
                        categoryBrandsList.setVisibility(View.GONE);
                        noGiftCardsView.setText("No Deals are available for your location");

                    }


                    // Terms that are null or empty hide the whole terms block rather than showing
                    // an empty web view.
                    if(selectedDeal.tnc!= null && ! ( selectedDeal.tnc).equalsIgnoreCase(""))
                    {
                        tncLayout.setVisibility(View.VISIBLE);
                        // Only the first "<p>" is centered, and the change is written back into
                        // selectedDeal.tnc. Terms without "<p>" pass through unchanged.
                        selectedDeal.tnc = selectedDeal.tnc.replaceFirst("<p>", "<p align=\"center\">");
                        // With a transparent background the screen shows behind the white 10pt
                        // text, which is styled with a font loaded from the app's assets.
                        tncWebView.setBackgroundColor(Color.TRANSPARENT);
                        String congratulatoryMessage = "<html><head><style>@font-face {font-family: 'Gotham';src: url('file:///android_asset/Gotham-Light.otf');}body {font-family: 'Gotham';font-size: 10pt;color:#FFFFFF}</style></head><body style=\"font-family: Gotham\">" + selectedDeal.tnc + "</body></html>";
                        // The HTML is loaded as a string with a text/html type and utf-8 encoding.
                        tncWebView.loadDataWithBaseURL("http://nada", congratulatoryMessage, "text/html", "utf-8", "");
                    }
                    else
                    {
                        tncLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
        catch (Exception e)
        {
            // A failure while reading the extras is only printed. The listeners below are still
            // attached and the root view is still added, so the screen opens with default content.
            e.printStackTrace();
        }

        fbShareLayout.setOnClickListener(this);
        referLayout.setOnClickListener(this);
        uploadBillLayout .setOnClickListener(this);
        transactionLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        leftImage.setOnClickListener(this);
        // The redeem tap gets its own listener, so it never reaches onClick. Its clickable and
        // enabled state were set above from the deal flags.
        redeemLayout.setOnClickListener(new RedeemClickListener(this));
        // Attaches the inflated screen to the inherited middleLayout so that it fills the space in
        // both dimensions.
        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, rootView);
    }

    /**
     * Holds the slide dialog from the latest showAlert call. It is replaced on each call and
     * exposed through getPopup.
     */
    public LoyaltySlideDialog popup;

    /**
     * The context must be a BaseActivity, because the cast throws otherwise. The dialog is posted
     * to that activity's UI thread and is always created non-cancelable.
     */
    public void showPopup(Context context, String title, String message, String yes, String no, String fileName, int code, String label, String extra)
    {
        BaseActivity activity = (BaseActivity) context;
        activity.runOnUiThread(new ShowDialogRunnable(context, title, message, yes, no, fileName, false, code, label, extra));
    }

    /**
     * Builds the PopupDialog stored in the inherited secondaryAlert. It carries code, label and
     * extra so that the button listeners can read them through the static getters.
     */
    public class ShowDialogRunnable implements Runnable
    {
        public final EnamorLoyaltyBrandHomePageActivity owner = EnamorLoyaltyBrandHomePageActivity.this;
        public String title;
        public String message;
        public String yesLabel;
        public String noLabel;
        public boolean cancelable = false;
        public int code;
        public String label;
        public String extra;


        public ShowDialogRunnable(Context context, String title, String message, String yes, String no, String fileName, boolean canceledOnTouch, int code, String label,
                                   String extra)
        {
            this.title = title;
            this.message = message;
            this.yesLabel = yes;
            this.noLabel = no;
            this.cancelable = canceledOnTouch;
            this.code = code;
            this.label = label;
            this.extra = extra;
        }

        public static int getCode(ShowDialogRunnable runnable) {
            return runnable.code;
        }

        public static String getLabel(ShowDialogRunnable runnable) {
            return runnable.label;
        }

        public static String getExtra(ShowDialogRunnable runnable) {
            return runnable.extra;
        }

        @Override
        public void run()
        {
            // Dismisses any dialog still showing, so that at most one secondaryAlert is visible at
            // a time.
            if (secondaryAlert != null && secondaryAlert.isShowing())
            {
                secondaryAlert.dismiss();
            }
            View alertLayout = layoutInflater.inflate(R.layout.custom_dialog, null);
            // The width comes from the stored deviceWidth, or 720 when none is stored. The height
            // wraps the content.
            secondaryAlert = new PopupDialog(EnamorLoyaltyBrandHomePageActivity.this, alertLayout, prefs.getInt(PrefStore.deviceWidth, 720), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false, 1);
            secondaryAlert.setCancelable(cancelable);

            TextView alertTitle = (TextView) alertLayout.findViewById(R.id.tvAlertTitle);
            TextView alertMessage = (TextView) alertLayout.findViewById(R.id.tvAlertMessage);
            TextView yesButton = (TextView) alertLayout.findViewById(R.id.tvYesButton);
            TextView noButton = (TextView) alertLayout.findViewById(R.id.tvNoButton);

            LinearLayout llYes = (LinearLayout) alertLayout.findViewById(R.id.llYesClick);
            LinearLayout llNo = (LinearLayout) alertLayout.findViewById(R.id.llNoClick);

            // title must not be null, because only the two button labels are null-checked. An
            // empty title leaves the layout's default title text.
            if (!title.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, alertTitle);
            }

            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, alertMessage);

            // A null or empty label hides the whole tap area for that button, not just its text.
            if (yesLabel != null && !yesLabel.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesLabel, yesButton);
            } else {
                llYes.setVisibility(View.GONE);
            }

            if (noLabel != null && !noLabel.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noLabel, noButton);
            } else {
                llNo.setVisibility(View.GONE);
            }

            // Both listeners receive this runnable, so they can reach owner and the code, label
            // and extra values.
            llYes.setOnClickListener(new RedeemClickListener2(this));
            llNo.setOnClickListener(new ClickDismissListener(this));
            // The dialog is shown only if it is not already showing. Any exception thrown while
            // showing is swallowed.
            try {
                if (!secondaryAlert.isShowing()) {
                    ((PopupDialog) secondaryAlert).showIfActive();
                }

            } catch (Exception e)
            {
            }
        }
    }



    /**
     * Same flow as showPopup, but the runnable goes to this activity's own UI thread whatever
     * context is passed, and it builds a LoyaltySlideDialog.
     */
    public void showAlert(Context context, String title, String message, String yes, String no,String fileName) {
        runOnUiThread(new ShowPopupRunnable(context, title, message, yes, no, fileName, false));
    }

    public class ShowPopupRunnable implements Runnable {
        public final EnamorLoyaltyBrandHomePageActivity activity = EnamorLoyaltyBrandHomePageActivity.this;
        public String title;
        public String message;
        public String yesLabel;
        public String noLabel;
        public boolean cancelable = false;

        public ShowPopupRunnable(Context context, String title, String message, String yes, String no, String fileName, boolean canceledOnTouch) {
            this.title = title;
            this.message = message;
            this.yesLabel = yes;
            this.noLabel = no;
            this.cancelable = canceledOnTouch;

        }

        @Override
        public void run() {

                // Closes the previous slide dialog before a new one is created, so repeated calls
                // leave a single popup on screen.
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                View alertLayout = layoutInflater.inflate(R.layout.custom_dialog, null);
                // Uses the same width and height rules as the other dialog but a different dialog
                // class, and stores it in the activity's popup field.
                popup = new LoyaltySlideDialog(EnamorLoyaltyBrandHomePageActivity.this, alertLayout, prefs.getInt(PrefStore.deviceWidth, 720), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, false, 1);
                popup.setCancelable(cancelable);

                TextView alertTitle = (TextView) alertLayout.findViewById(R.id.tvAlertTitle);
                TextView alertMessage = (TextView) alertLayout.findViewById(R.id.tvAlertMessage);
                TextView yesButton = (TextView) alertLayout.findViewById(R.id.tvYesButton);
                TextView noButton = (TextView) alertLayout.findViewById(R.id.tvNoButton);

                LinearLayout llYes = (LinearLayout) alertLayout.findViewById(R.id.llYesClick);
                LinearLayout llNo = (LinearLayout) alertLayout.findViewById(R.id.llNoClick);

                // title must not be null. Empty labels hide their tap areas, exactly as in
                // ShowDialogRunnable.
                if (!title.equalsIgnoreCase("")) {
                    UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, alertTitle);
                }

                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, alertMessage);

                if (yesLabel != null && !yesLabel.equalsIgnoreCase("")) {
                    UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesLabel, yesButton);
                } else {
                    llYes.setVisibility(View.GONE);
                }

                if (noLabel != null && !noLabel.equalsIgnoreCase("")) {
                    UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noLabel, noButton);
                } else {
                    llNo.setVisibility(View.GONE);
                }

                // The yes and no taps go to listeners that are different from those in
                // ShowDialogRunnable, and each receives this runnable.
                llYes.setOnClickListener(new LoyaltyBrandOpenListener(this));
                llNo.setOnClickListener(new BrandDismissClickListener(this));

                try {
                    if (!popup.isShowing())
                        popup.showIfActive();

                } catch (Exception e) {


            }
        }
    }

    /**
     * Only redeem replies are parsed. hideLoading runs for every redeem reply, whether it is
     * flagged, fails to parse or carries an unknown result code.
     */
    @Override
    public void onResultEvent(RequestHolder result)
    {
        // Only redeem requests are handled. Other request types are ignored and do not hide
        // loading.
        switch (result.request)
        {
            case WS_ADD_USER_LOYALTY_REDEEM:
                // A flagged result skips all parsing and drops straight to hideLoading.
                if (!result.flagged)
                {
                    JSONObject json;
                    String response = (String) result.payload;
                    try {
                        json = new JSONObject(response);
                        // The ResultType prefix chooses the branch. A reply with none of the three
                        // prefixes shows nothing but still hides loading.
                        if(json.getString("ResultType").startsWith("$200"))
                        {
                            // "Response" holds JSON text inside a string, so it has to be parsed a
                            // second time.
                            JSONObject add = new JSONObject(json.getString("Response"));

                            message = add.getString("Message");

                            // The name comes from the default shared preferences, so a missing
                            // USER_NAME produces "Hi , ".
                            greetingText.setText("Hi " + PreferenceManager.getDefaultSharedPreferences(this).getString("USER_NAME", "") + ", " );
                            // Points are read from PrefStore as already stored, not taken from
                            // this reply. A missing value shows 0.
                            pointsText.setText("You Have " + prefs.getInt(PrefStore.whamPoints, 0)+" ");
                            // Marks the deal purchased in memory, so later reads through
                            // getSelectedDeal see the new state.
                            selectedDeal.isPurchased = 1;
                            // The "no" label is empty, so the success dialog shows only its OK
                            // button.
                            showAlert(this, "Redeemed Successfully", message, "OK", "", "1");

                        }
                        else if(json.getString("ResultType").startsWith("$100"))
                        {
                            // This local variable shadows the message field, so failure replies
                            // leave the stored success message unchanged.
                            String message = json.getString("ResultType");
                            // Keeps the text after the first dash, so "$100-Not enough points"
                            // becomes "Not enough points". With no dash, indexOf returns -1, the
                            // start index becomes 0 and the whole code is shown.
                            String testMessage = message.substring(message.indexOf("-") + 1);
                            showAlertDialog(this , "",testMessage, "Ok", "", "MYBLIPS");
                        }
                        else if(json.getString("ResultType").startsWith("$300"))
                        {
                            String message = json.getString("ResultType");
                            String testMessage = message.substring(message.indexOf("-") + 1);
                            showAlertDialog(this , "",testMessage, "Ok", "", "MYBLIPS");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Sits outside the try block, so loading is hidden even when the JSON is
                // malformed.
                hideLoading();
                break;

        }
    }

    /**
     * Each accessor returns the field's current value rather than a snapshot.
     */
    public static GiftCard getSelectedDeal(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.selectedDeal;
    }

    /**
     * Only the field is replaced. The deal views and the redeem button are not refreshed, and the
     * same deal is returned.
     */
    public static GiftCard setSelectedDeal(EnamorLoyaltyBrandHomePageActivity activity, GiftCard deal) {
        activity.selectedDeal = deal;
        return deal;
    }

    public static Ad2 getBrand(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.brand;
    }

    public static String getMessage(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.message;
    }

    public static ApiRequests getServerRequest(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.serverRequest;
    }

    public static PrefStore getPrefs(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.prefs;
    }

    public static LoyaltySlideDialog getPopup(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.popup;
    }

    public static TextView getDealTitleView(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.dealTitleView;
    }

    public static TextView getDealDescView(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.dealDescView;
    }

    public static TextView getPointsView(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.pointsView;
    }

    public static ImageView getDealImageView(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.dealImageView;
    }

    public static ImageView getLockView(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.lockView;
    }

    public static RelativeLayout getRedeemLayout(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.redeemLayout;
    }

    public static TextView getRedeemView(EnamorLoyaltyBrandHomePageActivity activity) {
        return activity.redeemView;
    }

    /**
     * The toolbar home arrow goes through onBackPressed. Any other item returns false so that it
     * can be handled elsewhere.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return false;

        }
    }

    @Override
    public void onBackPressed()
    {
        // finish runs after the default back handling.
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v)
    {
        // Each case returns, and ids with no case fall through without doing anything.
        switch(v.getId())
        {
            case R.id.imgLeft:
                finish();
                return;

            case R.id.llFbShare:

                // Both web pages are opened only when a network is available. Otherwise the
                // inherited internet error is shown and nothing is started.
                if (NetworkUtils.isNetworkAvailable(this))
                {
                    Intent intent = new Intent(this, EnamorWebViewActivity.class);
                    String url = "https://www.facebook.com/ExampleBrandPage/";
                    intent.putExtra("ShoppingUrl", url);
                    startActivity(intent);
                }
                 else
                    showInternetError();
                return;

            case R.id.llRefer:
                // The brand is passed under the same "object" key that initViews reads.
                Intent intent = new Intent(this, EnamoreReferalActivity.class);
                intent.putExtra("object", brand);
                startActivity(intent);
                return;

            case R.id.llUploadBill:
                Intent uploadIntent = new Intent(this, EnamorUploadBillActivity.class);
                uploadIntent.putExtra("object", brand);
                startActivity(uploadIntent);
                return;

            case R.id.llTransaction:
                Intent viewIntent = new Intent(this, EnamorViewLoyaltyActivity.class);
                viewIntent.putExtra("object", brand);
                startActivity(viewIntent);
                return;

            case R.id.llShop:

                if (NetworkUtils.isNetworkAvailable(this))
                {
                    Intent intentS = new Intent(this, EnamorWebViewActivity.class);
                    String url = "https://www.brandstore.example/";
                    intentS.putExtra("ShoppingUrl", url);
                    startActivity(intentS);
                }
                else
                {
                    showInternetError();
                }

                return;
        }
    }

    /**
     * Supplies one image tile per gift card to the horizontal strip.
     */
    public class LoyaltyDealAdapter extends BaseAdapter {
        public final EnamorLoyaltyBrandHomePageActivity owner = EnamorLoyaltyBrandHomePageActivity.this;
        public Context context;
        public LayoutInflater inflater;

        public ArrayList<GiftCard> deals;
        /**
         * Reassigned on every getView call, so it only points to the holder of the row bound most
         * recently.
         */
        public DealViewHolder holder;

        public LoyaltyDealAdapter(Context context, ArrayList<GiftCard> deals) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.deals = deals;
            UiHelper.permitAllThreads();

        }

        @Override
        public int getCount() {
            // deals must not be null. initViews builds the adapter only with a non-empty list.
            return deals.size();
        }

        @Override
        public Object getItem(int position) {
            return deals.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated only when there is no view to reuse. Reused rows get their
            // holder back from the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.listitem_enamor_deals, parent, false);
                holder = new DealViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.img_storeImage);

                convertView.setTag(holder);
            } else {
                holder = (DealViewHolder) convertView.getTag();
            }

            try {
                // The old image is cleared before loading, so a reused row does not show the
                // previous card while the new image arrives.
                holder.image.setImageResource(0);
                holder.image.setVisibility(View.VISIBLE);

                ImageLoader.loadImage(holder.image, deals.get(position).imgUrl, R.mipmap.pre_loading_list, DateUtils.DAY_IN_MILLIS);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A new listener is attached on every bind so that the click carries this row's
            // current position rather than the one the view was first used for.
            convertView.setOnClickListener(new BrandClickListener(this,position));

            return convertView;
        }

        public static ArrayList<GiftCard> getDeals(LoyaltyDealAdapter adapter) {
            return adapter.deals;
        }

        /**
         * Caches the image view so that reused rows skip findViewById.
         */
        public class DealViewHolder {
            public ImageView image;
        }
    }

}
