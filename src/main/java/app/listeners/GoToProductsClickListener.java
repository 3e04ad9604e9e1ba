/*
 * Click handler on the payment-success screen that opens the all-products screen, closing any
 * activities above an existing instance of it. It then finishes the success screen, so pressing
 * Back does not return there.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AllProductsActivity;
import com.obdarix.sandy.samples.PaymenySuccessActivity;

public class GoToProductsClickListener implements View.OnClickListener {
    public final PaymenySuccessActivity activity;

    public GoToProductsClickListener(PaymenySuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AllProductsActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP
        intent.setFlags(67108864);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
