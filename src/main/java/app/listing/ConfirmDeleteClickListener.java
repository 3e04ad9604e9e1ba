/*
 * Confirms an address deletion from the adapter's alert. It dismisses the shared dialog first,
 * then asks the db helper to delete the address at the index the DialogHolder carries as its
 * request code, for the stored user id.
 */
package app.listing;

import android.view.View;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.model.Address2;

public class ConfirmDeleteClickListener implements View.OnClickListener {
    public final AddressListAdapter.DialogHolder dialogHolder;

    public ConfirmDeleteClickListener(AddressListAdapter.DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.owner.dialog.dismiss();
        // A true result shows loading on the hosting BaseActivity; false shows an internet error.
        if (AddressListAdapter.getDbHelper(dialogHolder.owner).deleteUserAddress(AddressListAdapter.getScreenHelper(dialogHolder.owner).getString(PrefStore.userId, ""), UiHelper.newBuilder("").append(((Address2) AddressListAdapter.getAddresses(dialogHolder.owner).get(AddressListAdapter.DialogHolder.getRequestCode(dialogHolder))).id).toString())) {
            ((BaseActivity) AddressListAdapter.getContext(dialogHolder.owner)).showLoading("");
        } else {
            ((BaseActivity) AddressListAdapter.getContext(dialogHolder.owner)).showInternetError();
        }
    }
}
