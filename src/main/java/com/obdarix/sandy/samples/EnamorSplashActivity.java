/*
 * Shows a splash screen with a terms acknowledgement whose Terms and Privacy phrases can be
 * tapped. initViews builds the view and reads the BrandItem passed under the "object" extra, plus
 * a decrypted value from default preferences. It then hands the activity to click listener
 * objects, which can reach its state through the static getters. onResultEvent handles the
 * create-user-loyalty result: success opens the brand home page or the form activity, chosen by
 * item.showLoyaltyForm, while $100 and $300 results show a message dialog that AlertTask builds on
 * the UI thread. Back navigation returns to the brand selection screen.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiEndpoint;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.listeners.BaseActivity;
import app.listeners.DealDialogDismissListener;
import app.listeners.LoyaltySplashClickListener;
import app.listeners.PrivacyLinkClickListener;
import app.listeners.PrivacyPolicySpan;
import app.listeners.SplashContinueClickListener;
import app.listeners.SplashDialogClickListener;
import app.listeners.TermsCheckClickListener;
import app.listeners.TermsClickableSpan;
import app.listeners.TermsLinkClickListener;
import app.model.BrandItem;
import app.notify.SplashSlideDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EnamorSplashActivity extends BaseActivity implements ResponseListener {

    public ImageView leftImage, rightImage;
    public TextView termsLink, privacyLink, nextButton,acknowledgeText;
    public FrameLayout rootLayout;
    public BrandItem item;
    /**
     * status is always set to "0" in initViews; itemName copies the item's brandId and itemCode
     * its vendorId.
     */
    public String itemName, itemCode, status,sessionKey;
    public CheckBox checkBox;
    /**
     * Keeps the latest dialog so that the next AlertTask can dismiss it before building a
     * replacement.
     */
    public SplashSlideDialog alertDialog;

    @Override
    public void initViews() {
        // Header and footer come from BaseActivity; hiding them leaves middleLayout as the only
        // visible area for rootLayout.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.activity_enamor_splash, null);
        checkBox = (CheckBox) rootLayout.findViewById(R.id.checkBox1);
        leftImage = (ImageView) rootLayout.findViewById(R.id.imgLeft);
        rightImage = (ImageView) rootLayout.findViewById(R.id.imgRight);
        termsLink = (TextView) rootLayout.findViewById(R.id.tvTandC);
        privacyLink = (TextView) rootLayout.findViewById(R.id.tvPandP);
        nextButton = (TextView) rootLayout.findViewById(R.id.tvNext);

        acknowledgeText = (TextView) rootLayout.findViewById(R.id.tvTest);

        SpannableStringBuilder builder = new SpannableStringBuilder("I acknowledge that I have , understood , and agreed to be bound by the ");
        builder.append("Terms and Conditions");
        // The opening sentence is 71 characters long, so after appending the 20-character phrase
        // the clickable range is 71 to 91, exactly the words Terms and Conditions.
        builder.setSpan(new TermsClickableSpan(EnamorSplashActivity.this), builder.length() - "Terms and Conditions".length(), builder.length(), 0);
        builder.append(" of the ");
        builder.append("Velora Loyalty Program including the ");
        builder.append("Privacy Policy");
        // The white colour runs from index 32 to the current end, so it overlaps both clickable
        // ranges and the text between them.
        builder.setSpan(new ForegroundColorSpan(Color.WHITE), 32, builder.length(),0);
        // Covers the last 14 characters, the Privacy Policy phrase that was just appended.
        builder.setSpan(new PrivacyPolicySpan(EnamorSplashActivity.this), builder.length() - "Privacy Policy".length(), builder.length(), 0);
        // Without LinkMovementMethod the TextView does not pass taps to the clickable spans.
        acknowledgeText.setMovementMethod(LinkMovementMethod.getInstance());
        acknowledgeText.setText(builder, TextView.BufferType.SPANNABLE);


        try {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            // If reading the metrics throws, the error is only logged and zoom keeps its previous
            // value.
            zoom = metrics.density;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Any exception here is only logged. Then item, itemName, itemCode, status and
            // sessionKey stay null, and onResultEvent still reads item.showLoyaltyForm.
            item = (BrandItem) getIntent().getExtras().get("object");
            itemName = item.brandId;
            itemCode = item.vendorId;
            status = "0";

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EnamorSplashActivity.this);
            String restoredText = prefs.getString("I", "");
            // The stored "I" preference, defaulting to "", is decrypted with the phone number
            // saved in the session as the second argument; if this throws, sessionKey stays null.
            sessionKey = ApiHelper.getInstance().decrypt(restoredText, session.getString(PrefStore.phoneNum, ""));

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        leftImage.setOnClickListener(new LoyaltySplashClickListener(EnamorSplashActivity.this));
        rightImage.setOnClickListener(new TermsCheckClickListener(EnamorSplashActivity.this));
        termsLink.setOnClickListener(new TermsLinkClickListener(EnamorSplashActivity.this));
        privacyLink.setOnClickListener(new PrivacyLinkClickListener(EnamorSplashActivity.this));
        nextButton.setOnClickListener(new SplashContinueClickListener(EnamorSplashActivity.this));
        // Attaches the inflated layout into BaseActivity's middleLayout with both size arguments
        // set to -1.
        UiHelper.addViewWithSize(-1, -1, middleLayout, rootLayout);
    }

    @Override
    public void onResultEvent(RequestHolder holder) {

        // Only the create-user-loyalty request is handled; other requests reach no branch and
        // leave any alert untouched.
        if (holder.request == ApiEndpoint.WS_CREATE_USER_LOYALITY) {
            // A flagged holder skips parsing entirely, but hideAlert below still runs.
            if (!holder.flagged) {

                String response = (String) (holder.payload);

                try {
                    JSONObject obj = new JSONObject(response);

                    // Branches are matched by prefix, so a ResultType such as "$200-abc" counts as
                    // success.
                    if (obj.getString("ResultType").startsWith("$200")) {

                        // The value is discarded, but getString throws JSONException when
                        // "Response" is missing, and then no screen is opened.
                        obj.getString("Response");

                        // A showLoyaltyForm other than 0 or 1 opens nothing after success.
                        if (item.showLoyaltyForm == 0) {
                            Intent intent = new Intent(EnamorSplashActivity.this, EnamorBrandHomePageActivity.class);
                            // CLEAR_TOP removes activities above an existing instance of the
                            // target in the back stack.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("itemObj", item);
                            startActivity(intent);
                        } else if (item.showLoyaltyForm == 1) {
                            Intent intent = new Intent(EnamorSplashActivity.this, EnamorFormActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.putExtra("object", item);
                            intent.putExtra("from", "add");
                            startActivity(intent);
                        }
                    } else if (obj.getString("ResultType").startsWith("$100")) {
                        String coder = obj.getString("ResultType");
                        // Everything after the first dash becomes the message, so "$100-abc" shows
                        // "abc"; with no dash, indexOf gives -1 and the whole ResultType is shown.
                        String msg = coder.substring(coder.indexOf("-") + 1);
                        showAlert(EnamorSplashActivity.this, "Alert !",msg, "OK","","");
                    } else if (obj.getString("ResultType").startsWith("$300")) {
                        String coder = obj.getString("ResultType");
                        String msg = coder.substring(coder.indexOf("-") + 1);
                        showAlert(EnamorSplashActivity.this, "Alert !",msg, "OK","","");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Runs for this request after every branch, including flagged holders and JSON parse
            // errors.
            hideAlert();
        }
    }

    /**
     * Runnable that builds and shows one message dialog; showAlert posts it with runOnUiThread
     * because it touches views.
     */
    public class AlertTask implements Runnable {
        public final EnamorSplashActivity activity = EnamorSplashActivity.this;
        public String title;
        public String message;
        public String yesText;
        public String noText;
        public String tag;
        public boolean cancelable = false;

                /**
                 * A null tag is stored as "" so later reads of the tag see a string.
                 */
                public AlertTask(Context context, String title, String message, String yesText, String noText, String tag, boolean value) {
            this.title = title;
            this.message =message;
            this.yesText = yesText;
            this.noText = noText;
            this.cancelable = value;
            if(tag != null) {
                this.tag = tag;
            } else {
                this.tag ="";
            }
        }


        public static String getTag(AlertTask task) {
            return task.tag;
        }

        @Override
        public void run() {
            // Dismisses a still-visible earlier dialog first, so a second alert replaces the first
            // instead of stacking on it.
            if (alertDialog != null) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
            View contentView = layoutInflater.inflate(R.layout.custom_dialog, null);
            // Width comes from the deviceWidth saved in the session, defaulting to 720; -2 matches
            // Android's WRAP_CONTENT constant for the height.
            alertDialog = new SplashSlideDialog(EnamorSplashActivity.this, contentView, session.getInt(PrefStore.deviceWidth, 720),
                    -2, false, 1);
            alertDialog.setCancelable(cancelable);

            TextView cancel = (TextView) contentView.findViewById(R.id.tvAlertTitle);
            TextView messageView = (TextView) contentView.findViewById(R.id.tvAlertMessage);
            TextView yesBtn = (TextView) contentView.findViewById(R.id.tvYesButton);
            TextView noBtn = (TextView) contentView.findViewById(R.id.tvNoButton);
            LinearLayout yesbtnLayout = (LinearLayout) contentView.findViewById(R.id.llYesClick);
            LinearLayout noBtnBtnLayout = (LinearLayout) contentView.findViewById(R.id.llNoClick);

            // A blank title leaves the title view with whatever text the layout inflates.
            if (!title.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, cancel);
            }


            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, messageView);

            // An empty or null label hides the whole button row; showAlert calls from this
            // activity pass "OK" and "", so only the yes button appears.
            if (yesText != null && !yesText.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesText, yesBtn);
            } else {
                yesbtnLayout.setVisibility(View.GONE);
            }
            if (noText != null && !noText.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noText, noBtn);
            } else {
                noBtnBtnLayout.setVisibility(View.GONE);

            }
            // Listeners are attached even to hidden layouts; they receive this task, so its tag
            // and texts are available to them.
            yesbtnLayout.setOnClickListener(new SplashDialogClickListener(AlertTask.this));
            noBtnBtnLayout.setOnClickListener(new DealDialogDismissListener(AlertTask.this));
            // Any exception thrown while showing the dialog is swallowed, so a failed show leaves
            // no trace.
            try {
                if (!alertDialog.isShowing()) {
                    alertDialog.showIfActive();
                }
            } catch (Exception e) {

            }
        }
    }


    public void showAlert(Context context, String title, String message, String yesText, String noText,String tag) {
        // The context argument is passed along but not used by AlertTask; the dialog is always
        // non-cancelable from this path.
        runOnUiThread(new AlertTask(context, title, message, yesText, noText, tag, false));
    }

    /**
     * Static accessors expose this instance's fields; each returns null when the extras block in
     * initViews failed early.
     */
    public static BrandItem getItem(EnamorSplashActivity activity) {
        return activity.item;
    }

    public static CheckBox getCheckBox(EnamorSplashActivity activity) {
        return activity.checkBox;
    }

    public static String getItemName(EnamorSplashActivity activity) {
        return activity.itemName;
    }

    public static String getItemCode(EnamorSplashActivity activity) {
        return activity.itemCode;
    }

    public static String getStatus(EnamorSplashActivity activity) {
        return activity.status;
    }

    public static String getSessionKey(EnamorSplashActivity activity) {
        return activity.sessionKey;
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // After the default back handling, this screen is finished and brand selection is started
        // in its place.
        Intent intent = new Intent(EnamorSplashActivity.this, LoyaltySelectBrandActivity.class);
        finish();
        startActivity(intent);
    }
}
