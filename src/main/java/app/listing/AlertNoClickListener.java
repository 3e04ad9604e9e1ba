/*
 * Closes the address confirmation dialog when its no button is tapped, through the outer adapter's
 * dialog field.
 */
package app.listing;

import android.view.View;

public class AlertNoClickListener implements View.OnClickListener {
  public final AddressAdapter.AddressDialogRunnable holder;

  public AlertNoClickListener(AddressAdapter.AddressDialogRunnable dialogRunnable) {
    this.holder = dialogRunnable;
  }

  @Override
  public void onClick(View view) {
    this.holder.owner.dialog.dismiss();
  }
}
