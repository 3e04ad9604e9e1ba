/*
 * A click dismisses the PopupDialog handed to the constructor; the ActiveDealsActivity is kept
 * beside it in a public final field.
 */
package app.listeners;

import android.view.View;

import app.notify.PopupDialog;
import com.obdarix.sandy.samples.ActiveDealsActivity;

/**
 * Closes the offer popup of the active deals screen.
 */
public class ActiveDealsDismissListener implements View.OnClickListener {
    public final ActiveDealsActivity activity;
    public final PopupDialog dialog;

    public ActiveDealsDismissListener(ActiveDealsActivity activity, PopupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
