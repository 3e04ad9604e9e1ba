/*
 * Closes the given popup dialog when its dismiss view is tapped; ActivateDealClickListener
 * attaches it to the offer popup.
 */
package app.listing;

import android.view.View;

import app.notify.PopupDialog;

public class DismissDialogClickListener implements View.OnClickListener {
    public final PopupDialog dialog;
    public DismissDialogClickListener(DealsRecyclerAdapter owner, PopupDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
