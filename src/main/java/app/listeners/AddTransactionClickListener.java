/*
 * Launches the add-transaction screen from the loyalty brands list on click. Each launch carries
 * the extra from set to "new", and no other state is passed or changed.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AddTransactionActivity;
import com.obdarix.sandy.samples.LoyaltyBrandsActivity;

public class AddTransactionClickListener implements View.OnClickListener{
	public final LoyaltyBrandsActivity activity;
	public AddTransactionClickListener(LoyaltyBrandsActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		Intent at=new Intent(activity,AddTransactionActivity.class);
		at.putExtra("from", "new");
		activity.startActivity(at);	
	}
}
