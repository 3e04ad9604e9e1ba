/*
 * Fills the activity's greeting and points labels, giving "Hi " plus the name plus ", ", and "You
 * Have " plus the points plus a space. The name comes from default shared preferences under
 * USER_NAME, or is empty if absent. The points come from the host's preferences and default to 0.
 */
package app.home;

import android.preference.PreferenceManager;

import app.alert.PrefStore;
import app.listeners.BaseActivity;
import app.analytics.UiHelper;

public class GreetingTask implements Runnable
{
	public final HomeFragment host;

	public GreetingTask(HomeFragment host)
	{
		this.host = host;
	}

	@Override
	public void run()
	{
		((BaseActivity) host.getHostActivity()).greetingText.setText(UiHelper.newBuilder("Hi ").append(PreferenceManager.getDefaultSharedPreferences(host.getHostActivity()).getString("USER_NAME", "")).append(", ").toString());
		((BaseActivity) host.getHostActivity()).pointsText.setText(UiHelper.newBuilder("You Have ").append(host.getPrefs().getInt(PrefStore.whamPoints, 0)).append(" ").toString());
	}
}
