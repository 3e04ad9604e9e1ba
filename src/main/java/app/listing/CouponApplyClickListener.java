/*
 * Handles a tap on one row of AddressAdapter. It passes that row's id, name, mobile number, email,
 * address and pincode to updateUserAddress on the adapter's database helper. Alongside these go
 * the value stored under "I" in default shared preferences, the stored user id, and the adapter's
 * mode, limit and extra value. A true result shows the loading indicator; false shows the internet
 * error.
 */
package app.listing;

import android.preference.PreferenceManager;
import android.view.View;

import app.alert.PrefStore;
import app.listeners.BaseActivity;

public class CouponApplyClickListener implements View.OnClickListener {
    public final AddressAdapter fragment;
    public final int position;
    public CouponApplyClickListener(AddressAdapter fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String status = PreferenceManager.getDefaultSharedPreferences(AddressAdapter.getContext(fragment)).getString("I", "");

        // The id and the limit become strings by being appended to an empty StringBuilder.
        if (AddressAdapter.getDbHelper(fragment).updateUserAddress(status, new StringBuilder("").append(AddressAdapter.getItems(fragment).get(position).id).toString(), AddressAdapter.getPrefs(fragment).getString(PrefStore.userId, ""), AddressAdapter.getItems(fragment).get(position).name, AddressAdapter.getItems(fragment).get(position).mobileNumber, AddressAdapter.getItems(fragment).get(position).email, AddressAdapter.getItems(fragment).get(position).address, AddressAdapter.getItems(fragment).get(position).pincode, AddressAdapter.getMode(fragment),
                new StringBuilder("").append(AddressAdapter.getLimit(fragment)).toString(),AddressAdapter.getExtra(fragment))) {
            ((BaseActivity) AddressAdapter.getContext(fragment)).showLoading("");
        } else {
            ((BaseActivity) AddressAdapter.getContext(fragment)).showInternetError();
        }
    }
}
