/*
 * Click handler that asks the payment web activity to show a Yes/No dialog confirming cancellation
 * of the transaction, tagged "payment"; showAlertDialog decides what each answer does.
 */
package app.payment.web;

import android.view.View;

import com.obdarix.sandy.weblistners.NonSemiWebViewActivity;

public class CancelPaymentListener implements View.OnClickListener {

    public final NonSemiWebViewActivity activity;

    public CancelPaymentListener(NonSemiWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAlertDialog(activity, "Alert !", "Are you sure want to cancel this transaction?", "Yes", "No", "payment");
    }
}
