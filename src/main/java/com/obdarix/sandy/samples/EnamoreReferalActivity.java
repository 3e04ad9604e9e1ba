/*
 * Lets the user type a phone number, or pick one from contacts, to send a referral, and shows the
 * server's answer in a custom popup. initViews wires the phone field, back area, link text and
 * submit button to their own listeners. Contact picking first asks for READ_CONTACTS, then
 * launches the system picker, and onActivityResult copies the chosen contact's number into the
 * field. showAlertDialog is overridden to run an AlertDialogTask on the UI thread, which replaces
 * any open popup. The task's static helpers dismiss the popup and, depending on the action tag,
 * finish the activity or open LoyaltySelectBrandActivity.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.ContactPickTouchListener;
import app.listeners.ReferalCloseListener;
import app.listeners.ReferalShoppingClickListener;
import app.listeners.ReferalSubmitClickListener;
import app.listeners.ReferralDialogCancelListener;
import app.listeners.ReferralDialogOkListener;
import app.model.Ad2;
import app.notify.PopupDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EnamoreReferalActivity extends BaseActivity implements

        OnClickListener, ResponseListener {
    public EditText etPhone;
    public LinearLayout layoutView;
    public Button btnSubmit;
    public PrefStore screenHelper;
    public ApiRequests apiRequest;
    public RelativeLayout rlBack;
    public TextView tvLove;
    /**
     * Only one popup is kept; each AlertDialogTask dismisses the one showing before replacing this
     * reference.
     */
    public PopupDialog alertDialog;
    public Ad2 referalObject;
    /**
     * Request codes 33 and 100 differ, so permission results and picker results reach their own
     * handlers.
     */
    private final static int REQUEST_READ_CONTACTS_PERMISSION = 33;
    public static String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    static {
        (new String[1])[0] = "android.permission.READ_SMS";
    }

    public static int REQUEST_PICK_CONTACT = 100;

    private final String TAG = EnamoreReferalActivity.class.getSimpleName();

    @Override
    public void initViews() {
        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);

        layoutView = (LinearLayout) layoutInflater.inflate(
                R.layout.activity_enamorereferal, null);
        etPhone = (EditText) layoutView.findViewById(R.id.et_phnum);
        btnSubmit = (Button) layoutView.findViewById(R.id.btn_submit);
        rlBack = (RelativeLayout) layoutView.findViewById(R.id.rlBack);

        TextView tvTermsAndC = (TextView) layoutView
                .findViewById(R.id.tvTeramsAndC);
        tvLove = (TextView) layoutView.findViewById(R.id.tvLoveEnamor);
        // Adds the underline flag while keeping the text view's existing paint flags.
        tvLove.setPaintFlags(tvLove.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        TextView tvResend = (TextView) layoutView.findViewById(R.id.tv_resend);
        apiRequest = new ApiRequests(this, this);
        screenHelper = new PrefStore(this);

        StringBuilder builder = new StringBuilder();

        if (getIntent().hasExtra("object")) {
            referalObject = (Ad2) getIntent().getExtras().get("object");

        }

        etPhone.setOnTouchListener(new ContactPickTouchListener(this));
        rlBack.setOnClickListener(new ReferalCloseListener(this));
        tvLove.setOnClickListener(new ReferalShoppingClickListener(this));
        btnSubmit.setOnClickListener(new ReferalSubmitClickListener(this));


        UiHelper.addViewWithSize(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, middleLayout, layoutView);

    }

    /**
     * No view in initViews is given this activity as its click listener, and this interface method
     * does nothing.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * If READ_CONTACTS is not yet granted, only the permission request is made, and the picker is
     * launched from onRequestPermissionsResult once it is granted. Otherwise the picker starts at
     * once.
     */
    public void pickContact(Activity cntxt){
        if (ContextCompat.checkSelfPermission(cntxt, Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions
                    (cntxt, CONTACT_PERMISSIONS, REQUEST_READ_CONTACTS_PERMISSION);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
        }
    }

    /**
     * Building and showing the popup is posted to the UI thread, so this can be called from any
     * thread. The last parameter becomes the task's action tag, and the popup is created
     * non-cancelable.
     */
    @Override
    public void showAlertDialog(Context context, String Title, String Message,
                                final String Positive, final String Negative, final String act) {
        AlertDialogTask t = new AlertDialogTask(context,
                Title, Message, Positive, Negative, act, false);
        runOnUiThread(t);

    }

    /**
     * Runnable that builds and shows one popup from the custom_dialog layout. It keeps the action
     * tag that the static dismiss helpers compare against.
     */
    public class AlertDialogTask implements Runnable {
        public final EnamoreReferalActivity activity = EnamoreReferalActivity.this;
        public String message, title, positiveText, negativeText;
        public boolean dismissable = false;
        public String actionTarget;

        public AlertDialogTask(Context context, String title, String message,
                               String positiveText, String negativeText, final String s,
                               boolean dismissable) {
            super();
            this.title = title;
            this.message = message;
            this.positiveText = positiveText;
            this.negativeText = negativeText;
            this.dismissable = dismissable;
            // A null tag is stored as an empty string, so the equalsIgnoreCase checks in the
            // helpers never receive null.
            if (s != null) {
                this.actionTarget = s;
            } else {
                this.actionTarget = "";
            }
        }

        @Override
        public void run() {
            if (alertDialog != null && alertDialog.isShowing())
                alertDialog.dismiss();
            View alertView = layoutInflater.inflate(R.layout.custom_dialog, null);

            // Width comes from the stored device width, or 720 when none is stored; height wraps
            // the content.
            alertDialog = new PopupDialog(EnamoreReferalActivity.this, alertView, screenHelper
                    .getInt(PrefStore.deviceWidth, 720), ViewGroup
                    .LayoutParams.WRAP_CONTENT, false, true);
            alertDialog.setCancelable(dismissable);

            TextView tvAlertTitle = (TextView) alertView
                    .findViewById(R.id.tvAlertTitle);
            TextView tvAlertMessage = (TextView) alertView
                    .findViewById(R.id.tvAlertMessage);
            TextView tvYesButton = (TextView) alertView
                    .findViewById(R.id.tvYesButton);
            TextView tvNoButton = (TextView) alertView
                    .findViewById(R.id.tvNoButton);
            LinearLayout llYesClick = (LinearLayout) alertView
                    .findViewById(R.id.llYesClick);
            LinearLayout llNoClick = (LinearLayout) alertView
                    .findViewById(R.id.llNoClick);

            // An empty title leaves the layout's own title text in place; the message is always
            // set.
            if (!title.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, tvAlertTitle);
            }
            UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message, tvAlertMessage);
            // Buttons with null or empty text are hidden entirely. For example, this screen passes
            // "" as the negative text, so only the OK area shows.
            if (positiveText != null && !positiveText.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), positiveText, tvYesButton);
            } else
                llYesClick.setVisibility(View.GONE);

            if (negativeText != null && !negativeText.equalsIgnoreCase("")) {
                UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), negativeText, tvNoButton);
            } else
                llNoClick.setVisibility(View.GONE);

            // The listeners receive the task itself, which gives them its action tag through
            // getActionTarget.
            llYesClick.setOnClickListener(new ReferralDialogOkListener(this));
            llNoClick.setOnClickListener(new ReferralDialogCancelListener(this));

            try {

                // showIfActive is attempted only when the popup is not already visible, and an
                // exception thrown while showing is swallowed.
                if (!alertDialog.isShowing())
                    alertDialog.showIfActive();
            } catch (Exception e) {
                // failures showing the popup are ignored
            }
        }

        /**
         * Always dismisses the current popup, and finishes the activity only when the tag is
         * "SMSPermissions", ignoring case.
         */
        public static void dismissAndFinish(final AlertDialogTask t, final String tag) {
            t.outerActivity().alertDialog.dismiss();
            if (tag.equalsIgnoreCase("SMSPermissions")) {
                t.outerActivity().finish();
            }
        }

        /**
         * Always dismisses the popup. For the "Referral" tag, which the $200 referral reply
         * passes, it opens LoyaltySelectBrandActivity with FLAG_ACTIVITY_CLEAR_TOP, so an existing
         * instance is brought up and the activities above it are cleared.
         */
        public static void dismissAndOpenReferral(final AlertDialogTask t, final String tag) {
            t.outerActivity().alertDialog.dismiss();
            if (tag.equalsIgnoreCase("Referral")) {
                Intent i = new Intent(t.outerActivity(), LoyaltySelectBrandActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                t.outerActivity().startActivity(i);
            }
        }

        public static String getActionTarget(AlertDialogTask task) {
            return task.actionTarget;
        }

        private EnamoreReferalActivity outerActivity() {
            return EnamoreReferalActivity.this;
        }

    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        switch (holder.request) {
            // A flagged holder skips parsing, and both paths end with hideAlert.
            case WS_ADD_USRLTY_REFFERAL:

                if (!holder.flagged) {
                    String result = (String) holder.payload;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // On $200, the Response field is shown with an OK button and the
                        // "Referral" tag. $100 and $300 show the text after the first dash, so
                        // "$300-Already referred" shows "Already referred".
                        if (jsonObject.getString("ResultType").startsWith("$200")) {
                            showAlertDialog(this, "  ", jsonObject
                                    .getString("Response"), "OK",
                                    "", "Referral");
                        } else if (jsonObject.getString("ResultType").startsWith(
                                "$100")) {
                            String redemptionMsg = jsonObject
                                    .getString("ResultType");
                            redemptionMsg = redemptionMsg
                                    .substring(redemptionMsg.indexOf("-") + 1);
                            showAlertDialog(this, "Alert !", redemptionMsg,
                                    "OK", "", "");
                        } else if (jsonObject.getString("ResultType").startsWith(
                                "$300")) {
                            String redemptionMsg = jsonObject
                                    .getString("ResultType");

                            redemptionMsg = redemptionMsg
                                    .substring(redemptionMsg.indexOf("-") + 1);
                            showAlertDialog(this, "Alert !", redemptionMsg,
                                    "OK", "", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                hideAlert();
                break;
            default:
                break;
        }
    }

    /**
     * These static accessors hand this activity's fields to code that holds a reference to it.
     */
    public static PopupDialog getAlertDialog(EnamoreReferalActivity activity) {
        return activity.alertDialog;
    }

    public static EditText getEtPhone(EnamoreReferalActivity activity) {
        return activity.etPhone;
    }

    public static ApiRequests getApiRequest(EnamoreReferalActivity activity) {
        return activity.apiRequest;
    }

    public static PrefStore getScreenHelper(EnamoreReferalActivity activity) {
        return activity.screenHelper;
    }

    public static Ad2 getReferalObject(EnamoreReferalActivity activity) {
        return activity.referalObject;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[]
            grantResults) {
        switch (requestCode) {
            // Only the contacts request is handled. A denial or cancellation leaves the field
            // unchanged and shows nothing.
            case REQUEST_READ_CONTACTS_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), REQUEST_PICK_CONTACT);
                }
                return;
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_CONTACT) {
            if(resultCode == Activity.RESULT_OK) {
                // The picked contact row is read for its id and for whether it has a phone number;
                // HAS_PHONE_NUMBER is compared as the string "1".
                Uri contactUri = data.getData();
                Cursor cursor = getContentResolver().query(contactUri, null, null, null, null);
                cursor.moveToFirst();

                String has_phone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                Cursor phones;
                String phone = "";
                String num = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                if (has_phone.equals("1")) {
                    // Phone rows are looked up by CONTACT_ID with a bound argument.
                    phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{num}, null);
                    // keeps the last number of the contact, without separators
                    while (phones.moveToNext()) {
                        phone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Removes dashes, parentheses and spaces, so "(022) 555-0134" becomes
                        // "0225550134"; other characters such as + are kept.
                        phone = phone.replaceAll("[-() ]","");
                    }
                    phones.close();
                    // If a contact has the flag but no phone rows, the field is set to an empty
                    // string.
                    etPhone.setText(phone);
                } else {
                    showAlertDialog(this, "Alert!", "This contact has no phone number", "OK", "", "");
                }

                cursor.close();

            }
        }
    }
}
