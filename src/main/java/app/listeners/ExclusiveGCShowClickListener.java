/*
 * Switches the gift-card details screen back to its details tab. The details and terms panels
 * become visible, the stores panel is hidden, and the tab labels and indicators swap colours so
 * that the details side is highlighted. Unlike the stores-tab listener, it has no precondition and
 * always applies.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import app.analytics.UiHelper;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;

public class ExclusiveGCShowClickListener implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCShowClickListener(ExclusiveGCDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        ExclusiveGCDetailsActivity.getDetailsLayout(activity).setVisibility(View.VISIBLE);


        TextView activityTextView = ExclusiveGCDetailsActivity.getDetailsTab(activity);
        // The details side gets btn_bg and the stores side expiredcard_color, mirroring the
        // stores-tab listener. Keep the two listeners in step when changing colours.
        UiHelper.setActivityTextColor(activity, R.color.btn_bg, activityTextView);

        activityTextView = ExclusiveGCDetailsActivity.getStoresTab(activity);
        UiHelper.setActivityTextColor(activity, R.color.expiredcard_color, activityTextView);

        activityTextView = ExclusiveGCDetailsActivity.getDetailsTabIndicator(activity);
        UiHelper.setActivityTextColor(activity, R.color.btn_bg, activityTextView);

        activityTextView = ExclusiveGCDetailsActivity.getStoresTabIndicator(activity);
        UiHelper.setActivityTextColor(activity, R.color.expiredcard_color, activityTextView);

        ExclusiveGCDetailsActivity.getStoresLayout(activity).setVisibility(View.GONE);
        // Terms are shown together with the details panel, since both belong to this tab.
        ExclusiveGCDetailsActivity.getTermsLayout(activity).setVisibility(View.VISIBLE);
    }
};
