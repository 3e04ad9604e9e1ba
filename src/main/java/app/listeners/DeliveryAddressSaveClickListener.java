/*
 * Saves delivery or contact details for a loyalty redemption when the save button is tapped. The
 * activity's isEdit flag picks the form: "0" validates the full address and sends name, phone,
 * email, address and pincode, while "1" validates only the contact info and sends empty address
 * and pincode. In both cases a fromScreen of "edit" sends the activity's gcId and the existing
 * address id, and any other fromScreen sends the order item's gcId with address id "0". Each path
 * calls addUserLoyaltyRedeem with user, sandy and device ids from BaseActivity.preferences, then
 * shows loading on true and the internet error on false.
 */
package app.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import com.obdarix.sandy.samples.Enamor_DeliveryAddressActivity;

import app.alert.PrefStore;

public class DeliveryAddressSaveClickListener implements View.OnClickListener {
    public final Enamor_DeliveryAddressActivity activity;

    public DeliveryAddressSaveClickListener(Enamor_DeliveryAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(activity).getString("I", "");
        // Compared case-insensitively; any value other than "0" or "1" makes the tap do nothing.
        if (Enamor_DeliveryAddressActivity.getIsEdit(activity).equalsIgnoreCase("0")) {
            // Nothing is sent when validateAddress returns false.
            if (Enamor_DeliveryAddressActivity.validateAddress(activity)) {
                // The null check comes first, so equalsIgnoreCase is never called on a null
                // fromScreen; null counts as not editing.
                if (Enamor_DeliveryAddressActivity.getFromScreen(activity) != null && Enamor_DeliveryAddressActivity.getFromScreen(activity).equalsIgnoreCase("edit")) {
                    // Edit path: the activity's own gcId and the existing address id go with the
                    // five trimmed fields, plus isEdit and the status set by
                    // DeliveryAddressCheckedListener.
                    if (Enamor_DeliveryAddressActivity.getApiRequest(activity).addUserLoyaltyRedeem(BaseActivity.preferences.getString(PrefStore.userId, ""), Enamor_DeliveryAddressActivity.getGcId(activity), "" + Enamor_DeliveryAddressActivity.getAllObject(activity).brandId, "" + Enamor_DeliveryAddressActivity.getAllObject(activity).storeId, BaseActivity.preferences.getString(PrefStore.sandyId, ""), BaseActivity.preferences.getString(PrefStore.deviceUkey, ""), "" + Enamor_DeliveryAddressActivity.getUserAddress(activity).id, Enamor_DeliveryAddressActivity.getEtName(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtPhone(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtEmail(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtAddress(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtPincode(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getIsEdit(activity), Enamor_DeliveryAddressActivity.getStatus(activity))) {
                        // addUserLoyaltyRedeem returning true leads to the loading indicator,
                        // false to the internet error.
                        activity.showLoading("");
                    } else {
                        activity.showInternetError();
                    }
                } else if (Enamor_DeliveryAddressActivity.getApiRequest(activity).addUserLoyaltyRedeem(BaseActivity.preferences.getString(PrefStore.userId, ""), Enamor_DeliveryAddressActivity.getOrderItem(activity).gcId, "" + Enamor_DeliveryAddressActivity.getAllObject(activity).brandId, "" + Enamor_DeliveryAddressActivity.getAllObject(activity).storeId, BaseActivity.preferences.getString(PrefStore.sandyId, ""), BaseActivity.preferences.getString(PrefStore.deviceUkey, ""), "0", Enamor_DeliveryAddressActivity.getEtName(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtPhone(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtEmail(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtAddress(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtPincode(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getIsEdit(activity), Enamor_DeliveryAddressActivity.getStatus(activity))) {
                    activity.showLoading("");
                } else {
                    activity.showInternetError();
                }
            }
        } else if (Enamor_DeliveryAddressActivity.getIsEdit(activity).equalsIgnoreCase("1")) {
            // isEdit "1" needs only contact details, so only validateContactInfo is checked.
            if (Enamor_DeliveryAddressActivity.validateContactInfo(activity)) {
                if (Enamor_DeliveryAddressActivity.getFromScreen(activity) != null && Enamor_DeliveryAddressActivity.getFromScreen(activity).equalsIgnoreCase("edit")) {
                    // Address and pincode go as empty strings here, whatever the fields hold.
                    if (Enamor_DeliveryAddressActivity.getApiRequest(activity).addUserLoyaltyRedeem(BaseActivity.preferences.getString(PrefStore.userId, ""), Enamor_DeliveryAddressActivity.getGcId(activity), "" + Enamor_DeliveryAddressActivity.getAllObject(activity).brandId, "" + Enamor_DeliveryAddressActivity.getAllObject(activity).storeId, BaseActivity.preferences.getString(PrefStore.sandyId, ""), BaseActivity.preferences.getString(PrefStore.deviceUkey, ""), "" + Enamor_DeliveryAddressActivity.getUserAddress(activity).id, Enamor_DeliveryAddressActivity.getEtName(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtPhone(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtEmail(activity).getText().toString().trim(), "", "", Enamor_DeliveryAddressActivity.getIsEdit(activity), Enamor_DeliveryAddressActivity.getStatus(activity))) {
                        activity.showLoading("");
                    } else {
                        activity.showInternetError();
                    }
                } else if (Enamor_DeliveryAddressActivity.getApiRequest(activity).addUserLoyaltyRedeem(BaseActivity.preferences.getString(PrefStore.userId, ""), Enamor_DeliveryAddressActivity.getOrderItem(activity).gcId, "" + Enamor_DeliveryAddressActivity.getAllObject(activity).brandId, "" + Enamor_DeliveryAddressActivity.getAllObject(activity).storeId, BaseActivity.preferences.getString(PrefStore.sandyId, ""), BaseActivity.preferences.getString(PrefStore.deviceUkey, ""), "0", Enamor_DeliveryAddressActivity.getEtName(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtPhone(activity).getText().toString().trim(), Enamor_DeliveryAddressActivity.getEtEmail(activity).getText().toString().trim(), "", "", Enamor_DeliveryAddressActivity.getIsEdit(activity), Enamor_DeliveryAddressActivity.getStatus(activity))) {
                    activity.showLoading("");
                } else {
                    activity.showInternetError();
                }
            }
        }
    }
}
