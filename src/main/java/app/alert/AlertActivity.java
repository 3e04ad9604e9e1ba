/*
 * Shows a loading spinner dialog and slide-up alerts for this activity, and turns an alert's
 * action string into navigation, system settings or finishing the activity. Callers on any thread
 * use showAlert, showLoading and dismissLoading, and each posts a Runnable to the UI thread:
 * LoadingTask builds the spinner, AlertRunnable builds the alert, and DialogDismisser closes the
 * spinner. The runnables share state through the activity's fields: loadingDialog and
 * loadingAnimator for the spinner, dialogWindow for the current alert, and session and inflater.
 * onCreate sets session and inflater, and every alert needs them. The button listeners reach the
 * activity through AlertRunnable to dismiss dialogWindow and run the action.
 */
package app.alert;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.notify.SlideUpDialog;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ActiveDealsAcrivity1;
import com.obdarix.sandy.samples.LoginOtpActivity;
import com.obdarix.sandy.samples.SettingsHomePageActivity;

public class AlertActivity extends AppCompatActivity {

    /**
     * Created once with a translucent theme and reused by every showLoading call, which replaces
     * its content each time; DialogDismisser closes it.
     */
    public Dialog loadingDialog;
    public ImageView insideImage;
    public TextView messageView;
    /**
     * Holds only the most recent alert: a new AlertRunnable dismisses a showing one before
     * replacing it, and the Yes and No listeners dismiss whatever this field points to when
     * clicked.
     */
    public SlideUpDialog dialogWindow;
    /**
     * Set in onCreate; it gives the alert width (720 when unset) and the stored values that the
     * Logout action writes back.
     */
    public PrefStore session;
    /**
     * LoadingTask reads this to decide whether the loading dialog can be cancelled; it defaults to
     * false. It does not apply to alerts, which take cancelability from AlertRunnable.
     */
    public boolean cancelable;
    public LayoutInflater inflater;
    /**
     * The one spin animation that is running; it is cancelled when a new loading dialog replaces
     * it and in onDestroy, so it cannot outlive the activity.
     */
    private ObjectAnimator loadingAnimator;


    /**
     * Posts the alert to the UI thread, so worker threads can call it. Alerts shown this way are
     * never cancelable because false is always passed. Empty positive or negative text hides that
     * button.
     */
    public void showAlert(Context context, String title, String message, String positiveButton,
                          String negativeButton, String action) {
        runOnUiThread(new AlertRunnable(context, title, message, positiveButton, negativeButton, action, false));
    }

    /** Runs an alert's action (see AlertRunnable.handleAction) for alerts built elsewhere. */
    public void handleMenuAction(String action) {
        // Runs on the calling thread, unlike showAlert; no dialog is built, so the blank texts are
        // never used.
        new AlertRunnable(this, "", "", "", "", action, false).handleAction(action);
    }

    public void dismissLoading() {
        // Does nothing when no loading dialog was ever created or it is already hidden.
        runOnUiThread(new DialogDismisser(this));
    }

    public void showLoading(String message) {
        // Posts LoadingTask so the dialog is built on the UI thread. message must not be null; an
        // empty message keeps the layout's own text.
        runOnUiThread(new LoadingTask(message));
    }

    class LoadingTask implements Runnable {
        public String message;

        public LoadingTask(String msg) {
            message = msg;
        }

        @Override
        public void run() {
            try {
                if (loadingDialog == null) {
                    loadingDialog = new Dialog(AlertActivity.this,
                            R.style.Theme_Dialog_Translucent);
                }
                // Content is set again on every call, so the views found below are new each time
                // and insideImage and messageView point at the visible dialog.
                loadingDialog.setContentView(R.layout.loading);
                if (!cancelable) {
                    loadingDialog.setCancelable(false);
                } else {
                    loadingDialog.setCancelable(true);
                }


                loadingDialog.show();

                // only the inner image is kept and animated
                AlertActivity.keepImageView(AlertActivity.this, (ImageView) loadingDialog
                        .findViewById(R.id.ivOutsideImage));

                // Stores the spinning image in insideImage, and the animator below finds its
                // target through getInsideImage.
                AlertActivity.setInsideImage(AlertActivity.this, (ImageView) loadingDialog
                        .findViewById(R.id.ivinsideImage));
                messageView = (TextView) loadingDialog
                        .findViewById(R.id.tvMessage);

                if (!message.equalsIgnoreCase("")) {
                    AlertActivity.getMessageView(AlertActivity.this).setText(message);
                }

                AlertActivity.setRotateXAnimation(AlertActivity.this, AnimationUtils.loadAnimation(
                        AlertActivity.this, R.anim.rotate_x_axis));

                AlertActivity.setRotateYAnimation(AlertActivity.this, AnimationUtils.loadAnimation(
                        AlertActivity.this, R.anim.rotate_y_axis));

                // Example: with 2000 ms per turn and infinite repeats, the image turns a full 360
                // degrees about the Y axis every two seconds, easing in and out each turn, until
                // it is cancelled.
                ObjectAnimator anim = ObjectAnimator
                        .ofFloat(AlertActivity.getInsideImage(AlertActivity.this), "rotationY", 0.0f,
                                360f);
                anim.setDuration(2000);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setRepeatCount(ObjectAnimator.INFINITE);
                // Cancelling the previous animator first means only one spin runs when showLoading
                // is called while a spinner is already up.
                if (loadingAnimator != null) {
                    loadingAnimator.cancel();
                }
                loadingAnimator = anim;
                // AlertCancelListener-style listener: AnimatorCancelListener is given this exact
                // animator instance, which links the dialog's dismissal to the animation started
                // here.
                loadingDialog.setOnDismissListener(new AnimatorCancelListener(anim));
                anim.start();

            } catch (final Exception ex) {
                // Failures are printed instead of crashing the UI thread, for example showing a
                // dialog while the activity is finishing.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AlertRunnable.run needs both of these, so no alert can be shown before onCreate has run.
        inflater = getLayoutInflater();
        session = new PrefStore(AlertActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Stops the endless animation so it does not keep running against views of a destroyed
        // activity.
        if (loadingAnimator != null) {
            loadingAnimator.cancel();
        }
        super.onDestroy();
    }

    /**
     * Carries one alert's texts and action. run builds and shows the dialog, and handleAction
     * performs the action when Yes is pressed or handleMenuAction is called. Its cancelable field
     * is separate from the activity's field of the same name.
     */
    class AlertRunnable implements Runnable {
        public String title;
        public String body;
        public String yesText;
        public String noText;
        public String action;
        public boolean cancelable = false;

        public AlertRunnable(Context context, String title, String message, String positive, String negative,
                             String action, boolean cancelable) {
            this.title = title;
            body = message;
            yesText = positive;
            noText = negative;
            this.cancelable = cancelable;
            // A null action becomes empty, which matches no branch of handleAction, so pressing
            // Yes then only dismisses the dialog.
            if (action != null) {
                this.action = action;
            } else {
                this.action = "";
            }
        }

        /**
         * Static accessors let YesClickListener and NoClickListener read the action and trigger
         * behaviour from outside.
         */
        static String getAction(AlertRunnable alertRunnable) {
            return alertRunnable.action;
        }

        /**
         * Matching ignores case, so "logout" and "LOGOUT" both take the Logout branch. An unknown
         * or empty action does nothing.
         */
        public final void handleAction(String action) {
            if (action.equalsIgnoreCase("ChangePwd")) {
                Intent i = new Intent(getApplicationContext(), SettingsHomePageActivity.class);
                // CLEAR_TOP removes activities above an existing settings instance; this activity
                // is finished before settings starts.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(i);
            } else if (action.equalsIgnoreCase("GPS")) {
                // The GPS branch turns Bluetooth on and ignores the result, then opens the system
                // location settings without finishing.
                setBluetoothEnabled(true);
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            } else if (action.equalsIgnoreCase("Internet")) {
                finish();
            } else if (action.equalsIgnoreCase("ActiveDeals")) {
                // ActiveDeals starts the deals screen first and then finishes this activity, so
                // back does not return here.
                Intent i = new Intent(getApplicationContext(), ActiveDealsAcrivity1.class);
                startActivity(i);
                finish();
            } else if (action.equalsIgnoreCase("Logout")) {
                // Passes to saveLoginData the stored screen size (720 for either value when
                // unset), the strings saved under the listed keys (empty when unset), and the
                // application context.
                session.saveLoginData(session.getInt(PrefStore.deviceWidth, 720), session.getInt(PrefStore.deviceHeight, 720),
                        session.prefs.getString("USER_ID", ""),
                        session.prefs.getString("A", ""),
                        session.prefs.getString("B", ""),
                        session.prefs.getString("C", ""),
                        session.prefs.getString("D", ""),
                        session.prefs.getString("E", ""),
                        session.prefs.getString("F", ""),
                        session.prefs.getString("G", ""),
                        session.prefs.getString("H", ""),
                        session.prefs.getString("I", ""),
                        session.prefs.getString("VALIDATING_TEST", ""),
                        getApplicationContext());


                Intent loginIntent = new Intent(getApplicationContext(), LoginOtpActivity.class);
                // NEW_TASK with CLEAR_TASK makes the login screen the only activity in a fresh
                // task, so back cannot reach screens from before logout.
                loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(loginIntent);
                finish();
            } else if (action.equalsIgnoreCase("Exit")) {
                finish();
            }
        }

        @Override
        public void run() {

            // The previous alert is dismissed before the field is overwritten; otherwise it would
            // stay open with no reference left to close it.
            if (dialogWindow != null && dialogWindow.isShowing()) {

                dialogWindow.dismiss();
            }


            // Inflated with no parent because the view is handed directly to SlideUpDialog.
            View content = inflater.inflate(R.layout.custom_dialog,
                    null);
            // The alert is as wide as the stored device width (720 when unset) and as tall as its
            // content.
            dialogWindow = new SlideUpDialog(AlertActivity.this, content,
                    session.getInt(PrefStore.deviceWidth, 720),
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            dialogWindow.setCancelable(cancelable);
            TextView tvTitle = (TextView) content
                    .findViewById(R.id.tvAlertTitle);
            TextView tvMessage = (TextView) content
                    .findViewById(R.id.tvAlertMessage);
            TextView tvYes = (TextView) content
                    .findViewById(R.id.tvYesButton);
            TextView tvNo = (TextView) content.findViewById(R.id.tvNoButton);

            LinearLayout llYes = (LinearLayout) content.findViewById(R.id.llYesClick);
            LinearLayout llNo = (LinearLayout) content.findViewById(R.id.llNoClick);


            // The title is set only when it is non-empty, and otherwise the layout's title stays.
            // The body is always set, and a null body shows the text "null" because StringBuilder
            // appends null that way.
            if (!title.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, tvTitle);
            }

            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), body, tvMessage);

            // Null or empty button text removes the whole clickable row with GONE, so
            // showNoInternetAlert shows only the Yes row.
            if (yesText != null && !yesText.equalsIgnoreCase("")) {

                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesText, tvYes);
            } else {
                llYes.setVisibility(View.GONE);
            }
            if (noText != null && !noText.equalsIgnoreCase("")) {

                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noText, tvNo);
            } else {
                llNo.setVisibility(View.GONE);
            }


            // Listeners are attached even to hidden rows, which cannot be clicked while GONE.
            llYes.setOnClickListener(new YesClickListener(this));
            llNo.setOnClickListener(new NoClickListener(this));
            try {
                // The isShowing check and the catch make a failure to show the dialog a printed
                // stack trace, not a crash.
                if (!dialogWindow.isShowing()) {

                    dialogWindow.showIfActive();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

        /**
         * Used by NoClickListener; the action argument is ignored.
         */
        static void dismissOuterDialog(AlertRunnable alertRunnable, String action) {
            alertRunnable.getOuterActivity().dialogWindow.dismiss();
        }

        /**
         * Used by YesClickListener to run the stored action.
         */
        static void performAction(AlertRunnable alertRunnable, String action) {
            alertRunnable.handleAction(action);
        }

        /**
         * Lets code outside this class reach the enclosing activity and its dialogWindow.
         */
        AlertActivity getOuterActivity() {
            return AlertActivity.this;
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter; otherwise it changes state only when
     * the current state differs from the requested one.
     */
    public boolean setBluetoothEnabled(boolean enabled) {

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        boolean isEnabled = bluetoothAdapter.isEnabled();
        // Example: enabled true with the adapter off calls enable and returns its result; enabled
        // true with the adapter already on skips both calls and returns true.
        if (enabled && !isEnabled) {
            return bluetoothAdapter.enable();
        } else if (!enabled && isEnabled) {
            return bluetoothAdapter.disable();
        }
        // No need to change bluetooth state
        return true;
    }

    /**
     * Yes runs the Internet action, which finishes this activity; the empty negative text hides
     * No.
     */
    public void showNoInternetAlert() {
        showAlert(AlertActivity.this, "Alert",
                "Please enable your internet connection.", "Ok",
                "", "Internet");
    }

    /**
     * These static accessors expose the fields to code that holds only an activity reference, and
     * each setter returns the value it stored.
     */
    public static TextView setMessageView(AlertActivity alertActivity, TextView textView) {
        alertActivity.messageView = textView;
        return textView;
    }

    public static SlideUpDialog getDialogWindow(AlertActivity alertActivity) {
        return alertActivity.dialogWindow;
    }

    public static SlideUpDialog setDialogWindow(AlertActivity alertActivity, SlideUpDialog slideUpDialog) {
        alertActivity.dialogWindow = slideUpDialog;
        return slideUpDialog;
    }

    public static Animation setRotateYAnimation(AlertActivity alertActivity, Animation inAnimation) {
        return inAnimation;
    }

    public static boolean isCancelable(AlertActivity alertActivity) {
        return alertActivity.cancelable;
    }

    public static ImageView keepImageView(AlertActivity alertActivity, ImageView imageView) {
        return imageView;
    }

    public static ImageView setInsideImage(AlertActivity alertActivity, ImageView imageView) {
        alertActivity.insideImage = imageView;
        return imageView;
    }

    public static TextView getMessageView(AlertActivity alertActivity) {
        return alertActivity.messageView;
    }

    public static ImageView getInsideImage(AlertActivity alertActivity) {
        return alertActivity.insideImage;
    }

    public static Animation setRotateXAnimation(AlertActivity alertActivity, Animation animation) {
        return animation;
    }
}
