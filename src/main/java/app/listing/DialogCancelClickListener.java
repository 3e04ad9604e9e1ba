/*
 * Closes the owning adapter's shared dialog through the DialogHolder and deletes nothing, unlike
 * ConfirmDeleteClickListener.
 */
package app.listing;

import android.view.View;

public class DialogCancelClickListener implements View.OnClickListener {
    public final AddressListAdapter.DialogHolder dialogHolder;

    public DialogCancelClickListener(AddressListAdapter.DialogHolder dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        dialogHolder.owner.dialog.dismiss();
    }
}
