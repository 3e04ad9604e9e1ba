/*
 * Closes the deal confirmation dialog when its no button is tapped, using the outer adapter's
 * customDialog field.
 */
package app.listing;

import android.view.View;

public class DealDismissClickListener implements View.OnClickListener {
  public final DealsRecyclerAdapter.ConfirmDialogRunnable holder;

  public DealDismissClickListener(DealsRecyclerAdapter.ConfirmDialogRunnable dialogRunnable) {
    this.holder = dialogRunnable;
  }

  @Override
  public void onClick(View view) {
    this.holder.owner.customDialog.dismiss();
  }
}
