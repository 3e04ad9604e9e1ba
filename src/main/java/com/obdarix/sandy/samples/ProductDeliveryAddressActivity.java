/*
 * Shows a delivery-address form (name, phone, email, pincode, address) in the base activity's
 * middle layout and handles the server reply that comes back through onResultEvent. initViews
 * fills the inputs from an Address2 passed as "UserAddrs" and reads intent extras into fields that
 * later code depends on. isEmailFlag decides which inputs stay visible and whether a success reply
 * opens the dialog. messageText becomes that dialog's body. A reply whose ResultType starts with
 * $200 shows the congratulation dialog, while $100 and $300 replies show an alert with the server
 * text.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.AddressDismissListener;
import app.listeners.BaseActivity;
import app.listeners.CheckedStateListener;
import app.listeners.PreferenceReadListener;
import app.listeners.RateUsClickListener;
import app.listeners.RedeemNavigateListener;
import app.model.Address2;
import app.model.Product2;

import com.obdarix.sandy.R;

import org.json.JSONObject;

public class ProductDeliveryAddressActivity extends BaseActivity implements ResponseListener {

    public LinearLayout contentView;
    public EditText nameInput, phoneInput, addressInput, pincodeInput, emailInput;

    public Address2 userAddress;
    /**
     * lolFrom defaults to an empty string, so getLolFrom never yields null when the "lolfrom"
     * extra is absent. fromSource stays null without a "from" extra.
     */
    public String lolFrom = "",fromSource;
    public Button proceedButton;
    public CheckBox saveCheckBox;

    /**
     * The default "0" keeps every input visible and still lets a $200 reply show the success
     * dialog. An empty messageText gives an empty dialog body.
     */
    public String isEmailFlag = "0", messageText = "";
    public View pinSeparator;
    @Override
    public void initViews() {

        // Header, footer and points bars of the base layout are hidden so the form fills the
        // middle layout alone.
        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        pointsLayout.setVisibility(View.GONE);

        contentView = (LinearLayout) layoutInflater.inflate(R.layout.activity_deliveryaddress, null);

        nameInput = (EditText) contentView.findViewById(R.id.etName);
        phoneInput = (EditText) contentView.findViewById(R.id.etPhone);
        emailInput = (EditText) contentView.findViewById(R.id.etEmail);
        pincodeInput = (EditText) contentView.findViewById(R.id.etPincode);
        addressInput = (EditText) contentView.findViewById(R.id.etAddress);
        saveCheckBox = (CheckBox) contentView.findViewById(R.id.cbSave);
        pinSeparator = contentView.findViewById(R.id.viPin);
        proceedButton = (Button) contentView.findViewById(R.id.btnProceed);

        UiHelper.addViewWithSize(-1, -1, middleLayout, contentView);

       proceedButton.setOnClickListener(new PreferenceReadListener(this));
        saveCheckBox.setOnCheckedChangeListener(new CheckedStateListener(this));

        new ApiRequests(this, this);

        if(getIntent().hasExtra("object")) {
            Product2 product = (Product2) getIntent().getExtras().get("object");
        }

        // Only the assignment depends on the extra. The block below always runs, and its null
        // check decides whether the inputs are prefilled.
        if(getIntent().hasExtra("UserAddrs"))
            userAddress = (Address2) getIntent().getExtras().get("UserAddrs");
        {
            if (userAddress!=null) {
                nameInput.setText(userAddress.name);
                phoneInput.setText(userAddress.mobileNumber);
                emailInput.setText(userAddress.email);
                pincodeInput.setText(userAddress.pincode);
                addressInput.setText(userAddress.address);
            }
        }

        if(getIntent().hasExtra("from"))
        {
            fromSource = getIntent().getStringExtra("from");
        }
        if (getIntent().hasExtra("IsEm"))
             isEmailFlag = getIntent().getStringExtra("IsEm");

        if (getIntent().hasExtra("GcId"))
            getIntent().getStringExtra("GcId");

        if (getIntent().hasExtra("Message"))
            messageText = getIntent().getStringExtra("Message");



        if (getIntent().hasExtra("lolfrom"))
            lolFrom = getIntent().getStringExtra("lolfrom");

        if (fromSource != null && (fromSource.equalsIgnoreCase("Edit") && isEmailFlag.equalsIgnoreCase("1"))){
            pincodeInput.setVisibility(View.GONE);
            addressInput.setVisibility(View.GONE);
            pinSeparator.setVisibility(View.GONE);
        }

        // A flag of "1" hides pincode, address and their separator, leaving name, phone and email.
        // Any other value, including the default "0", leaves them shown.
        if (isEmailFlag.equalsIgnoreCase("1")) {
            pincodeInput.setVisibility(View.GONE);
            addressInput.setVisibility(View.GONE);
            pinSeparator.setVisibility(View.GONE);
        }

    }

    public static String getLolFrom(ProductDeliveryAddressActivity instance) {
        return instance.lolFrom;
    }

    // Hands the given value back unchanged.
    public static String passValue(ProductDeliveryAddressActivity instance, String value) {
        return value;
    }


    public void showSuccessDialog()
    {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.tc_customdialog);

        TextView tv_tctext = (TextView) dialog.findViewById(R.id.tv_tctext);
        TextView tvHeading = (TextView) dialog.findViewById(R.id.tvHeading);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        WebView webView = (WebView) dialog.findViewById(R.id.wvRedeemCode);
        TextView tv_rateus = dialog.findViewById(R.id.tv_rateus);

        webView.setVisibility(View.GONE);
        tv_tctext.setVisibility(View.VISIBLE);
        tv_rateus.setVisibility(View.VISIBLE);
        // Each "|" in the server message becomes a line break, so "Done|Thanks" shows on two lines
        // and "a||b" already becomes a blank line between a and b.
        messageText = messageText.replace("|", "\n");
        messageText = messageText.replace("||", "\n\n");
        tv_tctext.setText(messageText);

        tvHeading.setText("CONGRATULATIONS");
        tv_ok.setText("Not now");

        // Both listeners receive the dialog instance, and AddressDismissListener runs whenever the
        // dialog is dismissed.
        tv_ok.setOnClickListener(new RedeemNavigateListener(this, dialog));
        tv_rateus.setOnClickListener(new RateUsClickListener(this, dialog));
        dialog.setOnDismissListener(new AddressDismissListener(this));

        dialog.show();
    }

    /**
     * The empty body means the back key has no effect on this screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onResultEvent(RequestHolder requestHolder) {

        // Only the request with enum ordinal 92 is handled; results of any other request are
        // ignored.
        switch (requestHolder.request.ordinal()) {

            case 92:

                if (!requestHolder.flagged) {
                    String response = (String) requestHolder.payload;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // ResultType is matched by prefix: "$200" counts as success, while "$100"
                        // and "$300" carry a message after the first dash.
                        if (jsonObject.getString("ResultType").startsWith("$200")) // success
                        {
                            // The dialog appears only for flag "0" or "1"; with any other value a
                            // success reply gives no visible feedback.
                            if (isEmailFlag.equalsIgnoreCase("0") || isEmailFlag.equalsIgnoreCase("1"))
                            {
                                showSuccessDialog();
                            }
                        }
                        else if (jsonObject.getString("ResultType").startsWith("$100"))
                        {
                            String result = jsonObject.getString("ResultType");
                            // Takes the text after the first "-", so "$100-Invalid pincode" gives
                            // "Invalid pincode". Without a dash, indexOf returns -1 and the whole
                            // ResultType is shown.
                            String str = result.substring(result.indexOf("-") + 1);
                            showAlertDialog(this, "", str, "Ok", "", "");
                        }
                        else if (jsonObject.getString("ResultType").startsWith("$300"))
                        {
                            String result = jsonObject.getString("ResultType");
                            String str = result.substring(result.indexOf("-") + 1);
                            showAlertDialog(this, "", str, "Ok", "", "");
                        }
                        // After a parsed reply the alert is hidden and the method returns. A
                        // flagged result or a parsing exception falls through to the hideAlert
                        // below, so the alert is cleared on every path.
                        hideAlert();
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                hideAlert();
                break;

        }
    }

}
