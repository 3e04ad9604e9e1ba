/*
 * Click handler on the loyalty view screen that opens the add-transaction screen, passing extras
 * that mark the entry point as "view" and carry the brand details.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddTransactionActivity;
import com.obdarix.sandy.samples.ViewLoyaltyActivity;

public class LoyaltyAddTransactionClickListener implements View.OnClickListener {
    public final ViewLoyaltyActivity activity;

    public LoyaltyAddTransactionClickListener(ViewLoyaltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, AddTransactionActivity.class);
        intent.putExtra("from", "view");
        // The brand details value must be a type that Intent.putExtra accepts, such as
        // Serializable or Parcelable, for this call to compile.
        intent.putExtra("object", ViewLoyaltyActivity.getBrandDetails(this.activity));
        this.activity.startActivity(intent);
    }
}
