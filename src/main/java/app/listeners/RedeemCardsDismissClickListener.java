/*
 * Click handler that dismisses the RedeemCardsActivity dialog belonging to the AlertDialogTask it
 * holds.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.RedeemCardsActivity;

public class RedeemCardsDismissClickListener implements View.OnClickListener {

    public final RedeemCardsActivity.AlertDialogTask holder;

    public RedeemCardsDismissClickListener(RedeemCardsActivity.AlertDialogTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The dialog is looked up on the holder's activity at click time.
        RedeemCardsActivity.getDialog(holder.activity).dismiss();
    }
}
