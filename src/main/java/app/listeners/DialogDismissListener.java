/*
 * Dismisses the given PopupDialog on click; the constructor also takes an activity but does not
 * store it.
 */
package app.listeners;

import android.view.View;

import app.notify.PopupDialog;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;

public class DialogDismissListener implements View.OnClickListener {
    public final PopupDialog dialog;

    public DialogDismissListener(AllDealsDetailsActivity activity, PopupDialog pd) {
        this.dialog = pd;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
