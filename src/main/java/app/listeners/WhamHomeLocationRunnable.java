/*
 * When run, calls WhamHomeScreen.nextRetry, logs a string built by UiHelper.appendPreference from
 * the location key and wrapped in "Lat -- (" and ")", and then asks the screen to refresh through
 * triggerRefresh.
 */
package app.listeners;

import com.obdarix.sandy.samples.WhamHomeScreen;

import app.util.Logger;
import app.prefs.PrefKeys;
import app.analytics.UiHelper;

public class WhamHomeLocationRunnable implements Runnable {

	public final WhamHomeScreen screen;

	public WhamHomeLocationRunnable(WhamHomeScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {

		WhamHomeScreen.nextRetry(screen);
		String points = UiHelper.appendPreference(BaseActivity.PointsFormatter, PrefKeys.locationKey,
				"", new StringBuilder().append("Lat -- ("), ")");
		Logger.error("Lat Lng InSide", points);
		WhamHomeScreen.triggerRefresh(screen);
	}
}
