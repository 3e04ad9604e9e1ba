/*
 * Closes the Dialog it was given when the view it listens on is tapped, as with the OK text of the
 * redeem-code dialog.
 */
package app.listing;

import android.app.Dialog;
import android.view.View;

public class DialogDismissListener implements View.OnClickListener {
  public final Dialog dialog;

  public DialogDismissListener(DealsRecyclerAdapter adapter, Dialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
