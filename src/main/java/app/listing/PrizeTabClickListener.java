/*
 * Handles a tap on a contest page's prizes tab. It recolours the two tabs, then shows the
 * contest's winners through a ContestAdapter in mode 0. When there are no winners it hides the
 * list and shows the announcement instead. The views and the contest are fixed at construction,
 * and colours come from the owner's context.
 */
package app.listing;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.model.Contest;

public class PrizeTabClickListener implements View.OnClickListener {
    public final ContestPagerAdapter owner;
    public final TextView firstTab;
    public final TextView secondTab;
    public final Contest contest;
    public final ListView prizeList;
    public final TextView emptyText;

    public PrizeTabClickListener(ContestPagerAdapter owner, TextView firstTab,
                               TextView secondTab, Contest contest, ListView prizeList, TextView emptyText) {
        this.owner = owner;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.contest = contest;
        this.prizeList = prizeList;
        this.emptyText = emptyText;
    }

    @Override
    public void onClick(View v) {
        // firstTab gets the expired-card colour and secondTab the button colour, the reverse of
        // what the winners tab sets.
        firstTab.setBackgroundColor(owner.context.getResources()
                .getColor(R.color.expiredcard_color));
        secondTab.setBackgroundColor(owner.context.getResources()
                .getColor(R.color.btn_bg));
        // contest and its winners list must not be null. An empty list shows contest.announcement.
        if (contest.winners.size() > 0) {
            prizeList.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            prizeList.setAdapter(new ContestAdapter(owner.context,
                    contest.winners, 0));
        } else {
            prizeList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            emptyText.setText(contest.announcement);
        }
    }
}
