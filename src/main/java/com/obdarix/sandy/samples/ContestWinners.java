/*
 * Shows past contest winners as pages in a ViewPager with sliding tabs, or a no-contest panel.
 * initViews mounts the layout and asks for the winners of the session user, showing the spinner
 * only when the request was sent. For request ordinal 118, onResultEvent binds a
 * ContestPagerAdapter to the pager and tabs when the list has entries. Otherwise it shows the
 * no-contest panel, with the error text from a flagged reply.
 */
package com.obdarix.sandy.samples;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.ContestWinnersCloseListener;
import app.listing.ContestPagerAdapter;
import app.model.Contest;

import com.obdarix.sandy.R;
import com.obdarix.sandy.constants.SlidingTabLayout;

import java.util.ArrayList;

public class ContestWinners extends BaseActivity implements ResponseListener {
	public LinearLayout contestView;
	public LinearLayout noContestLayout, listLayout;
	public ViewPager cardsPager;
	public SlidingTabLayout tabs;
	public RelativeLayout backButton;
	public ArrayList<Contest> winners;
	public ApiRequests requestHelper;
	public TextView noContestsText;

	@Override
	public void initViews() {
		footerLayout.setVisibility(View.GONE);
		contestView = (LinearLayout) layoutInflater.inflate(R.layout.contestwinners, null);
		noContestLayout = (LinearLayout) contestView.findViewById(R.id.llNoContest);
		listLayout = (LinearLayout) contestView.findViewById(R.id.llListView);
		cardsPager = (ViewPager) contestView.findViewById(R.id.vpCards);
		tabs = (SlidingTabLayout) contestView.findViewById(R.id.tabs);
		backButton = (RelativeLayout) contestView.findViewById(R.id.rlBack);
		noContestsText = (TextView) contestView.findViewById(R.id.tvNoContests);
		requestHelper = new ApiRequests(this, this);
		// When the request cannot be sent, no spinner is shown and the screen stays on its
		// inflated layout.
		if (requestHelper.getContestWinners(BaseActivity.session.getString(PrefStore.userId, ""))) {
			showLoading("");
		}
		backButton.setOnClickListener(new ContestWinnersCloseListener(this));
		middleLayout.addView(contestView);
	}

	@Override
	public void onResultEvent(RequestHolder response) {
		// Replies are matched by the request enum ordinal; others pass through the switch
		// untouched.
		switch (response.request.ordinal()) {
			case 118:
				if (!response.flagged) {
					winners = (ArrayList<Contest>) response.payload;
					if (winners != null && winners.size() > 0) {
						cardsPager.setAdapter(new ContestPagerAdapter(this,winners));
						// Keeping as many off-screen pages as there are winners leaves every page
						// alive, e.g. 4 winners gives a limit of 4.
						cardsPager.setOffscreenPageLimit(winners.size());
						tabs.setCustomTabView(R.layout.custom_tabview, 0);
						tabs.setViewPager(cardsPager);
						tabs.setVisibility(View.VISIBLE);
						cardsPager.setVisibility(View.VISIBLE);
						noContestLayout.setVisibility(View.GONE);
					} else {
						tabs.setVisibility(View.GONE);
						cardsPager.setVisibility(View.GONE);
						noContestLayout.setVisibility(View.VISIBLE);
					}
				} else {
					// A flagged reply hides the whole list area, not only the pager, and shows its
					// payload as the no-contest message; a non-String payload makes the cast
					// throw, which is only logged.
					listLayout.setVisibility(View.GONE);
					noContestLayout.setVisibility(View.VISIBLE);
					try {
						String text = (String) response.payload;
						noContestsText.setText(text);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Runs for every ordinal 118 reply, whichever branch was taken.
				hideAlert();
		}
	}


}
