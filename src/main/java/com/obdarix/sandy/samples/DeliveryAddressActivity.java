/*
 * Collects a name, phone and email, plus pincode and address unless the "IsEm" extra is "1", and
 * shows the reply to a WS_ADDUPDATE_USERADDS request. initViews must run first. It inflates the
 * form into middleLayout, creates the ApiRequests presenter and reads every extra, and the static
 * validators and accessors read the fields it sets. The proceed button and the save checkbox hand
 * control to listener classes that are given this activity. A successful reply opens the
 * congratulations dialog, whose buttons and dismissal also go to listener classes.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.model.Address2;
import app.model.GiftCard;
import app.listeners.AddressSaveClickListener;
import app.listeners.DeliveryAddressCheckedListener2;
import app.listeners.DeliveryAddressDialogClickListener;
import app.listeners.RateUsClickListener;
import app.listeners.DeliveryAddressDismissListener;
import app.listeners.BaseActivity;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Form for a name, phone, email, pincode and address. Its fields are filled from intent extras and
 * checked by the static validators. The WS_ADDUPDATE_USERADDS reply is handled in onResultEvent.
 */
public class DeliveryAddressActivity extends BaseActivity implements ResponseListener {

    public LinearLayout formLayout;
    public View pinView;
    public EditText nameInput, phoneInput, emailInput, pincodeInput, addressInput;
    public CheckBox saveCheckBox;
    public Button proceedButton;
    /**
     * emailMode is only compared with "0" and "1" and defaults to "0"; "1" hides the postal
     * fields. gcId defaults to "0" when no "GcId" extra arrives.
     */
    public String emailMode = "0", gcId = "0";
    public GiftCard selectedItem;

    public ApiRequests presenter;
    /**
     * source stays null without a "from" extra, which is why initViews tests it for null before
     * comparing. alertMessage starts as "0" and changes only through setAlertMessage; message is
     * the text the congratulations dialog shows.
     */
    public String source, alertMessage = "0", message = "", originFrom = "";
    /**
     * Holds the "UserAddrs" extra used to prefill the form; it stays null when that extra is
     * absent.
     */
    public Address2 savedAddress;

    @Override
    public void initViews() {
        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        pointsLayout.setVisibility(View.GONE);
        formLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_deliveryaddress, null);
        nameInput = (EditText) formLayout.findViewById(R.id.etName);
        phoneInput = (EditText) formLayout.findViewById(R.id.etPhone);
        emailInput = (EditText) formLayout.findViewById(R.id.etEmail);
        pincodeInput = (EditText) formLayout.findViewById(R.id.etPincode);
        addressInput = (EditText) formLayout.findViewById(R.id.etAddress);
        saveCheckBox = (CheckBox) formLayout.findViewById(R.id.cbSave);
        pinView = formLayout.findViewById(R.id.viPin);
        proceedButton = (Button) formLayout.findViewById(R.id.btnProceed);
        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, formLayout);
        // Created after the views are found, so getPresenter returns it once initViews has run.
        presenter = new ApiRequests(DeliveryAddressActivity.this, this);

        proceedButton.setOnClickListener(new AddressSaveClickListener(this));
        saveCheckBox.setOnCheckedChangeListener(new DeliveryAddressCheckedListener2(this));

        // Each extra is read only when present, so a missing one keeps its field's default: null
        // for selectedItem, savedAddress and source, "0" for emailMode and gcId, and "" for
        // message and originFrom.
        if (getIntent().hasExtra("object")) {
            selectedItem = (GiftCard) getIntent().getExtras().get("object");
        }

        if (getIntent().hasExtra("UserAddrs")) {
            savedAddress = (Address2) getIntent().getExtras().get("UserAddrs");
            // The extra can be present but null; in that case the inputs stay empty.
            if (savedAddress != null) {
                nameInput.setText(savedAddress.name);
                phoneInput.setText(savedAddress.mobileNumber);
                emailInput.setText(savedAddress.email);
                pincodeInput.setText(savedAddress.pincode);
                addressInput.setText(savedAddress.address);
            }
        }

        if (getIntent().hasExtra("from")) {
            source = getIntent().getStringExtra("from");
        }
        if (getIntent().hasExtra("IsEm")) {
            emailMode = getIntent().getStringExtra("IsEm");
        }
        if (getIntent().hasExtra("GcId")) {
            gcId = getIntent().getStringExtra("GcId");
        }
        if (getIntent().hasExtra("Message")) {
            message = getIntent().getStringExtra("Message");
        }
        if (getIntent().hasExtra("lolfrom")) {
            originFrom = getIntent().getStringExtra("lolfrom");
        }

        if (source != null && source.equalsIgnoreCase("Edit") && emailMode.equalsIgnoreCase("1")) {
            pincodeInput.setVisibility(View.GONE);
            addressInput.setVisibility(View.GONE);
            pinView.setVisibility(View.GONE);
        }
        // Email-only mode hides the postal fields
        if (emailMode.equalsIgnoreCase("1")) {
            pincodeInput.setVisibility(View.GONE);
            addressInput.setVisibility(View.GONE);
            pinView.setVisibility(View.GONE);
        }
    }

    /**
     * The whole string must match: 1 to 256 local characters (letters, digits, + . _ % -), an '@',
     * a domain label of 1 to 65 characters starting with a letter or digit, then one or more
     * dot-led labels of 1 to 26 characters. So a domain of "mail.org" passes, but a bare
     * "localhost" fails because at least one dot label is required.
     */
    public boolean isValidEmail(String str) {
        String emailPatternStr = "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                "\\@" +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                "(" +
                "\\." +
                "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                ")+";
        Pattern pattern = Pattern.compile(emailPatternStr);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Rejects text made only of ASCII letters; otherwise only the length counts, which must be 10
     * to 13 characters. "9876543210" (10) and "+919876543210" (13) pass, and "987654321" (9)
     * fails.
     */
    public final boolean isValidPhone(String mobile) {
        return !Pattern.matches("[a-zA-Z]+", mobile) && mobile.length() >= 10 && mobile.length() <= 13;
    }

    /**
     * Checks the whole form in a fixed order and stops at the first failure, so each alert names
     * one problem. Emptiness is tested on the untrimmed length, while the phone and email formats
     * are tested on trimmed text. An invalid email gets an inline field error instead of an alert.
     * Returns true only when every check passes.
     */
    public static boolean validateAddress(final DeliveryAddressActivity activity) {
        String message = "";
        if (activity.nameInput.length() == 0) {
            message = "Please Enter Name.";
        } else if (activity.phoneInput.length() == 0) {
            message = "Please Enter Phone Number.";
        } else if (!activity.isValidPhone(activity.phoneInput.getText().toString().trim())) {
            message = "Please Check phone number and enter again.";
        } else if (activity.emailInput.length() == 0) {
            message = "Please Enter Email Id.";
        } else if (!activity.isValidEmail(activity.emailInput.getText().toString().trim())) {
            activity.emailInput.setError("Invalid Email");
            return false;
        } else if (activity.pincodeInput.length() == 0) {
            message = "Please Enter Pincode.";
        } else if (activity.addressInput.length() == 0) {
            message = "Please Enter Address.";
        } else
            return true;
        // Only branches that set message reach this point; the success and invalid-email branches
        // have already returned.
        activity.showAlertDialog(activity, "Alert!", message, "Ok", "", "");
        return false;
    }

    /**
     * Uses the same order as validateAddress but stops after the email, so pincode and address are
     * not checked; those are the fields initViews hides when emailMode is "1". A bad phone number
     * shows its alert directly and returns.
     */
    public static boolean validateForProceed(final DeliveryAddressActivity activity) {
        String message = "";
        if (activity.nameInput.length() == 0) {
            message = "Please Enter Name.";
        } else if (activity.phoneInput.length() == 0) {
            message = "Please Enter Phone Number.";
        } else if (!activity.isValidPhone(activity.phoneInput.getText().toString().trim())) {
            activity.showAlertDialog(activity, "Alert!", "Please Check phone number and enter again.", "Ok", "", "");
            return false;
        } else if (activity.emailInput.length() == 0) {
            message = "Please Enter Email Id.";
        } else if (!activity.isValidEmail(activity.emailInput.getText().toString().trim())) {
            activity.emailInput.setError("Invalid Email");
            return false;
        } else
            return true;
        activity.showAlertDialog(activity, "Alert!", message, "Ok", "", "");
        return false;
    }

    /**
     * The body is empty and super is not called, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        // Only WS_ADDUPDATE_USERADDS is handled; any other request type has no effect and leaves the loading
        // state as it is.
        switch (holder.request) {
            case WS_ADDUPDATE_USERADDS:
                // A flagged holder only hides the loading state; its payload is never read.
                if (!holder.flagged) {
                    String response = (String) holder.payload;
                    try {
                        // A payload that is not JSON, or that lacks ResultType, throws; the catch
                        // then hides loading and shows a generic alert.
                        JSONObject object = new JSONObject(response);
                        if (object.getString("ResultType").startsWith("$200")) {
                            // On success with an emailMode other than "0" or "1", no dialog is
                            // shown and loading is simply hidden.
                            if (emailMode.equalsIgnoreCase("0") || emailMode.equalsIgnoreCase("1")) {
                                showCongratulationsDialog();
                            }
                        } else if (object.getString("ResultType").startsWith("$100")) {
                            // The message to show follows the first '-' of the result code
                            String msg = object.getString("ResultType");
                            // For "$100-Limit reached", indexOf gives 4, so "Limit reached" is
                            // shown. With no '-', indexOf gives -1 and the whole code is shown.
                            int position = msg.indexOf("-");
                            String msgCount = msg.substring(position + 1);
                            showAlertDialog(this, "", msgCount, "Ok", "", "");
                        } else if (object.getString("ResultType").startsWith("$300")) {
                            String msg = object.getString("ResultType");
                            int position = msg.indexOf("-");
                            String msgCount = msg.substring(position + 1);
                            showAlertDialog(this, "", msgCount, "Ok", "", "");
                        }
                        // A ResultType with none of the three prefixes ends here silently.
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        showAlertDialog(this, "Alert!", "Something went wrong. Please try again.", "Ok", "", "");
                    }
                } else {
                    hideLoading();
                }
                break;
        }
    }


    /**
     * Builds a new dialog from tc_customdialog on each call. It hides the web view and shows the
     * message text and the rate button.
     */
    public void showCongratulationsDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tc_customdialog);

        TextView message_TV = (TextView) dialog.findViewById(R.id.tv_tctext);
        TextView head_title = (TextView) dialog.findViewById(R.id.tvHeading);
        TextView ok_Btn = (TextView) dialog.findViewById(R.id.tv_ok);
        WebView redeemWed = (WebView) dialog.findViewById(R.id.wvRedeemCode);
        TextView rate_Btn = (TextView) dialog.findViewById(R.id.tv_rateus);

        redeemWed.setVisibility(View.GONE);
        message_TV.setVisibility(View.VISIBLE);
        rate_Btn.setVisibility(View.VISIBLE);
        // Each '|' becomes a newline, so "Done|Thanks" shows on two lines and "a||b" gets a blank
        // line between. The field itself is overwritten, so later reads see the converted text.
        message = message.replace("|", "\n");
        message = message.replace("||", "\n\n");
        message_TV.setText(message);

        head_title.setText("CONGRATULATIONS");
        ok_Btn.setText("Not now");

        // The "Not now" button, the rate button and dismissal each go to a separate listener class
        // given this activity, and the dialog for the buttons.
        ok_Btn.setOnClickListener(new DeliveryAddressDialogClickListener(this, dialog));

        rate_Btn.setOnClickListener(new RateUsClickListener(this, dialog));

        dialog.setOnDismissListener(new DeliveryAddressDismissListener(this));
        dialog.show();
    }

    /**
     * These static accessors return fields of the given activity; the values are meaningful only
     * after its initViews has run.
     */
    public static String getEmailMode(DeliveryAddressActivity activity) {
        return activity.emailMode;
    }

    public static EditText getNameInput(DeliveryAddressActivity activity) {
        return activity.nameInput;
    }

    public static EditText getPhoneInput(DeliveryAddressActivity activity) {
        return activity.phoneInput;
    }

    public static EditText getEmailInput(DeliveryAddressActivity activity) {
        return activity.emailInput;
    }

    public static EditText getAddressInput(DeliveryAddressActivity activity) {
        return activity.addressInput;
    }

    public static EditText getPincodeInput(DeliveryAddressActivity activity) {
        return activity.pincodeInput;
    }

    public static String getGcId(DeliveryAddressActivity activity) {
        return activity.gcId;
    }

    public static GiftCard getSelectedItem(DeliveryAddressActivity activity) {
        return activity.selectedItem;
    }

    public static String getOrigin(DeliveryAddressActivity activity) {
        return activity.originFrom;
    }

    public static ApiRequests getPresenter(DeliveryAddressActivity activity) {
        return activity.presenter;
    }

    public static String getSource(DeliveryAddressActivity activity) {
        return activity.source;
    }

    /**
     * Stores the text and returns it as stored.
     */
    public static String setAlertMessage(DeliveryAddressActivity activity, String message) {
        activity.alertMessage = message;
        return activity.alertMessage;
    }

    public static String getAlertMessage(DeliveryAddressActivity activity) {
        return activity.alertMessage;
    }

    public static Address2 getSavedAddress(DeliveryAddressActivity activity) {
        return activity.savedAddress;
    }
}
