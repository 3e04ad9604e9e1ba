/*
 * Shows the full winners list of the contests screen when the "all" filter is clicked. If there
 * are no winners, it shows a no-results message instead. The win and all labels are recolored so
 * that the all label is the highlighted one.
 */
package app.listeners;

import android.view.View;

import app.listing.ContestAdapter;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ContestsActivity;
import app.analytics.UiHelper;

public class LostFilterClickListener implements View.OnClickListener {
    public final ContestsActivity activity;

    public LostFilterClickListener(ContestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The win label gets the expired color and the all label gets btn_bg, which marks all as
        // the active filter.
        UiHelper.setActivityTextColor(activity, R.color.expiredcard_color, ContestsActivity.getWinText(activity));
        UiHelper.setActivityTextColor(activity,R.color.btn_bg,ContestsActivity.getAllText(activity));


        // An empty winners list means no results yet, so the message below replaces the list.
        if(ContestsActivity.getContestData(activity).winners.size()>0) {

            ContestsActivity.getContestList(activity).setVisibility(View.VISIBLE);
            ContestsActivity.getNoDataText(activity).setVisibility(View.GONE);
            // The adapter gets the unfiltered winners list directly, unlike the won filter, which
            // copies matches into the contests list.
            ContestsActivity.getContestList(activity).setAdapter(new ContestAdapter(activity, ContestsActivity.getContestData(activity).winners,0));
        }
        else
        {
            ContestsActivity.getContestList(activity).setVisibility(View.GONE);
            ContestsActivity.getNoDataText(activity).setVisibility(View.VISIBLE);
            ContestsActivity.getNoDataText(activity).setText("Results are yet to be announced");
        }

    }
}
