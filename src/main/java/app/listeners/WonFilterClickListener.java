/*
 * Filters the contests screen to prizes the current user won when the won filter is clicked. It
 * recolors the win and all labels and rebuilds the shared contests list from the winners whose id
 * matches the user. It then shows that list, a not-won message or a no-results message.
 */
package app.listeners;

import android.view.View;

import app.listing.ContestAdapter;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ContestsActivity;
import app.analytics.UiHelper;

public class WonFilterClickListener implements View.OnClickListener {
    public final ContestsActivity activity;

    public WonFilterClickListener(ContestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Here the win label gets btn_bg and all gets the expired color, the reverse of the all
        // filter.
        UiHelper.setActivityTextColor(activity,R.color.btn_bg,ContestsActivity.getWinText(activity));
        UiHelper.setActivityTextColor(activity,R.color.expiredcard_color,ContestsActivity.getAllText(activity));



        // The shared list is cleared first, so repeated clicks do not add duplicate matches.
        ContestsActivity.getContests(activity).clear();

        if(ContestsActivity.getContestData(activity).winners.size()>0) {


            // Scans every winner and keeps only the ones that match the user, in their original
            // order.
            for (int i = 0; i < ContestsActivity.getContestData(activity).winners.size(); i++) {


                // An item counts as won when its id matches the current user's.
                if (ContestsActivity.getContestData(activity).winners.get(i).id == ContestsActivity.getUserId(activity)) {
                    ContestsActivity.getContests(activity).add(ContestsActivity.getContestData(activity).winners.get(i));
                }
            }

            // An empty match list with winners present means the user won nothing; the message
            // then adds the contest text after a line break.
            if (ContestsActivity.getContests(activity).size() > 0) {
                ContestsActivity.getContestList(activity).setVisibility(View.VISIBLE);
                ContestsActivity.getNoDataText(activity).setVisibility(View.GONE);
                ContestsActivity.getContestList(activity).setAdapter(new ContestAdapter(activity, ContestsActivity.getContests(activity),0));
            } else {
                ContestsActivity.getContestList(activity).setVisibility(View.GONE);
                ContestsActivity.getNoDataText(activity).setVisibility(View.VISIBLE);
                ContestsActivity.getNoDataText(activity).setText("You have not won prize in\n" + ContestsActivity.getContestData(activity).text);
            }
        }
        else
        {
            // No winners at all gives the same no-results message as the all filter.
            ContestsActivity.getContestList(activity).setVisibility(View.GONE);
            ContestsActivity.getNoDataText(activity).setVisibility(View.VISIBLE);
            ContestsActivity.getNoDataText(activity).setText("Results are yet to be announced");
        }

    }
}
