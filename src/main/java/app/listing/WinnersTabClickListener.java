/*
 * Handles a tap on a contest page's winners tab. It swaps the two tab colours, then narrows the
 * contest's winners to the entry whose id matches the stored user id and lists it through a
 * ContestAdapter in mode 0. The narrowed list is written into owner.items, replacing the pager
 * adapter's list. A missing, null or empty winners list leaves only the colour change.
 */
package app.listing;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.model.Contest;
import app.model.Schedule;

import java.util.ArrayList;

public class WinnersTabClickListener implements View.OnClickListener {
    public final ContestPagerAdapter owner;
    public final TextView firstTab;
    public final TextView secondTab;
    public final Contest contest;
    public final ListView winnersList;
    public final TextView emptyText;

    public WinnersTabClickListener(ContestPagerAdapter owner,
                                 TextView firstTab, TextView secondTab, Contest contest,
                                 ListView winnersList, TextView emptyText) {
        this.owner = owner;
        this.firstTab = firstTab;
        this.secondTab = secondTab;
        this.contest = contest;
        this.winnersList = winnersList;
        this.emptyText = emptyText;
    }

    @Override
    public void onClick(View v) {
        firstTab.setBackgroundColor(owner.context.getResources().getColor(R.color.btn_bg));
        secondTab.setBackgroundColor(owner.context.getResources().getColor(R.color.expiredcard_color));

        if (contest != null && contest.winners != null) {
            if (contest.winners.size() > 0) {
                owner.items = new ArrayList<Schedule>();

                // only the current user's own win is listed
                for (int i = 0; i < contest.winners.size(); i++) {
                    // The id is turned into a string and compared ignoring case, and the loop
                    // stops at the first match, so at most one entry is listed. User id "42" with
                    // winner ids 7 and 42 lists only the second.
                    if (owner.prefs.getString(PrefStore.userId, "")
                            .equalsIgnoreCase("" + contest.winners.get(i).id)) {
                        Schedule contestWon = contest.winners.get(i);
                        owner.items.add(contestWon);
                        break;
                    }
                }

                if (owner.items.size() > 0) {
                    winnersList.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    winnersList.setAdapter(new ContestAdapter(owner.context, owner.items, 0));
                } else {
                    // When no entry matches, the list is hidden and a not-won message shows
                    // instead.
                    winnersList.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                    if (contest.winners.size() > 0) {
                        emptyText.setText("You have not won any prize in this contest");
                    } else {
                        emptyText.setText(contest.announcement);
                    }
                }
            }
        }
    }
}
