/*
 * Fills the home screen's sections from the screen's home data once that data is loaded. It walks
 * every catalog in the data, matches each one by title against seven section names, and either
 * fills that section from the catalog (a pager, a horizontal list or contest fields) or shows the
 * section's empty message and shrinks it. Heights are scaled by the screen density read from
 * WhamHomeScreen. All state lives in the screen's views and lists, reached through static getters.
 * Because it changes views it has to run on the main thread, and it ends by calling
 * refreshComplete on the screen whether data was found or not.
 */
package app.listeners;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.WhamHomeScreen;

import app.analytics.UiHelper;
import c.b.a.g.PagerTransformer;
import app.image.ImageLoader;
import app.model.Store2;

import static com.obdarix.sandy.samples.WhamHomeScreen.*;

public class HomeScreenUpdater implements Runnable {

	public final WhamHomeScreen screen;

	public HomeScreenUpdater(WhamHomeScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {

		// Stops the refresh spinner and shows the content views before the data is checked; the
		// no-data branch at the end turns the swipe refresh layout back on and hides the scroll
		// view again.
		getSwipeRefresh(screen).setRefreshing(false);
		getSwipeRefresh(screen).setVisibility(View.GONE);
		getHomeRecycler(screen).setVisibility(View.VISIBLE);
		getNoDataText(screen).setVisibility(View.GONE);
		getHomeScrollView(screen).setVisibility(View.VISIBLE);

		// A null home data object, null catalogs or an empty catalog list all lead to the no-data
		// branch.
		if (getHomeData(screen) != null && getHomeData(screen).catalogs != null
				&& getHomeData(screen).catalogs.size() > 0) {

			// Titles are compared ignoring case, and a catalog whose title matches no section is
			// skipped. A section whose title never appears keeps whatever state an earlier run
			// left on it. If two catalogs share a title, the later one wins because it writes the
			// same views last.
			for (int i = 0; i < getHomeData(screen).catalogs.size(); i++) {

				Store2 store = getHomeData(screen).catalogs.get(i);
				if (store.title.equalsIgnoreCase("Top Picks")) {
					if (store.ads != null && store.ads.size() > 0) {

						// Density 3.5 itself is not above 3.5, so it takes the middle branch:
						// 3.5*380 gives 1330 and 3.5*350 gives 1225. At density 3.0 only the outer
						// layout changes, to 1020, and the pager layout keeps its current height.
						if (getScreenDensity(screen) > 3.5) {
							getTopPicksNewLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 380);
							getTopPicksPagerLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 350);
						} else if (getScreenDensity(screen) > 3.3) {
							getTopPicksNewLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 380);
							getTopPicksPagerLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 350);
						} else {
							getTopPicksNewLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 340);
						}

						getNoTopPicksNewText(screen).setVisibility(View.GONE);
						getTopPicksNewPager(screen).setVisibility(View.VISIBLE);
						getTopPicksNewIndicator(screen).setVisibility(View.VISIBLE);

						WhamHomeScreen.TrendingWhamsPagerAdapter fPagerAdapter = screen.new TrendingWhamsPagerAdapter(
								screen, store.ads, "toppicks");
						getTopPicksNewPager(screen).setPageTransformer(true, new PagerTransformer());
						getTopPicksNewPager(screen).setAdapter(fPagerAdapter);
						// The offscreen limit equals the number of ads, so every page stays built
						// while the pager is shown.
						getTopPicksNewPager(screen).setOffscreenPageLimit(store.ads.size());
						getTopPicksNewPager(screen).setClipToPadding(false);

						getTopPicksNewIndicator(screen).setViewPager(getTopPicksNewPager(screen));
						// The page change listener is given this updater rather than the screen.
						getTopPicksNewPager(screen).setOnPageChangeListener(new TopPicksPageChangeListener(this));

						ViewGroup.LayoutParams layoutParams = getTopPicksNewIndicator(screen).getLayoutParams();
						// The cast happens before the multiply. At density 2.625 each dot slot is
						// (int) 65.625 = 65, so 4 ads give an indicator width of 260.
						layoutParams.width = store.ads.size() * (int) (getScreenDensity(screen) * 25);

					} else {
						// With null or empty ads the pager and indicator are hidden and the outer
						// layout drops to density*150, for example 450 at density 3.0.
						getTopPicksNewPager(screen).setVisibility(View.GONE);
						getTopPicksNewIndicator(screen).setVisibility(View.GONE);
						getTopPicksNewLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 150);
						getNoTopPicksNewText(screen).setVisibility(View.VISIBLE);
						getNoTopPicksNewText(screen).setText("No Information available for your location");
					}
				} else if (store.title.equalsIgnoreCase("Active Deals")) {
					if (store.giftCards != null && store.giftCards.size() > 0) {

						getActiveCardsPager(screen).setVisibility(View.VISIBLE);
						getActiveCardsIndicator(screen).setVisibility(View.VISIBLE);
						getNoActiveCardsText(screen).setVisibility(View.GONE);
						getActiveCardsPager(screen).setAdapter(screen.new ActiveDealsPagerAdapter(screen, store.giftCards));
						getActiveCardsIndicator(screen).setViewPager(getActiveCardsPager(screen));
						// The page margin of 10 and the right padding of 40 are raw pixels, not
						// scaled by density. With clipToPadding off, the next card draws into that
						// right padding.
						getActiveCardsPager(screen).setPageMargin(10);
						getActiveCardsPager(screen).setClipToPadding(false);
						getActiveCardsPager(screen).setPadding(0, 0, 40, 0);
						getActiveCardsPager(screen).setOffscreenPageLimit(store.giftCards.size());
					} else {
						getActiveCardsPager(screen).setVisibility(View.GONE);
						getActiveCardsIndicator(screen).setVisibility(View.GONE);
						getNoActiveCardsText(screen).setVisibility(View.VISIBLE);
						getNoActiveCardsText(screen).setText("No Deals Activated");
					}
				} else if (store.title.equalsIgnoreCase("Contests")) {
					// A contest counts as present only when it is non-null and its id is not 0.
					if (store.contest != null && store.contest.id != 0) {

						getContestViewLayout(screen).setVisibility(View.VISIBLE);
						getTitleText(screen).setVisibility(View.VISIBLE);
						getNoContestText(screen).setVisibility(View.GONE);

						getTitleText(screen).setText(store.contest.description);
						// Hands the contest's chances and rank, together with the user chances and
						// rank text views, to UiHelper.
						UiHelper.setTextFromBuilderWithInt(new StringBuilder(), store.contest.chances, "", getUserChancesText(screen));
						UiHelper.setTextFromBuilderWithInt(new StringBuilder(), store.contest.rank, "", getUserRankText(screen));
						ImageLoader.load(getStoreImage(screen), store.contest.icon, R.mipmap.pre_loading_banner, 86400000L);

					} else {
						// This branch also hides the title. The branch with a contest shows it
						// again and sets the title text.
						getTitleText(screen).setVisibility(View.GONE);
						getNoContestText(screen).setVisibility(View.VISIBLE);
						getContestViewLayout(screen).setVisibility(View.GONE);
						getNoContestText(screen).setText("No Contests are running at this moment");
					}
				} else if (store.title.equalsIgnoreCase("Trending Restaurants")) {
					if (store.ads != null && store.ads.size() > 0) {

						// Above 3.5 the heights use 370/340, while between 3.3 and 3.5 they use
						// 380/350. So density 3.4 gives 1292 and 1190, and density 4.0 gives 1480
						// and 1360. At or below 3.3 only the outer layout is set, to density*330.
						if (getScreenDensity(screen) > 3.5) {
							getMainTrendingResLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 370);
							getTrendingResLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 340);
						} else if (getScreenDensity(screen) > 3.3) {
							getMainTrendingResLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 380);
							getTrendingResLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 350);
						} else {
							getMainTrendingResLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 330);
						}

						getNoTrendingResText(screen).setVisibility(View.GONE);
						getTrendingResPager(screen).setVisibility(View.VISIBLE);
						getTrendingResIndicator(screen).setVisibility(View.VISIBLE);

						WhamHomeScreen.TrendingWhamsAdPagerAdapter fPagerAdapter = screen.new TrendingWhamsAdPagerAdapter(
								screen, store.ads, "restaurant");
						getTrendingResPager(screen).setAdapter(fPagerAdapter);
						getTrendingResPager(screen).setOffscreenPageLimit(store.ads.size());
						getTrendingResIndicator(screen).setViewPager(getTrendingResPager(screen));
						getTrendingResPager(screen).setClipToPadding(false);
						getTrendingResPager(screen).setPadding(0, 0, 60, 0);

						ViewGroup.LayoutParams layoutParams1 = getTrendingResIndicator(screen).getLayoutParams();
						layoutParams1.width = store.ads.size() * (int) (getScreenDensity(screen) * 25);

					} else {
						getTrendingResPager(screen).setVisibility(View.GONE);
						getTrendingResIndicator(screen).setVisibility(View.GONE);
						// Like the other empty branches, this one sets only the outer layout
						// height. The inner layout keeps whatever height it had.
						getMainTrendingResLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 150);
						getNoTrendingResText(screen).setVisibility(View.VISIBLE);
						getNoTrendingResText(screen).setText("No Information available for your location");
					}
				} else if (store.title.equalsIgnoreCase("Trending Stores")) {
					if (store.ads != null && store.ads.size() > 0) {

						// Uses the same density steps and numbers as the restaurants section,
						// applied to the shop layouts.
						if (getScreenDensity(screen) > 3.5) {
							getMainTrendingShopLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 370);
							getTrendingShopLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 340);
						} else if (getScreenDensity(screen) > 3.3) {
							getMainTrendingShopLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 380);
							getTrendingShopLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 350);
						} else {
							getMainTrendingShopLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 330);
						}

						getNoTrendingShopText(screen).setVisibility(View.GONE);
						getTrendingShopPager(screen).setVisibility(View.VISIBLE);
						getTrendingShopIndicator(screen).setVisibility(View.VISIBLE);

						WhamHomeScreen.TrendingWhamsAdPagerAdapter fPagerAdapter = screen.new TrendingWhamsAdPagerAdapter(
								screen, store.ads, "trending");
						getTrendingShopPager(screen).setAdapter(fPagerAdapter);
						// Unlike the other ad pagers, this one keeps a fixed 3 offscreen pages
						// rather than the ad count.
						getTrendingShopPager(screen).setOffscreenPageLimit(3);
						getTrendingShopIndicator(screen).setViewPager(getTrendingShopPager(screen));
						getTrendingShopPager(screen).setClipToPadding(false);
						getTrendingShopPager(screen).setPadding(0, 0, 60, 0);

						ViewGroup.LayoutParams layoutParams1 = getTrendingShopIndicator(screen).getLayoutParams();
						layoutParams1.width = store.ads.size() * (int) (getScreenDensity(screen) * 25);

					} else {

						getTrendingShopPager(screen).setVisibility(View.GONE);
						getTrendingShopIndicator(screen).setVisibility(View.GONE);
						getMainTrendingShopLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 150);
						getNoTrendingShopText(screen).setVisibility(View.VISIBLE);
						getNoTrendingShopText(screen).setText("No Information available for your location");
					}
				} else if (store.title.equalsIgnoreCase("Trending Services")) {
					if (store.ads != null && store.ads.size() > 0) {

						// Same density steps as the other trending sections: for example 3.4 gives
						// 1292/1190 and 3.0 gives only an outer height of 990.
						if (getScreenDensity(screen) > 3.5) {
							getMainTrendingServLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 370);
							getTrendingServLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 340);
						} else if (getScreenDensity(screen) > 3.3) {
							getMainTrendingServLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 380);
							getTrendingServLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 350);
						} else {
							getMainTrendingServLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 330);
						}

						getNoTrendingServText(screen).setVisibility(View.GONE);
						getTrendingServPager(screen).setVisibility(View.VISIBLE);
						getTrendingServIndicator(screen).setVisibility(View.VISIBLE);

						WhamHomeScreen.TrendingWhamsAdPagerAdapter fPagerAdapter = screen.new TrendingWhamsAdPagerAdapter(
								screen, store.ads, "services");
						getTrendingServPager(screen).setAdapter(fPagerAdapter);
						getTrendingServPager(screen).setOffscreenPageLimit(store.ads.size());
						getTrendingServIndicator(screen).setViewPager(getTrendingServPager(screen));
						getTrendingServPager(screen).setClipToPadding(false);
						getTrendingServPager(screen).setPadding(0, 0, 60, 0);

						ViewGroup.LayoutParams layoutParams1 = getTrendingServIndicator(screen).getLayoutParams();
						layoutParams1.width = store.ads.size() * (int) (getScreenDensity(screen) * 25);

					} else {

						getTrendingServPager(screen).setVisibility(View.GONE);
						getTrendingServIndicator(screen).setVisibility(View.GONE);
						getMainTrendingServLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 150);
						getNoTrendingServText(screen).setVisibility(View.VISIBLE);
						getNoTrendingServText(screen).setText("No Information available for your location");
					}

				} else if (store.title.equalsIgnoreCase("WHAM STORE")) {

					if (store.products != null && store.products.size() > 0) {

						// This section has only one threshold. At density 4.0 the heights are 1360
						// and 1200. At or below 3.5 only the total layout is set, to density*320.
						if (getScreenDensity(screen) > 3.5) {
							getWhamStoreTotalLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 340);
							getWhamStoreLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 300);
						} else {
							getWhamStoreTotalLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 320);
						}

						getNoWhamStoreText(screen).setVisibility(View.GONE);
						// Of the three store views, only the recycler is shown; the indicator,
						// pager and list stay hidden.
						getWhamStoreIndicator(screen).setVisibility(View.GONE);
						getWhamStorePager(screen).setVisibility(View.GONE);
						getWhamStoreList(screen).setVisibility(View.GONE);
						getWhamStoreRecycler(screen).setVisibility(View.VISIBLE);

						// The adapter is built over the screen's shared item list, so it is
						// cleared before refilling. Without the clear, repeated refreshes would
						// append the same products again.
						getWhamStoreItems(screen).clear();
						getWhamStoreItems(screen).addAll(store.products);

						WhamHomeScreen.WhamStoreAdapter storeAdapter = screen.new WhamStoreAdapter(screen, getWhamStoreItems(screen));

						LinearLayoutManager layoutManager
								= new LinearLayoutManager(screen, LinearLayoutManager.HORIZONTAL, false);

						getWhamStoreRecycler(screen).setLayoutManager(layoutManager);
						getWhamStoreRecycler(screen).setHasFixedSize(true);
						getWhamStoreRecycler(screen).setAdapter(storeAdapter);

					} else {

						getWhamStorePager(screen).setVisibility(View.GONE);
						getWhamStoreList(screen).setVisibility(View.GONE);
						getWhamStoreRecycler(screen).setVisibility(View.GONE);
						getWhamStoreIndicator(screen).setVisibility(View.GONE);

						getWhamStoreTotalLayout(screen).getLayoutParams().height = (int) (getScreenDensity(screen) * 150);
						getNoWhamStoreText(screen).setVisibility(View.VISIBLE);
						getNoWhamStoreText(screen).setText("No Information available for your location");
					}
				}
			}

		} else {
			// No usable catalogs: the swipe refresh layout and the no-data text are shown, undoing
			// the visibility set at the top.
			getHomeScrollView(screen).setVisibility(View.GONE);
			getSwipeRefresh(screen).setVisibility(View.VISIBLE);
			getNoDataText(screen).setVisibility(View.VISIBLE);
		}

		// Reached on both paths, after all views have been updated.
		screen.refreshComplete();
	}
}
