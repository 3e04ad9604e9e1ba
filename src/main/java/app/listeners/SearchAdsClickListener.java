/*
 * Starts SeachAdsActivity with a left slide transition and a BId extra chosen from the activity's
 * fragment flags. The flags are checked in a fixed order and the first true one wins: home, scan
 * or bill give 1; redeem, check-in or deals give 3; search or around give 2; none gives 0.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.SeachAdsActivity;

public class SearchAdsClickListener implements View.OnClickListener {

	public final BaseActivity activity;

	public SearchAdsClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent i = new Intent(activity, SeachAdsActivity.class);

		if (activity.showHomeFragment || activity.showScanFragment) {
			i.putExtra("BId", 1);
		} else if (activity.showRedeemFragment || activity.showCheckinFragment) {
			i.putExtra("BId", 3);
		} else if (activity.showBillFragment) {
			i.putExtra("BId", 1);
		} else if (activity.showDealsFragment) {
			i.putExtra("BId", 3);
		} else if (activity.showSearchFragment || activity.showAroundFragment) {
			i.putExtra("BId", 2);
		} else {
			i.putExtra("BId", 0);
		}

		activity.startActivity(i);
		activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}
}
