/*
 * Dismisses the PopupDialog given to the constructor each time the view it listens to is clicked.
 */
package app.listing;

import android.view.View;

import app.notify.PopupDialog;

public class DismissDialogClickListener2 implements View.OnClickListener {
    public final PopupDialog dialog;

    public DismissDialogClickListener2(GiftCardAdapter giftCardAdapter, PopupDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
