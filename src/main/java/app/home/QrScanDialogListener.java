/*
 * Closes the QR scan dialog and, when the product carries points, asks the host activity to show
 * the reward popup for them.
 */
package app.home;

import android.app.Dialog;
import android.view.View;

import app.listeners.BaseActivity;
import app.model.Product;

public class QrScanDialogListener implements View.OnClickListener {

    public final HomeFragment activity;
    public final Dialog dialog;
    public final Product item;

    public QrScanDialogListener(HomeFragment homeFragment, Dialog dialog, Product product) {
        this.activity = homeFragment;
        this.dialog = dialog;
        this.item = product;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        // A product with 0 points only closes the dialog; for 25 points, the popup says 25 Wham!s
        // were earned.
        if (this.item.points != 0) {
            ((BaseActivity) HomeFragment.getHostActivity(this.activity)).showWhamsPopup("0", new StringBuilder().append(this.item.points).append("").toString(), 2, this.item.pid, "Eye for an Eye!", new StringBuilder().append("You\u2019ve earned ").append(this.item.points).append(" Wham!s for scanning the QR code.").toString());
        }
    }
}
