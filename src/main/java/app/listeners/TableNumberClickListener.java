/*
 * Handles the confirm button of the table number dialog on the order preview screen. A non-empty
 * table number places the restaurant order with the stored user and restaurant ids and the
 * screen's order details; an empty one shows an alert.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.OderPreviewScreen;

public class TableNumberClickListener implements View.OnClickListener {
    public final OderPreviewScreen screen;
    public final EditText input;
    public final Dialog dialog;

    public TableNumberClickListener(final OderPreviewScreen screen, final EditText et_tableNumber, final Dialog dialog) {
        this.screen = screen;
        this.input = et_tableNumber;
        this.dialog = dialog;
    }

    public void onClick(final View view) {
        // The input is trimmed first, so text that is only whitespace counts as empty and takes
        // the alert branch.
        if (this.input.getText().toString().trim() != null && this.input.getText().toString().trim().length() > 0) {
            if (OderPreviewScreen.getServerRequest(this.screen).placeRestaurantOrder(OderPreviewScreen.getPrefs(this.screen).getString(PrefStore.userId, ""), OderPreviewScreen.getPrefs(this.screen).getString(PrefStore.restaurantId, ""), this.screen.orderDetails, this.input.getText().toString().trim())) {
                // The loader is shown only when placeRestaurantOrder returned true.
                this.screen.showLoading("");
            }
        }
        else {
            final BaseActivity screen = this.screen;
            screen.showAlertDialog(screen, "Alert!", "Please Enter Table Number to Place the Order", "OK", "", "");
        }
        // The dialog closes on every tap, including after the alert or a false return from
        // placeRestaurantOrder.
        this.dialog.dismiss();
    }
}
