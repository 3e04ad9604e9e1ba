/*
 * Runs the phone sign-in screen: a number of at least ten characters is stored encrypted and sent,
 * the response swaps the phone box for four digit boxes and starts a countdown, and the joined
 * digits are then verified. Results from ApiRequests come back to onResultEvent, which moves on to
 * the right next screen. Helper classes in app.listeners reach the screen through the static
 * fields and the static get and set methods, so those must stay in step with the instance fields.
 * Loading spinners and alerts are always posted to the UI thread, so background tasks may call
 * them.
 */
package com.obdarix.sandy.samples;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.alert.AnimatorCancelListener;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.listeners.FacebookPostCallback;
import app.listeners.LogRetrieverSuccessListener;
import app.listeners.LoginDialogDismissRunnable;
import app.listeners.LoginOtpFacebookCallback;
import app.listeners.LoginOtpResendListener;
import app.listeners.LoginOtpRetryListener;
import app.listeners.LoginOtpTask;
import app.listeners.LoginOtpTask2;
import app.listeners.OtpFirstDigitWatcher;
import app.listeners.OtpSecondDigitWatcher;
import app.listeners.OtpThirdDigitWatcher;
import app.listeners.OtpUpdateTask;
import app.listeners.RetrieverFailureListener;
import app.model.UserProfile;
import app.notify.AppGlobals;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.tasks.Task;
import com.obdarix.sandy.R;

import java.util.Arrays;
import app.util.NetworkUtils;
import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Sign-in: the phone number goes out with userPhoneAuth, the four OTP digits typed while the
 * resend countdown runs are checked with verifyOtp, and a known user goes on to WhamHomeScreen, a
 * new one to CreateAccountActivity. Facebook login and sharing go through the SDK's own calls.
 */
public class LoginOtpActivity extends Activity implements View.OnClickListener, ResponseListener {

    /**
     * Kept in pendingAction, which starts as NONE; this class changes it only through
     * setPendingAction.
     */
    public enum PendingAction { NONE, POST_PHOTO, POST_STATUS_UPDATE }

    /** The phone number box; LoginOtpTask2 sends its text. */
    public static EditText otpField;
    /**
     * Static, and reassigned by each onCreate, so they point at the boxes of the most recently
     * created instance.
     */
    public static EditText otpDigit1, otpDigit2, otpDigit3, otpDigit4;
    /**
     * Not assigned in this class; it is cancelled, when non-null, after a successful verify and in
     * onDestroy.
     */
    public static CountDownTimer countDownTimer;

    public String logTag = LoginOtpActivity.class.getSimpleName();
    public PrefStore prefStore;
    public ApiRequests host;
    /**
     * progressDialog is made once and reused by every showLoading; dialog holds the current alert,
     * which each new alert replaces.
     */
    public Dialog progressDialog, dialog;
    /**
     * The endless spin of the loading image, kept so an older spin can be cancelled before a new
     * one starts and when the screen is destroyed.
     */
    private ObjectAnimator loadingAnimator;
    /**
     * After phone auth succeeds, phoneLayout and resendLayout are hidden and otpLayout is shown.
     */
    public LinearLayout phoneLayout, otpLayout, resendLayout;
    public TextView timerText;
    public ProgressBar progressBar;
    /** Seconds left on the resend countdown, as last shown. */
    public int timerValue;
    /**
     * credentialClient and token are read and written here only through the static accessors.
     */
    public GoogleCloudMessaging credentialClient;
    public String token;
    /** What userPhoneAuth is told of the connection: Wi-Fi (1) or not, its name, and the network type. */
    public int gender;
    /**
     * sendPhoneAuth sets ageGroup to the network's extra info, or "" when there is none, and
     * deviceId to the network type name such as "WIFI" or "MOBILE".
     */
    public String ageGroup = "", deviceId;
    /** How many times the code was sent again. */
    public int attempts;
    public PendingAction pendingAction = PendingAction.NONE;
    public CallbackManager callbackManager;
    public ShareDialog shareDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is set up before the callback manager and share dialog are created below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_login_otp);
        // Registers this instance globally so code outside the screen can reach it.
        AppGlobals.loginOtpActivity = this;
        prefStore = new PrefStore(this);
        // This activity is both the context and the listener, so every request result arrives at
        // onResultEvent.
        host = new ApiRequests(this, this);

        otpField = (EditText) findViewById(R.id.et_phnum);
        phoneLayout = (LinearLayout) findViewById(R.id.ll_phone);
        otpLayout = (LinearLayout) findViewById(R.id.ll_otp);
        resendLayout = (LinearLayout) findViewById(R.id.ll_resend);
        otpDigit1 = (EditText) findViewById(R.id.et_otp1);
        otpDigit2 = (EditText) findViewById(R.id.et_otp2);
        otpDigit3 = (EditText) findViewById(R.id.et_otp3);
        otpDigit4 = (EditText) findViewById(R.id.et_otp4);
        timerText = (TextView) findViewById(R.id.tv_timer);
        progressBar = (ProgressBar) findViewById(R.id.pb_timer);

        // Only the first three boxes get a watcher, each with its own StringBuilder; the fourth
        // has none.
        otpDigit1.addTextChangedListener(new OtpFirstDigitWatcher(this, new StringBuilder()));
        otpDigit2.addTextChangedListener(new OtpSecondDigitWatcher(this, new StringBuilder()));
        otpDigit3.addTextChangedListener(new OtpThirdDigitWatcher(this, new StringBuilder()));
        // All four click targets are handled in onClick, by view id.
        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btnOtpsubmit).setOnClickListener(this);
        findViewById(R.id.tv_resend).setOnClickListener(this);
        findViewById(R.id.ll_facebook).setOnClickListener(this);

        // One callback manager serves both the login callback and the share callback;
        // onActivityResult feeds it.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new LoginOtpFacebookCallback(this));
        shareDialog = new ShareDialog(this);
        shareDialog.registerCallback(callbackManager, new FacebookPostCallback(this));

        // The push token is fetched once and kept for the account request.
        new LoginOtpTask(this).execute();

        // Start listening for the OTP SMS
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();
        // The retriever's outcome goes to these two listeners.
        task.addOnSuccessListener(new LogRetrieverSuccessListener(this));
        task.addOnFailureListener(new RetrieverFailureListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Only the ends are trimmed, so inner spaces count toward the length: "" gives the
                // first alert, "98765" (5 characters) the second.
                String phone = otpField.getText().toString().trim();
                if (phone.length() == 0) {
                    showAlertDialog(this, "Alert!", "Please Enter Mobile Number.", "Ok", "", "");
                } else if (phone.length() < 10) {
                    showAlertDialog(this, "Alert!", "Please Enter Valid Mobile Number.", "Ok", "", "");
                } else {
                    // If encryption throws, the trace is printed and nothing is stored, but the
                    // request below is still sent.
                    try {
                        // Kept encrypted with key "I", as the screens that read it decrypt it.
                        prefStore.putString(PrefStore.phoneNum, ApiHelper.getInstance().encrypt(prefStore.getString("I", ""), phone));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendPhoneAuth();
                }
                break;

            case R.id.tv_resend:
                // Counts resends and takes the same path as the first submit, with the number
                // still in otpField.
                attempts++;
                sendPhoneAuth();
                break;

            case R.id.btnOtpsubmit:
                // All four digit boxes must be filled; they join in order, so 4, 0, 7, 2 gives "4072".
                if (otpDigit1.length() > 0 && otpDigit2.length() > 0 && otpDigit3.length() > 0 && otpDigit4.length() > 0) {
                    // Each digit is trimmed, and the joined code is stored before it is verified.
                    String otp = otpDigit1.getText().toString().trim() + otpDigit2.getText().toString().trim()
                            + otpDigit3.getText().toString().trim() + otpDigit4.getText().toString().trim();
                    prefStore.putString(PrefStore.otp, otp);
                    // A false return is treated as no connection; on true the spinner stays until
                    // onResultEvent.
                    if (host.verifyOtp(otp)) {
                        showLoading();
                    } else {
                        showAlertDialog(this, "Alert", "Please enable your internet connection.", "Ok", "", "Internet");
                    }
                } else {
                    showAlertDialog(this, "Alert!", "Please enter otp correctly.", "OK", "", "");
                }
                break;

            case R.id.ll_facebook:
                // Asks for public_profile and email; the result returns through onActivityResult
                // to LoginOtpFacebookCallback.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
                break;
        }
    }

    /** Reads the connection, then LoginOtpTask2 sends the number with userPhoneAuth. */
    public void sendPhoneAuth() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            // The "Internet" action makes OtpTask.verifyOtp finish the activity.
            showAlertDialog(this, "Alert", "Please enable your internet connection.", "Ok", "", "Internet");
            return;
        }
        NetworkInfo info = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // gender is 1 on Wi-Fi and 0 on any other network type.
        gender = info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
        ageGroup = info.getExtraInfo() != null ? info.getExtraInfo() : "";
        deviceId = info.getTypeName();
        // The spinner is shown before the task starts and dismissed in onResultEvent.
        showLoading();
        new LoginOtpTask2(this).execute(new Void[0]);
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        // Both handled requests end by dismissing the spinner; any other request returns and
        // leaves it up.
        switch (holder.request) {
            case WS_USER_PHONE_AUTH:
                if (holder.flagged) {
                    // A flagged result carries the error message as a String payload.
                    showAlertDialog(this, "Alert!", (String) holder.payload, "Ok", "", "");
                } else {
                    // The code is on its way: the digit boxes show and resending waits for the
                    // countdown.
                    int seconds = ((UserProfile) holder.payload).resendSecs;
                    phoneLayout.setVisibility(View.GONE);
                    resendLayout.setVisibility(View.GONE);
                    otpLayout.setVisibility(View.VISIBLE);
                    otpDigit1.requestFocus();
                    // A resendSecs of 0 or less falls back to 60: 30 gives 30, 0 gives 60. run()
                    // executes here on the calling thread.
                    new OtpUpdateTask(this, seconds > 0 ? seconds : 60).run();
                }
                break;

            case WS_VERIFY_OTP:
                if (holder.flagged) {
                    showAlertDialog(this, "Alert!", (String) holder.payload, "Ok", "", "");
                    break;
                }
                // Stops the countdown so it does not keep ticking once the screen is left.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                UserProfile user = (UserProfile) holder.payload;
                // The device key is saved for both new and known users.
                prefStore.putString(PrefStore.deviceKey, user.deviceKey);
                Intent intent;
                // A null, "" or "0" userId all mean no account, so "0" leads to account creation.
                if (user.userId == null || user.userId.equals("") || user.userId.equals("0")) {
                    // A number with no account yet goes on to create one.
                    intent = new Intent(this, CreateAccountActivity.class);
                } else {
                    prefStore.putString(PrefStore.userId, user.userId);
                    prefStore.putString(PrefStore.firstName, user.firstName);
                    prefStore.putString(PrefStore.lastName, user.lastName);
                    prefStore.putString(PrefStore.email, user.emailId);
                    prefStore.putString(PrefStore.ageGroup, user.ageGroupId);
                    prefStore.putString(PrefStore.gender, user.genderId);
                    prefStore.putString(PrefStore.cityId, user.cityId);
                    prefStore.putString(PrefStore.sandyId, user.memberId);
                    // Marks this login as OTP-verified.
                    prefStore.putString(PrefStore.otpKey, "true");
                    // The first name also goes to the default preferences under USER_NAME; commit
                    // writes it synchronously.
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putString("USER_NAME", user.firstName).commit();
                    intent = new Intent(this, WhamHomeScreen.class);
                    // CLEAR_TOP removes activities above an existing WhamHomeScreen in the task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                }
                // The spinner is dismissed before leaving; the return skips the dismiss at the
                // end.
                dismissLoading();
                startActivity(intent);
                finish();
                return;

            default:
                return;
        }
        dismissLoading();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook login and share callbacks receive their results.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown and the spin once the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
    }

    public void showLoading() {
        // Posted to the UI thread so that background tasks can call it.
        runOnUiThread(new LoadingRunnable());
    }

    public void dismissLoading() {
        runOnUiThread(new LoginDialogDismissRunnable(this));
    }

    class LoadingRunnable implements Runnable {
        @Override
        public void run() {
            // One dialog per activity, reused; its content view is set again on each call.
            if (progressDialog == null) {
                progressDialog = new Dialog(LoginOtpActivity.this, R.style.Theme_Dialog_Translucent);
            }
            progressDialog.setContentView(R.layout.loading);
            progressDialog.setCancelable(false);
            progressDialog.show();
            // Turns the image around its Y axis from 0 to 360 degrees every 2000 ms, forever.
            ObjectAnimator anim = ObjectAnimator.ofFloat(progressDialog.findViewById(R.id.ivinsideImage), "rotationY", 0.0f, 360f);
            anim.setDuration(2000);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setRepeatCount(ObjectAnimator.INFINITE);
            // Cancels the previous spin so that repeated calls do not leave older endless
            // animations running.
            if (loadingAnimator != null) {
                loadingAnimator.cancel();
            }
            loadingAnimator = anim;
            // Closing the dialog cancels this spin.
            progressDialog.setOnDismissListener(new AnimatorCancelListener(anim));
            anim.start();
        }
    }

    /** Alerts are posted to the UI thread and are never cancelable. */
    public void showAlertDialog(Context context, String title, String message, String positive, String negative, String action) {
        runOnUiThread(new OtpTask(title, message, positive, negative, action));
    }

    /** One alert: its yes button runs the action through verifyOtp, its no button through sendOtp. */
    public class OtpTask implements Runnable {
        /**
         * The owning activity, used by the static helpers.
         */
        public final LoginOtpActivity activity = LoginOtpActivity.this;
        public final String title, message, positive, negative, action;

        public OtpTask(String title, String message, String positive, String negative, String action) {
            this.title = title;
            this.message = message;
            this.positive = positive;
            this.negative = negative;
            // A null action becomes "" so the equalsIgnoreCase checks never meet null.
            this.action = action == null ? "" : action;
        }

        /**
         * Returns the action string, which is never null.
         */
        public static String getOtp(OtpTask task) {
            return task.action;
        }

        /** The "Internet" action closes the screen. */
        public static void verifyOtp(OtpTask task, String action) {
            // The match ignores case, so "internet" also finishes the screen.
            if (action.equalsIgnoreCase("Internet")) {
                task.activity.finish();
            }
        }

        public static void sendOtp(OtpTask task, String action) {
        }

        @Override
        public void run() {
            // Only one alert shows at a time; any one still showing is dismissed first.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            View view = getLayoutInflater().inflate(R.layout.custom_dialog, null);
            dialog = new Dialog(LoginOtpActivity.this, R.style.Dialog);
            // The dialog takes the stored deviceWidth as its width, or 720 when none is stored.
            dialog.setContentView(view, new ViewGroup.LayoutParams(prefStore.getInt(PrefStore.deviceWidth, 720), ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            // An empty title leaves the layout's own title text in place.
            if (!title.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, (TextView) view.findViewById(R.id.tvAlertTitle));
            }
            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, (TextView) view.findViewById(R.id.tvAlertMessage));
            LinearLayout yes = (LinearLayout) view.findViewById(R.id.llYesClick);
            LinearLayout no = (LinearLayout) view.findViewById(R.id.llNoClick);
            // An empty label hides its button; every call in this class passes "" as negative, so
            // the no button is hidden.
            if (positive != null && !positive.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), positive, (TextView) view.findViewById(R.id.tvYesButton));
            } else {
                yes.setVisibility(View.GONE);
            }
            if (negative != null && !negative.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), negative, (TextView) view.findViewById(R.id.tvNoButton));
            } else {
                no.setVisibility(View.GONE);
            }
            yes.setOnClickListener(new LoginOtpResendListener(this));
            no.setOnClickListener(new LoginOtpRetryListener(this));
            // Skips showing the dialog on an activity that is closing.
            if (!isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * Facebook login went through: the account is marked as a Facebook one and the user completes
     * the profile (city, and the email a Facebook account must give) on SelectCityActivity.
     */
    public static void onFacebookSuccess(LoginOtpActivity activity) {
        // The flag is set before the next screen starts; this screen stays open.
        activity.prefStore.putBoolean(PrefStore.isFacebookLogin, true);
        activity.startActivity(new Intent(activity, SelectCityActivity.class));
    }

    /**
     * Static forwarder so that outside classes can raise an alert.
     */
    public static void showAlertDialog(LoginOtpActivity activity, Context context, String title, String message,
                                       String positive, String negative, String action) {
        activity.showAlertDialog(context, title, message, positive, negative, action);
    }

    public static void saveToken(LoginOtpActivity activity, String token) {
        // Stores the token under the regId key.
        activity.prefStore.putString(PrefStore.regId, token);
    }

    public static GoogleCloudMessaging getCredentialClient(LoginOtpActivity activity) {
        return activity.credentialClient;
    }

    public static void setCredentialClient(LoginOtpActivity activity, GoogleCloudMessaging client) {
        activity.credentialClient = client;
    }

    public static String getToken(LoginOtpActivity activity) {
        return activity.token;
    }

    public static void setToken(LoginOtpActivity activity, String token) {
        activity.token = token;
    }

    public static String getDeviceId(LoginOtpActivity activity) {
        return activity.deviceId;
    }

    public static void setDeviceId(LoginOtpActivity activity, String deviceId) {
        activity.deviceId = deviceId;
    }

    public static int getGender(LoginOtpActivity activity) {
        return activity.gender;
    }

    public static String getAgeGroup(LoginOtpActivity activity) {
        return activity.ageGroup;
    }

    public static PrefStore getPrefStore(LoginOtpActivity activity) {
        return activity.prefStore;
    }

    public static ApiRequests getHost(LoginOtpActivity activity) {
        return activity.host;
    }

    public static Dialog getDialog(LoginOtpActivity activity) {
        return activity.dialog;
    }

    /**
     * Returns timerValue, the countdown seconds last shown.
     */
    public static int getState(LoginOtpActivity activity) {
        return activity.timerValue;
    }

    public static void setTimerValue(LoginOtpActivity activity, int value) {
        activity.timerValue = value;
    }

    public static TextView getTimerText(LoginOtpActivity activity) {
        return activity.timerText;
    }

    public static ProgressBar getProgressBar(LoginOtpActivity activity) {
        return activity.progressBar;
    }

    public static LinearLayout getOtpLayout(LoginOtpActivity activity) {
        return activity.otpLayout;
    }

    public static LinearLayout getResendLayout(LoginOtpActivity activity) {
        return activity.resendLayout;
    }

    /**
     * getLogTag and getTag both return logTag.
     */
    public static String getLogTag(LoginOtpActivity activity) {
        return activity.logTag;
    }

    public static String getTag(LoginOtpActivity activity) {
        return activity.logTag;
    }

    public static PendingAction getPendingAction(LoginOtpActivity activity) {
        return activity.pendingAction;
    }

    public static void setPendingAction(LoginOtpActivity activity, PendingAction action) {
        activity.pendingAction = action;
    }
}
