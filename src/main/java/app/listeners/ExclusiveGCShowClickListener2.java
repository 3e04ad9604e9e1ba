/*
 * Switches the details activity to its card and redeem view. The card and redeem layouts are
 * shown, the details layout gets 8, and the four texts take the colours that are the reverse of
 * the hide listener's.
 */
package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ExclusiveGCShowClickListener2 implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCShowClickListener2(ExclusiveGCDetailsActivity exclusiveGCDetailsActivity) {
        activity = exclusiveGCDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getCardLayout(activity).setVisibility(View.VISIBLE);
        // Title and code take btn_bg while valid and points take expiredcard_color, which is the
        // opposite pairing from the hide listener. Tapping show and then hide therefore returns
        // every text to its earlier colour.
        UiHelper.setActivityTextColor(activity, R.color.btn_bg,
                com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getTitleView(activity));
        UiHelper.setActivityTextColor(activity, R.color.expiredcard_color,
                com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getValidView(activity));
        UiHelper.setActivityTextColor(activity, R.color.btn_bg,
                com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getCodeView(activity));
        UiHelper.setActivityTextColor(activity, R.color.expiredcard_color,
                com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getPointsView(activity));
        // The details layout is set last with 8, so only the card and redeem parts stay on screen
        // after this click.
        com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getDetailsLayout(activity).setVisibility(8);
        com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getRedeemLayout(activity).setVisibility(0);
    }
}
