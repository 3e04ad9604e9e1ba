/*
 * On a click, opens the search-ads screen with a BId extra chosen from the activity's tab and
 * fragment flags, then plays the left-in and left-out transition.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.SeachAdsActivity;

public class WhamSearchAdsClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public WhamSearchAdsClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, SeachAdsActivity.class);
        // Flags are checked in a fixed order and the first match wins: shopping's brands/category tab
        // 1, redeem/checkin 3, bill 1, deals 3, food's search/around 2, otherwise 0.
        if (activity.isBrandsTab || activity.isCategoryTab) {
            intent.putExtra("BId", 1);
        } else if (!activity.showRedeemFragment && !activity.showCheckinFragment) {
            if (activity.showBillFragment) {
                intent.putExtra("BId", 1);
            } else if (!activity.showDealsFragment) {
                if (activity.searchActive || activity.aroundActive) {
                    intent.putExtra("BId", 2);
                } else {
                    intent.putExtra("BId", 0);
                }
            } else {
                intent.putExtra("BId", 3);
            }
        } else {
            intent.putExtra("BId", 3);
        }
        activity.startActivity(intent);
        // overridePendingTransition has to follow the startActivity call so that it applies to
        // this launch.
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
