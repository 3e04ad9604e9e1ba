/*
 * Handles the yes button of the deal confirmation dialog by closing it and sending a gift-card
 * redeem request built from the stored user, member and device preferences.
 */
package app.listing;

import android.view.View;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.listeners.BaseActivity;

public class DealConfirmClickListener implements View.OnClickListener {
  public final DealsRecyclerAdapter.ConfirmDialogRunnable holder;

  public DealConfirmClickListener(DealsRecyclerAdapter.ConfirmDialogRunnable dialogRunnable) {
    this.holder = dialogRunnable;
  }

  @Override
  public void onClick(View view) {
    // The runnable's widthPx and heightPx carry the two numbers given to showConfirmDialog, and
    // heightPx is sent as text. A true return shows the loading indicator and false shows the
    // internet error.
    this.holder.owner.customDialog.dismiss();

    // Make api call to redeem the code
    if (this.holder.owner.dbHelper.userGiftCardRedeem(this.holder.owner.prefs.getString(PrefStore.userId, ""),
        this.holder.widthPx,
        UiHelper.newBuilder("").append(this.holder.heightPx).toString(),
        this.holder.owner.prefs.getString(PrefStore.memberId, ""),
        this.holder.owner.prefs.getString(PrefStore.deviceUkey, "")))
      ((BaseActivity)this.holder.owner.context).showLoading("");
    else
      ((BaseActivity)this.holder.owner.context).showInternetError();
  }
}
