/*
 * Leaves the splash screen for the brand selection screen on a click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorSplashActivity;
import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

public class LoyaltySplashClickListener implements View.OnClickListener 
{
	public final EnamorSplashActivity activity;
	
	public LoyaltySplashClickListener(EnamorSplashActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent = new Intent(activity, LoyaltySelectBrandActivity.class);
		// finish() runs before startActivity, so the splash leaves the back stack and Back does
		// not return to it.
		activity.finish();
		activity.startActivity(intent);
	}
}
