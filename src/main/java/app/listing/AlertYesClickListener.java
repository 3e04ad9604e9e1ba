/*
 * Handles the yes button of the address confirmation dialog by closing it and asking ApiRequests
 * to delete an address for the stored user id.
 */
package app.listing;

import android.view.View;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.listeners.BaseActivity;

public class AlertYesClickListener implements View.OnClickListener {
  public final AddressAdapter.AddressDialogRunnable holder;

  public AlertYesClickListener(AddressAdapter.AddressDialogRunnable dialogRunnable) {
    this.holder = dialogRunnable;
  }

  @Override
  public void onClick(View view) {
    // Dismiss the dialog
    this.holder.owner.dialog.dismiss();
    // The runnable's width field is the index into items of the address to delete. A true return
    // shows the loading indicator and false shows the internet error.
    if (this.holder.owner.dbHelper.deleteUserAddress(
        this.holder.owner.prefs.getString(PrefStore.userId, ""),
        UiHelper.newBuilder("").append(
            this.holder.owner.items.get(this.holder.width).id).toString())) {
      ((BaseActivity)this.holder.owner.context).showLoading("");
    } else {
      ((BaseActivity)this.holder.owner.context).showInternetError();
    }
  }
}
