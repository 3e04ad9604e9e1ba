/*
 * Opens the user bill transaction screen with a plain intent carrying no extras; the loyalty
 * brands activity is not finished, so it stays on the back stack.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandsActivity;
import com.obdarix.sandy.samples.UserBillTransaction;

public class LoyaltyBrandsBillClickListener implements View.OnClickListener {
    public final LoyaltyBrandsActivity activity;

    public LoyaltyBrandsBillClickListener(LoyaltyBrandsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent b = new Intent(activity, UserBillTransaction.class);
        activity.startActivity(b);
    }
}
