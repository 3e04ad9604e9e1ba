/*
 * Dismisses the given popup dialog when the view is clicked. The active deals activity passed to
 * the constructor is not kept.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ActiveDealsAcrivity1;

import app.notify.PopupDialog;

public class DialogDismissClickListener implements View.OnClickListener {
    public final PopupDialog dialog;

    public DialogDismissClickListener(ActiveDealsAcrivity1 activeDealsAcrivity1, PopupDialog popupDialog) {
        this.dialog = popupDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
