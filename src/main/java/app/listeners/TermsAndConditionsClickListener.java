/*
 * Opens WebViewActivity from settings with "From" set to "TandC"; the privacy policy listener
 * fills the same key with "PandP", so both links share one screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.SettingsHomePageActivity;
import com.obdarix.sandy.samples.WebViewActivity;

public class TermsAndConditionsClickListener implements View.OnClickListener 
{
	public final SettingsHomePageActivity activity;

	public TermsAndConditionsClickListener(SettingsHomePageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) 
	{
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("From", "TandC");
		activity.startActivity(intent);
	}

}
