/*
 * Confirms deleting a saved address from the place-order address list: it dismisses the adapter's
 * dialog, then asks the API client to delete the address at the index the holder stores, for the
 * stored user id.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.PlaceYourOrderActivity.AddressAdapter;

import app.alert.PrefStore;

public class PlaceOrderConfirmClickListener implements View.OnClickListener {
    public final AddressAdapter.AlertRunnable holder;

    public PlaceOrderConfirmClickListener(AddressAdapter.AlertRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.dialog.dismiss();
        // The index comes from AlertRunnable.getDuration(holder) and picks from getAddresses; the
        // adapter's context must be a BaseActivity for the casts below.
        if (AddressAdapter.getApiClient(holder.adapter).deleteUserAddress(AddressAdapter.getPrefs(holder.adapter).getString(PrefStore.userId, ""), "" + AddressAdapter.getAddresses(holder.adapter).get(AddressAdapter.AlertRunnable.getDuration(holder)).id)) {
            ((BaseActivity) AddressAdapter.getContext(holder.adapter)).showLoading("");
        } else {
            ((BaseActivity) AddressAdapter.getContext(holder.adapter)).showInternetError();
        }
    }
}
