/*
 * Runs a referral screen: it first requests the referral conditions, then lets the user type or
 * pick a phone number, submit it, and submit a four-digit code that an SMS broadcast receiver
 * fills in. Server replies come back through onResultEvent, keyed by request type, and either show
 * a message dialog or move the screen forward. After the number is accepted, the submit button is
 * replaced by the code layout; after the code is accepted, the referred flag is saved and a
 * success dialog is shown. Dialogs are built by CustomDialogTask on the UI thread and kept in
 * alertDialog, which the static accessors let other classes read and replace. The code digit views
 * are static so that the static receiver can write into them.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.OtpSubmitListener;
import app.listeners.ReferralCloseClickListener;
import app.listeners.ReferralDialogRetryListener;
import app.listeners.ReferralPhoneListener;
import app.listeners.ReferralRetryListener;
import app.listeners.ReferralSubmitListener;
import app.listeners.ReferralTouchListener;
import app.listeners.RetrieverFailureListener2;
import app.listeners.RetrieverSuccessListener;
import app.notify.PopupDialog;
import app.analytics.UiHelper;


import com.obdarix.sandy.R;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;
import com.google.android.gms.auth.api.phone.SmsRetriever;

/**
 * Passes itself as the ResponseListener to its own ApiRequests in initViews, and handles the
 * replies in onResultEvent.
 */
public class ReferralActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public ApiRequests presenter;
    public PrefStore prefs;
    public EditText phoneField;
    public Button submitButton, otpSubmitButton;
    public RelativeLayout rlBack;
    public LinearLayout otpLayout, mainLayout;
    public PopupDialog alertDialog;
    /**
     * Static so that MyReffrealSMSBroadcastReceiver, which holds no activity reference, can write
     * the received digits into them; they keep the views of whichever instance ran initViews last.
     */
    public static TextView otpDigit1, otpDigit2, otpDigit3, otpDigit4;
    public TextView resendText, termsText;

    public String logTag = ReferralActivity.class.getSimpleName();

    /**
     * contactRequestCode tags the contact-picker launch so onActivityResult can recognise its
     * result; the permission request itself uses code 33, which onRequestPermissionsResult
     * matches.
     */
    public static String[] contactPermissions = {Manifest.permission.READ_CONTACTS};
    public static int contactRequestCode = 100;

    @Override
    public void initViews() {
        // Only the referral layout is drawn, inside middleLayout, so the shared header and footer
        // are hidden.
        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);


        mainLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_referral, null);

        phoneField = (EditText) mainLayout.findViewById(R.id.et_phnum);
        submitButton = (Button) mainLayout.findViewById(R.id.btn_submit);
        otpSubmitButton = (Button) mainLayout.findViewById(R.id.btnOtpsubmit);
        rlBack = (RelativeLayout) mainLayout.findViewById(R.id.rlBack);
        termsText = (TextView) mainLayout.findViewById(R.id.tvTeramsAndC);
        otpLayout = (LinearLayout) mainLayout.findViewById(R.id.ll_otp);
        otpDigit1 = (TextView) mainLayout.findViewById(R.id.et_otp1);
        otpDigit2 = (TextView) mainLayout.findViewById(R.id.et_otp2);
        otpDigit3 = (TextView) mainLayout.findViewById(R.id.et_otp3);
        otpDigit4 = (TextView) mainLayout.findViewById(R.id.et_otp4);
        resendText = (TextView) mainLayout.findViewById(R.id.tv_resend);

        presenter = new ApiRequests(ReferralActivity.this, this);
        prefs = new PrefStore(ReferralActivity.this);

        new StringBuilder();

        // A true return shows a loader, which hideAlert in onResultEvent removes once the
        // conditions reply is handled; a false return shows the internet error instead and no
        // loader appears.
        if (presenter.getReferralConditions()) {
            showLoading("");
        } else {
            showInternetError();
        }

        // Each listener receives the activity itself; the static accessors below expose its fields
        // to these outside classes.
        phoneField.setOnTouchListener(new ReferralTouchListener(ReferralActivity.this));
        rlBack.setOnClickListener(new ReferralCloseClickListener(ReferralActivity.this));
        submitButton.setOnClickListener(new ReferralSubmitListener(ReferralActivity.this));
        otpSubmitButton.setOnClickListener(new OtpSubmitListener(ReferralActivity.this));
        resendText.setOnClickListener(new ReferralPhoneListener(ReferralActivity.this));


        // Start listening for the OTP SMS and attach the result listeners
        Task<Void> task = SmsRetriever.getClient(this).startSmsRetriever();

        // The SMS itself arrives later as an SMS_RETRIEVED broadcast, handled by
        // MyReffrealSMSBroadcastReceiver; these two listeners react only to whether starting the
        // retriever succeeded.
        task.addOnSuccessListener(new RetrieverSuccessListener(ReferralActivity.this));

        task.addOnFailureListener(new RetrieverFailureListener2(ReferralActivity.this));


        // -1 is the value of MATCH_PARENT in Android layout params, so both dimensions are given
        // as match-parent.
        UiHelper.addViewWithSize(-1, -1, middleLayout, mainLayout);
    }

    /**
     * Static accessors take the activity as an argument so that listener classes outside this file
     * can reach its fields.
     */
    public static EditText getPhoneField(ReferralActivity activity) {
        return activity.phoneField;
    }

    /**
     * Replaces the stored dialog and returns the same object, so a caller can assign it and use it
     * in one expression.
     */
    public static PopupDialog setAlertDialog(ReferralActivity activity, PopupDialog dialog) {
        activity.alertDialog = dialog;
        return dialog;
    }

    public static String getLogTag(ReferralActivity activity) {
        return activity.logTag;
    }

    public static PrefStore getPrefs(ReferralActivity activity) {
        return activity.prefs;
    }

    public static ApiRequests getPresenter(ReferralActivity activity) {
        return activity.presenter;
    }

    public static PopupDialog getAlertDialog(ReferralActivity activity) {
        return activity.alertDialog;
    }

    /**
     * When READ_CONTACTS is missing, only the permission is requested here, and the picker opens
     * later from onRequestPermissionsResult once it is granted; when the permission is already
     * held, the picker opens at once with contactRequestCode.
     */
    public void pickContact(Activity activity) {

        // check whether contact permission is granted or not
        if (ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            // Permission is not granted, request the permission
            ActivityCompat.requestPermissions(activity,
                    contactPermissions, 33);
        } else {

            // Permission is already granted, open the contact picker
            Intent contactPicker = new Intent(Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI);
            startActivityForResult(contactPicker, contactRequestCode);
        }
    }

    /**
     * runOnUiThread runs the task immediately when called on the UI thread and posts it otherwise,
     * so callers on any thread can use this method. The dialog is always built as non-cancelable,
     * and extras is stored as the task's extra.
     */
    @Override
    public void showAlertDialog(Context context, String title, String message, String positive, String negative,
                                String extras) {

        ReferralActivity.CustomDialogTask customDialog = new ReferralActivity.CustomDialogTask(context, title, message, positive,
                negative, extras, false);

        runOnUiThread(customDialog);

    }

    /**
     * Each handled reply is a JSON string with a ResultType field. A value starting with $100 or
     * $300 shows the text after its first hyphen in a dialog, and $200 is the success path for
     * that request. Flagged replies show nothing. Every handled request ends with hideAlert, while
     * unknown requests return early.
     */
    @Override
    public void onResultEvent(RequestHolder holder) {


        switch (holder.request) {
            case WS_REFFERAL_CONDITIONS:

                if (!holder.flagged) {

                    try {

                        JSONObject responseObj = new JSONObject((String) holder.payload);
                        if (responseObj.getString("ResultType").startsWith("$100")) {
                            String result = responseObj.getString("ResultType");
                            // Example: "$100-Try again" becomes "Try again"; with no hyphen,
                            // indexOf gives -1, the start index becomes 0, and the whole
                            // ResultType is shown.
                            result = result.substring(result.indexOf("-") + 1);
                            showAlertDialog(this, "", result, "Ok", "", "");
                        } else if (responseObj.getString("ResultType").startsWith("$200")) {
                            // On success, the Response text fills the terms view.
                            termsText.setText(responseObj.getString("Response"));

                        } else if (responseObj.getString("ResultType").startsWith("$300")) {
                            String result = responseObj.getString("ResultType");
                            result = result.substring(result.indexOf("-") + 1);
                            showAlertDialog(this, "", result, "Ok", "", "");
                        }
                    } catch (JSONException moe) {

                        // A malformed reply is only logged; the break still runs, so hideAlert
                        // below still clears the loader.
                        moe.printStackTrace();
                    }

                }

                break;
            case WS_ADD_REFERRAL_OTP:

                if (!holder.flagged) {

                    try {

                        JSONObject responseObj = new JSONObject((String) holder.payload);
                        if (responseObj.getString("ResultType").startsWith("$100")) {
                            String result = responseObj.getString("ResultType");
                            result = result.substring(result.indexOf("-") + 1);
                            showAlertDialog(this, "", result, "Ok", "", "");
                        } else if (responseObj.getString("ResultType").startsWith("$200")) {

                            // The flag is written before the dialog appears, so it is saved
                            // whether or not OK is pressed; the "Referral" extra is the action
                            // value that navigateAfterDismiss turns into a move to the home
                            // screen.
                            prefs.putString(PrefStore.isReferred,"1");

                            showAlertDialog(this, "Success!", "User Referred Successfully", "OK","","Referral");

                        } else if (responseObj.getString("ResultType").startsWith("$300")) {
                            String result = responseObj.getString("ResultType");
                            result = result.substring(result.indexOf("-") + 1);
                            showAlertDialog(this, "", result, "Ok", "", "");

                        }
                    } catch (JSONException moe) {

                        moe.printStackTrace();
                    }

                }

                break;


            case WS_USER_ADDREFERRAL:

                if (!holder.flagged) {

                    try {

                        JSONObject responseObj = new JSONObject((String) holder.payload);
                        if (responseObj.getString("ResultType").startsWith("$100")) {
                            String result = responseObj.getString("ResultType");
                            result = result.substring(result.indexOf("-") + 1);
                            showAlertDialog(this, "", result, "Ok", "", "");
                        } else if (responseObj.getString("ResultType").startsWith("$200")) {

                            // The number was accepted, so the submit button is swapped for the
                            // code entry layout.
                            submitButton.setVisibility(View.GONE);
                            otpLayout.setVisibility(View.VISIBLE);

                        } else if (responseObj.getString("ResultType").startsWith("$300")) {
                            String result = responseObj.getString("ResultType");
                            result = result.substring(result.indexOf("-") + 1);
                            showAlertDialog(this, "", result, "Ok", "", "");
                        }
                    } catch (JSONException moe) {

                        moe.printStackTrace();
                    }

                }

                break;

            default:
                // Returns instead of breaking, so hideAlert is skipped for requests this screen
                // does not handle.
                return;
        }


        // Removes the loader shown when the request was started.
        hideAlert();

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * A non-static inner class, so run can use the activity's alertDialog, layoutInflater and
     * prefs directly; each run replaces alertDialog with a newly built dialog.
     */
    public class CustomDialogTask implements Runnable {
        public final ReferralActivity activity = ReferralActivity.this;
        public String title, message, positiveText, negativeText, extra;
        public boolean cancelable = false;

        public CustomDialogTask(Context context, String title, String message, String positive, String negative, String extras,
                                boolean cancelable) {
            this.title = title;
            this.message = message;
            this.positiveText = positive;
            this.negativeText = negative;
            this.cancelable = cancelable;
            // A null extras becomes an empty string, so comparisons on extra cannot meet null.
            if (extras != null) {
                this.extra = extras;

            } else {
                this.extra = "";
            }
        }

        public static String getExtra(ReferralActivity.CustomDialogTask customDialogTask) {
            return customDialogTask.extra;
        }

        @Override
        public void run() {
            // Only one dialog is kept at a time: a visible previous dialog is dismissed before
            // alertDialog is reassigned, so it does not stay on screen without a reference.
            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
            }

            final View dialogView = layoutInflater.inflate(R.layout.custom_dialog, null);


            // The width is the saved deviceWidth, or 720 when none is stored; the height wraps the
            // content.
            alertDialog = new PopupDialog(ReferralActivity.this, dialogView, prefs.getInt(PrefStore.deviceWidth, 720), ViewGroup.LayoutParams.WRAP_CONTENT, false, true);
            alertDialog.setCancelable(cancelable);

            TextView tvTitle = (TextView) dialogView.findViewById(R.id.tvAlertTitle);
            TextView tvMessage = (TextView) dialogView.findViewById(R.id.tvAlertMessage);
            TextView yesBtn = (TextView) dialogView.findViewById(R.id.tvYesButton);
            TextView noBtn = (TextView) dialogView.findViewById(R.id.tvNoButton);
            LinearLayout llYesbtn = (LinearLayout) dialogView.findViewById(R.id.llYesClick);
            LinearLayout llNoBtn = (LinearLayout) dialogView.findViewById(R.id.llNoClick);

            // An empty title leaves the title view as the layout defines it, while the message is
            // always set.
            if (!title.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, tvTitle);
            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, tvMessage);

            // An empty or null button text hides that button's whole clickable row; every call in
            // this class passes "" as the negative text, so those dialogs show only the positive
            // row.
            if (positiveText != null && !positiveText.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), positiveText, yesBtn);

            else
                llYesbtn.setVisibility(View.GONE);

            if (negativeText != null && !negativeText.equalsIgnoreCase(""))
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), negativeText, noBtn);

            else
                llNoBtn.setVisibility(View.GONE);

            // Both rows get listeners that hold this task, including a row hidden above.
            llYesbtn.setOnClickListener(new ReferralDialogRetryListener(CustomDialogTask.this));


            llNoBtn.setOnClickListener(new ReferralRetryListener(CustomDialogTask.this));

            // The show is skipped when the dialog is already visible, and any exception from
            // showing is caught and ignored.
            try {
                if (!alertDialog.isShowing()) {
                    alertDialog.showIfActive();

                }
            } catch (Exception e) {

            }
        }

        /**
         * Dismisses the current dialog, then acts on s. "SMSPermissions" opens this app's system
         * details page, and "Referral" starts SandyHomeScreen with CLEAR_TOP, so activities above
         * an existing home screen in the task are finished. Any other value only dismisses the
         * dialog.
         */
        public static void navigateAfterDismiss(ReferralActivity.CustomDialogTask customDialogTask, String s) {


            getAlertDialog(customDialogTask.getOuter()).dismiss();

            if (s.equalsIgnoreCase("SMSPermissions")) {
                Intent i = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", customDialogTask.getOuter().getPackageName(), null));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                customDialogTask.getOuter().startActivityForResult(i, 100);

            }

            if (s.equalsIgnoreCase("Referral")) {

                Intent wheelIntent = new Intent(customDialogTask.getOuter(), SandyHomeScreen.class);
                wheelIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                customDialogTask.getOuter().startActivity(wheelIntent);
            }
        }

        /**
         * Dismisses the dialog and, only for "SMSPermissions", also finishes the referral screen.
         */
        public static void dismissAndFinish(ReferralActivity.CustomDialogTask customDialogTask, String s) {
            getAlertDialog(customDialogTask.getOuter()).dismiss();

            if (s.equalsIgnoreCase("SMSPermissions")) {
                customDialogTask.getOuter().finish();

            }
        }

        private ReferralActivity getOuter() {
            return ReferralActivity.this;
        }
    }


    /**
     * A static nested class, so it can be created without an activity instance; it reaches the
     * screen only through the static digit fields.
     */
    public static class MyReffrealSMSBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.google.android.gms.auth.api.phone.SMS_RETRIEVED".equals(intent.getAction())) {
                Bundle extras = intent.getExtras();
                // EXTRA_STATUS carries the retrieval outcome; status code 0 is
                // CommonStatusCodes.SUCCESS, and any other code, such as a timeout, leaves the
                // digit views untouched.
                Status status = (Status) extras.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS");

                // The message is read only when the status code is 0.
                if (status.getStatusCode() == 0) {
                    String message = (String) extras.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE");

                    // The four OTP digits end 12 characters before the end of the message
                    String otp = message.substring(message.length() - 16, message.length() - 12);

                    // Example: for a 40-character message the code is substring(24, 28), that is,
                    // characters 25 through 28. Each digit goes to its own view and is skipped
                    // when that view has not been created.
                    if (otpDigit1 != null)
                        otpDigit1.setText(otp.substring(0, 1));
                    if (otpDigit2 != null)
                        otpDigit2.setText(otp.substring(1, 2));
                    if (otpDigit3 != null)
                        otpDigit3.setText(otp.substring(2, 3));
                    if (otpDigit4 != null)
                        otpDigit4.setText(otp.substring(3, 4));
                }
            }
        }


    }


    /**
     * Handles only code 33, the contact permission request from pickContact; a denial or an empty
     * result does nothing, so the picker opens only after another tap once the permission is
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 33: {

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // Permission has been granted. Open the contact picker
                    Intent contactPicker = new Intent(Intent.ACTION_PICK,
                            ContactsContract.Contacts.CONTENT_URI);
                    startActivityForResult(contactPicker, contactRequestCode);
                }
                return;
            }
        }
    }

    /**
     * Reads the picked contact. HAS_PHONE_NUMBER decides whether its phone rows are queried by
     * contact id, and when there are several numbers the loop keeps the last one. Dashes,
     * parentheses and spaces are removed, so "(555) 123-4567" becomes "5551234567", while a
     * leading + stays.
     */
    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // check whether the result is ok
        if (resultCode == RESULT_OK) {

            if (requestCode == contactRequestCode) {
                // Get the URI of contact
                Uri contactData = data.getData();

                // Perform query on the contact URI

                Cursor c = getContentResolver().query(contactData, null, null, null, null);
                // The picker result is a single contact URI, so its data is in the first row.
                c.moveToFirst();

                int colNum = c.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER);
                String hasNumber = c.getString(colNum);
                String num = "";
                int colId = c.getColumnIndexOrThrow(ContactsContract.Contacts._ID);
                String contactId = c.getString(colId);
                // HAS_PHONE_NUMBER is stored as "1" when the contact has at least one number;
                // otherwise a dialog reports that the contact has no number and the field is left
                // unchanged.
                if (hasNumber.equals("1")) {
                    Cursor numbers = getContentResolver().query(Phone.CONTENT_URI,
                            null,
                            UiHelper.concat("contact_id = ", contactId),
                            null,
                            null);

                    while (numbers.moveToNext()) {
                        num = numbers.getString(numbers
                                .getColumnIndex(Phone.NUMBER));
                        num = num.replaceAll("[-() ]", "");
                    }

                    // Both cursors are closed after use: the number cursor here, and the contact
                    // cursor after the branch.
                    numbers.close();

                    this.phoneField.setText(num);


                } else {

                    showAlertDialog(ReferralActivity.this, "Alert!", "This contact has no phone number", "OK", "", "");
                }
                c.close();
            }

        }

    }


}
