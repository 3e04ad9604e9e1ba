/*
 * Dismisses the Dialog given at construction when the attached view is clicked. The listener keeps
 * only that dialog.
 */
package app.listing;

import android.app.Dialog;
import android.view.View;

public class DialogDismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DialogDismissClickListener(DealsExpandableAdapter detailFragment, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
