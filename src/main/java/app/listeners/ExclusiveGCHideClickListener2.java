/*
 * Switches the details activity back to its details view. The card and redeem layouts get
 * visibility 8, the details layout gets 0, and the title, valid, code and points texts swap
 * colours. It is the exact mirror of the show listener.
 */
package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ExclusiveGCHideClickListener2 implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCHideClickListener2(ExclusiveGCDetailsActivity exclusiveGCDetailsActivity) {
        activity = exclusiveGCDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getCardLayout(activity).setVisibility(8);
        // Title and code take expiredcard_color while valid and points take btn_bg, which is the
        // reverse of what the show listener sets. As a result, the two listeners always leave
        // these four views in opposite colour states.
        UiHelper.setActivityTextColor(activity, R.color.expiredcard_color,
                com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getTitleView(activity));
        UiHelper.setActivityTextColor(activity, R.color.btn_bg,
                com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getValidView(activity));
        UiHelper.setActivityTextColor(activity, R.color.expiredcard_color,
                com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getCodeView(activity));
        UiHelper.setActivityTextColor(activity, R.color.btn_bg,
                com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getPointsView(activity));
        com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getDetailsLayout(activity).setVisibility(0);
        com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getRedeemLayout(activity).setVisibility(8);
    }
}
