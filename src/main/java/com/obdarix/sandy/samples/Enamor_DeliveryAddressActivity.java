/*
 * Collects name, phone, email, pincode and address for a redemption and reacts to the server's
 * reply. initViews fills the form from the "UserAddrs" extra and keeps the other extras (gift
 * card, ad object, source screen, edit flag, card id, message) in public fields, which static
 * accessors expose to code holding the activity. The static validators check the fields in a fixed
 * order and report the first problem found. onResultEvent parses the JSON reply, chooses a dialog
 * from the ResultType prefix, and on success shows the congratulations dialog built from the
 * message field.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.BrandSelectDialogListener;
import app.listeners.RateUsClickListener;
import app.listeners.DeliveryAddressCheckedListener;
import app.listeners.DeliveryAddressSaveClickListener;
import app.listeners.FinishOnDismissListener2;
import app.model.Ad2;
import app.model.Address2;
import app.model.GiftCard;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes delivery address when redeeming a GiftCard.
 *
 */
public class Enamor_DeliveryAddressActivity extends BaseActivity implements
        ResponseListener {

    public LinearLayout layoutView;
    public EditText etName, etPhone, etEmail, etPincode, etAddress;
    public CheckBox cbSave;
    public Button btnProceed;
    public GiftCard orderItem;
    public ApiRequests apiRequest;
    public Ad2 allObject;
    public String fromScreen;
    /**
     * isEdit stays "0" unless the "IsEm" extra supplies another value, and "1" hides the pincode
     * and address inputs. status starts as "0" and is read and written through getStatus and
     * setStatus.
     */
    public String isEdit = "0", status = "0";
    public Address2 userAddress;
    public int gcId = 0;
    /**
     * Text for the congratulations dialog. It starts from the "Message" extra and is replaced by
     * the server's Message after a successful loyalty redemption.
     */
    public String message = "";
    public View viPin;

    @Override
    public void initViews() {
        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        pointsLayout.setVisibility(View.GONE);

        layoutView = (LinearLayout) layoutInflater.inflate(
                R.layout.activity_enamor_deliveryaddress, null);
        etName = (EditText) layoutView.findViewById(R.id.etName);
        etPhone = (EditText) layoutView.findViewById(R.id.etPhone);
        etEmail = (EditText) layoutView.findViewById(R.id.etEmail);
        etPincode = (EditText) layoutView.findViewById(R.id.etPincode);
        etAddress = (EditText) layoutView.findViewById(R.id.etAddress);
        cbSave = (CheckBox) layoutView.findViewById(R.id.cbSave);
        viPin = layoutView.findViewById(R.id.viPin);

        btnProceed = (Button) layoutView.findViewById(R.id.btnProceed);

        UiHelper.addViewWithSize(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT, middleLayout, layoutView);
        btnProceed.setOnClickListener(new DeliveryAddressSaveClickListener(this));
        cbSave.setOnCheckedChangeListener(new DeliveryAddressCheckedListener(
                this));

        // The activity is both the context and the ResponseListener, so replies arrive in
        // onResultEvent.
        apiRequest = new ApiRequests(this, this);

        if (getIntent().hasExtra("allobject"))
            allObject = (Ad2) getIntent().getExtras().get("allobject");

        if (getIntent().hasExtra("object"))
            orderItem = (GiftCard) getIntent().getExtras().get("object");

        // Prefills the form from a saved address; if the extra is present but null, the fields
        // stay empty.
        if (getIntent().hasExtra("UserAddrs")) {
            userAddress = (Address2) getIntent().getExtras().get("UserAddrs");
            if (userAddress != null) {
                etName.setText(userAddress.name);
                etPhone.setText(userAddress.mobileNumber);
                etEmail.setText(userAddress.email);
                etPincode.setText(userAddress.pincode);
                etAddress.setText(userAddress.address);
            }
        }

        if (getIntent().hasExtra("from")) {

            fromScreen = getIntent().getStringExtra("from");

        }

        if (getIntent().hasExtra("IsEm")) {
            isEdit = getIntent().getStringExtra("IsEm");

        }

        if (getIntent().hasExtra("GcId")) {
            // gcId stays 0 when the extra is missing.
            gcId = UiHelper.getIntExtra(this, "GcId");
        }

        if (getIntent().hasExtra("Message")) {
            message = getIntent().getStringExtra("Message");
        }

        if (getIntent().hasExtra("lolfrom")) {
            final String result = getIntent().getStringExtra("lolfrom");
        }

        if (fromScreen != null && fromScreen.equalsIgnoreCase("Edit")
                && isEdit.equalsIgnoreCase("1")) {
            etPincode.setVisibility(View.GONE);
            etAddress.setVisibility(View.GONE);
            viPin.setVisibility(View.GONE);
        }

        // Whenever isEdit is "1", the pincode and address inputs and their divider are hidden.
        if (isEdit.equalsIgnoreCase("1")) {
            etPincode.setVisibility(View.GONE);
            etAddress.setVisibility(View.GONE);
            viPin.setVisibility(View.GONE);
        }

    }

    /**
     * Checks name, then phone, then email, and stops at the first failure. Empty fields fall
     * through to the shared alert at the end. An invalid phone shows its own alert immediately. An
     * invalid email only gets an inline error on the field, with no dialog. For example, if name
     * and phone are both empty, the alert says "Please Enter Name.".
     */
    public static boolean validateContactInfo(
            Enamor_DeliveryAddressActivity context) {

        String message = "";

        if (context.etName.length() == 0) {
            message = "Please Enter Name.";
        } else if (context.etPhone.length() == 0) {
            message = "Please Enter Phone Number.";
        } else if (!context.isValidPhone(context.etPhone.getText().toString()
                .trim())) {
            context.showAlertDialog(context, "Alert!",
                    "Please Check phone number and enter again.", "Ok", "", "");
            return false;
        } else if (context.etEmail.length() == 0) {
            message = "Please Enter Email Id.";
        } else if (!context.isValidEmail(context.etEmail.getText().toString()
                .trim())) {
            context.etEmail.setError("Invalid Email");
            return false;
        } else {
            return true;
        }

        context.showAlertDialog(context, "Alert!", message, "Ok", "", "");
        return false;
    }

    /**
     * Runs the same ordered checks as validateContactInfo, then requires a non-empty pincode and
     * address. Here an invalid phone also goes through the shared alert at the end.
     */
    public static boolean validateAddress(Enamor_DeliveryAddressActivity context) {

        String message = "";

        if (context.etName.length() == 0) {
            message = "Please Enter Name.";
        } else if (context.etPhone.length() == 0) {
            message = "Please Enter Phone Number.";
        } else if (!context.isValidPhone(context.etPhone.getText().toString()
                .trim())) {
            message = "Please Check phone number and enter again.";
        } else if (context.etEmail.length() == 0) {
            message = "Please Enter Email Id.";
        } else if (!context.isValidEmail(context.etEmail.getText().toString()
                .trim())) {
            context.etEmail.setError("Invalid Email");
            return false;
        } else if (context.etPincode.length() == 0) {
            message = "Please Enter Pincode.";
        } else if (context.etAddress.length() == 0) {
            message = "Please Enter Address.";
        } else {
            return true;
        }

        context.showAlertDialog(context, "Alert!", message, "Ok", "", "");
        return false;
    }

    /**
     * Returns false when the string is made wholly of letters or its length is under 10 or over
     * 13; anything else passes. For example, "9876543210" (10 chars) and "+919876543210" (13)
     * pass, while "12345" fails on length. Both callers trim the text first.
     */
    public final boolean isValidPhone(String phone) {
        boolean check;
        if (Pattern.matches("[a-zA-Z]+", phone) || phone.length() < 10
                || phone.length() > 13) {
            check = false;
        } else {
            check = true;
        }
        return check;
    }

    /**
     * Builds the result dialog from the tc_customdialog layout, hiding its WebView and showing the
     * text and the rate-us option.
     */
    public void showCongratsDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tc_customdialog);
        TextView tvTcText = (TextView) dialog.findViewById(R.id.tv_tctext);
        TextView tvHeading = (TextView) dialog.findViewById(R.id.tvHeading);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        WebView webView = (WebView) dialog.findViewById(R.id.wvRedeemCode);
        TextView tvRateUs = (TextView) dialog.findViewById(R.id.tv_rateus);
        webView.setVisibility(View.GONE);

        tvTcText.setVisibility(View.VISIBLE);
        tvRateUs.setVisibility(View.VISIBLE);

        // Each single pipe becomes one line break. Because this runs first, "A||B" is already
        // "A\n\nB" before the next replace.
        message = message.replace("|", "\n");
        message = message.replace("||", "\n\n");

        tvTcText.setText(message);
        tvHeading.setText("CONGRATULATIONS");
        tvOk.setText("Not now");
        // Both buttons receive the dialog so their listeners can act on it; dismissal is handed to
        // FinishOnDismissListener2 on this activity.
        tvOk.setOnClickListener(new BrandSelectDialogListener(this, dialog));

        tvRateUs.setOnClickListener(new RateUsClickListener(this, dialog));

        dialog.setOnDismissListener(new FinishOnDismissListener2(this));
        dialog.show();
    }

    /**
     * Handles replies for the shipping-address and loyalty-redeem requests and ignores other
     * request types. When holder.flagged is set, the payload is not parsed and only the indicator
     * is cleared.
     */
    @Override
    public void onResultEvent(RequestHolder holder) {
        switch (holder.request) {
            case WS_ADD_UPD_USER_SHIPPADDRES:

                if (!holder.flagged) {
                    String result = (String) holder.payload;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        // The ResultType prefix picks the branch: $200 leads to the
                        // congratulations dialog, while $100 and $300 show the text after the
                        // first dash.
                        if (jsonObject.getString("ResultType").startsWith("$200")) {

                            // Edit values "0" and "1" both show the congratulations dialog; any
                            // other isEdit value shows nothing on success.
                            if (isEdit.equalsIgnoreCase("0")
                                    || isEdit.equalsIgnoreCase("1"))
                                showCongratsDialog();
                        } else if (jsonObject.getString("ResultType")
                                .startsWith("$100")) {
                            String redemptionMsg = jsonObject
                                    .getString("ResultType");
                            // Keeps everything after the first dash, so "$100-Card already used"
                            // gives "Card already used". With no dash, indexOf returns -1 and the
                            // whole string is shown.
                            redemptionMsg = redemptionMsg.substring(redemptionMsg
                                    .indexOf("-") + 1);
                            showAlertDialog(this, "", redemptionMsg, "Ok", "",
                                    "");
                        } else if (jsonObject.getString("ResultType")
                                .startsWith("$300")) {
                            String redemptionMsg = jsonObject
                                    .getString("ResultType");
                            redemptionMsg = redemptionMsg.substring(redemptionMsg
                                    .indexOf("-") + 1);
                            showAlertDialog(this, "", redemptionMsg, "Ok", "",
                                    "");
                        }
                        // After a parsed reply, the alert state is cleared and the method returns
                        // here. A parse failure or a missing key falls through to the hideAlert
                        // below instead.
                        hideAlert();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                hideAlert();

                break;

            case WS_ADD_USER_LOYALTY_REDEEM:
                if (!holder.flagged) {
                    String result = (String) holder.payload;
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result);
                        if (jsonObject.getString("ResultType").startsWith("$200")) {
                            String redemptionMsg = jsonObject
                                    .getString("Response");
                            // Response holds a second JSON document as a string; its Message field
                            // becomes the dialog text.
                            JSONObject jsonObject2 = new JSONObject(redemptionMsg);
                            message = jsonObject2.getString("Message");
                            // Refreshes the base header's greeting and points from the stored user
                            // name and PrefStore.whamPoints before the dialog opens.
                            greetingText.setText("Hi "
                                    + PreferenceManager.getDefaultSharedPreferences(
                                    this).getString("USER_NAME", "") + ", ");
                            pointsText.setText("You Have "
                                    + BaseActivity.PointsFormatter.getInt(
                                    PrefStore.whamPoints, 0) + " ");
                            showCongratsDialog();

                        } else if (jsonObject.getString("ResultType")
                                .startsWith("$100")) {
                            String redemptionMsg = jsonObject
                                    .getString("ResultType");
                            redemptionMsg = redemptionMsg.substring(redemptionMsg
                                    .indexOf("-") + 1);
                            // Unlike the address reply, these alerts pass "MYBLIPS" as the action
                            // tag to the base dialog.
                            showAlertDialog(this, "", redemptionMsg, "Ok", "",
                                    "MYBLIPS");
                        } else if (jsonObject.getString("ResultType")
                                .startsWith("$300")) {
                            String redemptionMsg = jsonObject
                                    .getString("ResultType");

                            redemptionMsg = redemptionMsg.substring(redemptionMsg
                                    .indexOf("-") + 1);
                            showAlertDialog(this, "", redemptionMsg, "Ok", "",
                                    "MYBLIPS");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // This branch clears the loading indicator, whereas the address branch clears the
                // alert.
                hideLoading();
                break;

            default:
                break;
        }
    }

    /**
     * These static accessors expose the activity's state and views to code that holds a reference
     * to the activity.
     */
    public static String getIsEdit(Enamor_DeliveryAddressActivity activity) {
        return activity.isEdit;
    }

    public static String getFromScreen(Enamor_DeliveryAddressActivity activity) {
        return activity.fromScreen;
    }

    public static String getStatus(Enamor_DeliveryAddressActivity activity) {
        return activity.status;
    }

    /**
     * Stores the new status and returns it, so callers can use the value inline.
     */
    public static String setStatus(Enamor_DeliveryAddressActivity activity, String status) {
        activity.status = status;
        return status;
    }

    public static ApiRequests getApiRequest(Enamor_DeliveryAddressActivity activity) {
        return activity.apiRequest;
    }

    public static int getGcId(Enamor_DeliveryAddressActivity activity) {
        return activity.gcId;
    }

    public static Ad2 getAllObject(Enamor_DeliveryAddressActivity activity) {
        return activity.allObject;
    }

    public static GiftCard getOrderItem(Enamor_DeliveryAddressActivity activity) {
        return activity.orderItem;
    }

    public static Address2 getUserAddress(Enamor_DeliveryAddressActivity activity) {
        return activity.userAddress;
    }

    public static EditText getEtName(Enamor_DeliveryAddressActivity activity) {
        return activity.etName;
    }

    public static EditText getEtPhone(Enamor_DeliveryAddressActivity activity) {
        return activity.etPhone;
    }

    public static EditText getEtEmail(Enamor_DeliveryAddressActivity activity) {
        return activity.etEmail;
    }

    public static EditText getEtAddress(Enamor_DeliveryAddressActivity activity) {
        return activity.etAddress;
    }

    public static EditText getEtPincode(Enamor_DeliveryAddressActivity activity) {
        return activity.etPincode;
    }

    /**
     * Empty override that does not call super, so the back key neither finishes nor leaves this
     * screen.
     */
    @Override
    public void onBackPressed() {

    }

    public boolean isValidEmail(String email) {
        final String REGEX_PATTERN = "[a-zA-Z0-9\\+\\._\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+";
        Pattern pattern = Pattern.compile(REGEX_PATTERN);
        return pattern.matcher(email).matches();
    }

}
