/*
 * Closes the PopupDialog passed at construction whenever the view it is attached to is clicked.
 */
package app.listing;

import android.view.View;

import app.notify.PopupDialog;

public class DismissClickListener implements View.OnClickListener {

    public final PopupDialog dialog;

    public DismissClickListener(ActiveDealsAdapter activeDealsAdapter, PopupDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
