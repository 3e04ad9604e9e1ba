/*
 * Finishes the held redeem cards activity on any click of the attached view, with no other work.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.RedeemCardsActivity;

public class RedeemCardsCloseListener implements View.OnClickListener {
    public final RedeemCardsActivity activity;

    public RedeemCardsCloseListener(RedeemCardsActivity redeemCardsActivity) {
        activity = redeemCardsActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
