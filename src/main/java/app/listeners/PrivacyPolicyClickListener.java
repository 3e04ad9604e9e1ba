/*
 * Opens the web view screen from settings with the "From" extra set to "PandP"; the terms listener
 * sends "TandC" under the same key to the same activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.SettingsHomePageActivity;
import com.obdarix.sandy.samples.WebViewActivity;

public class PrivacyPolicyClickListener implements View.OnClickListener 
{
	public final SettingsHomePageActivity activity;
	
	public PrivacyPolicyClickListener(SettingsHomePageActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) 
	{
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra("From", "PandP");
		activity.startActivity(intent);
	}
}
