/*
 * Dismisses the Dialog given to the constructor each time the view it listens to is clicked.
 */
package app.listing;

import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener2 implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener2(GiftCardAdapter giftCardAdapter, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
