/*
 * Saves the delivery address form when its button is clicked. The email mode string picks the
 * path. Mode "0" must pass validateAddress and sends the full address. Mode "1" must pass
 * validateForProceed and sends empty address and pincode. In each mode an "edit" source updates
 * the saved address under its id with getGcId, while any other source sends address id "0" with
 * the selected item's gcId. The boolean returned by the presenter's updateUserAddress chooses
 * between the loading indicator and the internet error. Any other mode does nothing.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.obdarix.sandy.samples.DeliveryAddressActivity;

import app.alert.PrefStore;

public class AddressSaveClickListener implements View.OnClickListener {
    public final DeliveryAddressActivity activity;

    public AddressSaveClickListener(DeliveryAddressActivity deliveryAddressActivity) {
        this.activity = deliveryAddressActivity;
    }

    @Override
    public void onClick(View v) {
        // The first argument of every request is read from default shared preferences under key
        // "I", with an empty default. The user id argument comes from a different source,
        // BaseActivity.preferences.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        String whamboId = preferences.getString("I", "");
        // Full-address mode must pass validateAddress before anything is sent. A failed check returns
        // without a request.
        if (DeliveryAddressActivity.getEmailMode(activity).equalsIgnoreCase("0")) {
            if (!DeliveryAddressActivity.validateAddress(activity))
                return;
            boolean succress;
            // The source is null-checked before the case-insensitive "edit" comparison, so a
            // missing source takes the new-address branch.
            if (DeliveryAddressActivity.getSource(activity) != null
                    && DeliveryAddressActivity.getSource(activity).equalsIgnoreCase("edit")) {
                // Editing sends the saved address id, made into a string, together with getGcId.
                // Name, phone, email, address and pincode are trimmed form text.
                succress = DeliveryAddressActivity.getPresenter(activity).updateUserAddress(whamboId,
                        new StringBuilder().append(DeliveryAddressActivity.getSavedAddress(activity).id).toString(),
                        BaseActivity.preferences.getString(PrefStore.userId, ""),
                        DeliveryAddressActivity.getNameInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getPhoneInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getEmailInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getAddressInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getPincodeInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getEmailMode(activity),
                        DeliveryAddressActivity.getGcId(activity),
                        DeliveryAddressActivity.getAlertMessage(activity));
            } else {
                // A new address is sent with id "0". Its gcId comes from the selected item, made
                // into a string, and not from getGcId.
                succress = DeliveryAddressActivity.getPresenter(activity).updateUserAddress(whamboId,
                        "0",
                        BaseActivity.preferences.getString(PrefStore.userId, ""),
                        DeliveryAddressActivity.getNameInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getPhoneInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getEmailInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getAddressInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getPincodeInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getEmailMode(activity),
                        new StringBuilder().append(DeliveryAddressActivity.getSelectedItem(activity).gcId).toString(),
                        DeliveryAddressActivity.getAlertMessage(activity));
            }
            // A true result shows loading with an empty message. A false result shows the internet
            // error instead.
            if (succress)
                activity.showLoading("");
            else
                activity.showInternetError();
        } else if (DeliveryAddressActivity.getEmailMode(activity).equalsIgnoreCase("1")) {
            // Mode "1" checks validateForProceed instead of validateAddress.
            if (!DeliveryAddressActivity.validateForProceed(activity))
                return;
            boolean success;
            // Same null-safe "edit" check as mode "0", with the same branch for a missing source.
            if (DeliveryAddressActivity.getSource(activity) != null
                    && DeliveryAddressActivity.getSource(activity).equalsIgnoreCase("edit")) {
                // In mode "1" the address and pincode arguments are empty strings. Only name,
                // phone and email come from the form.
                success = DeliveryAddressActivity.getPresenter(activity).updateUserAddress(whamboId,
                        new StringBuilder().append(DeliveryAddressActivity.getSavedAddress(activity).id).toString(),
                        BaseActivity.preferences.getString(PrefStore.userId, ""),
                        DeliveryAddressActivity.getNameInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getPhoneInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getEmailInput(activity).getText().toString().trim(),
                        "",
                        "",
                        DeliveryAddressActivity.getEmailMode(activity),
                        DeliveryAddressActivity.getGcId(activity),
                        DeliveryAddressActivity.getAlertMessage(activity));
            } else {
                success = DeliveryAddressActivity.getPresenter(activity).updateUserAddress(whamboId,
                        "0",
                        BaseActivity.preferences.getString(PrefStore.userId, ""),
                        DeliveryAddressActivity.getNameInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getPhoneInput(activity).getText().toString().trim(),
                        DeliveryAddressActivity.getEmailInput(activity).getText().toString().trim(),
                        "",
                        "",
                        DeliveryAddressActivity.getEmailMode(activity),
                        new StringBuilder().append(DeliveryAddressActivity.getSelectedItem(activity).gcId).toString(),
                        DeliveryAddressActivity.getAlertMessage(activity));
            }
            // Same outcome handling as mode "0": loading on true, internet error on false.
            if (success)
                activity.showLoading("");
            else
                activity.showInternetError();

        }
    }
}
