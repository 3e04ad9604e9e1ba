/*
 * Saves a chosen address row. It takes the user, device and selection values held by the owning
 * AddressListAdapter, plus the fields of the Address2 at the captured position, and passes them
 * all in one call to the adapter's db helper. A true result puts the hosting activity into a
 * loading state; false shows an internet error. The adapter's context must be a BaseActivity, or
 * the cast throws ClassCastException.
 */
package app.listing;

import android.preference.PreferenceManager;
import android.view.View;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.model.Address2;

public class AddressSaveClickListener implements View.OnClickListener {
    public final AddressListAdapter owner;
    /**
     * Fixed at construction, so it indexes the address list as it stands at click time. If the
     * list has shrunk since then, get throws IndexOutOfBoundsException.
     */
    public final int position;

    public AddressSaveClickListener(AddressListAdapter owner, int i) {
        this.owner = owner;
        position = i;
    }

    @Override
    public void onClick(View v) {
        PreferenceManager.getDefaultSharedPreferences(AddressListAdapter.getContext(owner)).getString("I", "");
        // Vendor, brand and address ids are passed as strings built through UiHelper.newBuilder.
        // Preference-backed values default to an empty string when absent.
        if (AddressListAdapter.getDbHelper(owner).addUserLoyaltyRedeem(AddressListAdapter.getScreenHelper(owner).getString(PrefStore.userId, ""), AddressListAdapter.getMode(owner), UiHelper.newBuilder("").append(AddressListAdapter.getSelectedAddress(owner).vendorId).toString(), UiHelper.newBuilder("").append(AddressListAdapter.getSelectedAddress(owner).brandId).toString(), AddressListAdapter.getScreenHelper(owner).getString(PrefStore.sandyId, ""), AddressListAdapter.getScreenHelper(owner).getString(PrefStore.deviceUkey, ""), UiHelper.newBuilder("").append(((Address2) AddressListAdapter.getAddresses(owner).get(position)).id).toString(), ((Address2) AddressListAdapter.getAddresses(owner).get(position)).name, ((Address2) AddressListAdapter.getAddresses(owner).get(position)).mobileNumber, ((Address2) AddressListAdapter.getAddresses(owner).get(position)).email, ((Address2) AddressListAdapter.getAddresses(owner).get(position)).address, ((Address2) AddressListAdapter.getAddresses(owner).get(position)).pincode, AddressListAdapter.getProceedFlag(owner), AddressListAdapter.getDeliverFlag(owner))) {
            ((BaseActivity) AddressListAdapter.getContext(owner)).showLoading("");
        } else {
            ((BaseActivity) AddressListAdapter.getContext(owner)).showInternetError();
        }
    }
}
