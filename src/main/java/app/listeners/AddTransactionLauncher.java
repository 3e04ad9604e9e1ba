/*
 * Click handler on a loyalty brand page that opens AddTransactionActivity, passing "from" set to
 * "loyal" and the page's brand under "object" as intent extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddTransactionActivity;
import com.obdarix.sandy.samples.LoyaltyBrandHomePageActivity;

public class AddTransactionLauncher implements View.OnClickListener {
    public final LoyaltyBrandHomePageActivity activity;

    public AddTransactionLauncher(LoyaltyBrandHomePageActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AddTransactionActivity.class);
        intent.putExtra("from", "loyal");
        // The brand is read when the click happens, not when the listener is built.
        intent.putExtra("object", LoyaltyBrandHomePageActivity.getBrand(activity));
        this.activity.startActivity(intent);
    }
}
