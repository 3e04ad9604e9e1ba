/*
 * Click handler that closes the secondaryAlert dialog, calls startPayment, finishes the payment
 * web activity and opens AllProductsActivity.
 */
package app.payment.web;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AllProductsActivity;
import com.obdarix.sandy.weblistners.NonSemiWebViewActivity;

public class GoToProductsListener implements View.OnClickListener {
    public final NonSemiWebViewActivity.AlertDialogTask owner;

    public GoToProductsListener(NonSemiWebViewActivity.AlertDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.secondaryAlert.dismiss();
        owner.activity.startPayment();
        Intent rateI = new Intent(owner.activity, AllProductsActivity.class);
        // CLEAR_TOP makes an existing AllProductsActivity in the task come to the top and removes
        // the activities above it.
        rateI.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.finish();
        owner.activity.startActivity(rateI);
    }
}
