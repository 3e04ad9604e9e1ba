/*
 * Click handler for the QR result dialog: it closes the dialog and, if the product carries points,
 * shows the rewards popup with that amount.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import app.analytics.UiHelper;
import app.model.Product;

public class QrRewardListener implements View.OnClickListener {

    public final BaseActivity owner;
    public final Dialog dialog;
    public final Product deal;

    public QrRewardListener(BaseActivity owner, Dialog dialog, Product deal) {
        this.owner = owner;
        this.dialog = dialog;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        // Zero points just closes the dialog; any other value fills both the amount and the earned
        // message.
        if (this.deal.points != 0) {
            owner.showWhamsPopup("0", UiHelper.appendIntAndString(new StringBuilder(), deal.points, ""), 2, deal.title, "Eye for an Eye!", UiHelper.appendIntAndString(UiHelper.newBuilder("You’ve earned "), deal.points, " Wham!s for scanning the QR code."));
        }
    }
}
