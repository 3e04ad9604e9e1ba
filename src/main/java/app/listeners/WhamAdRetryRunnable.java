/*
 * Runs after the loading wait. It hides the loading indicator and shows the ad if it has finished
 * loading; otherwise it shows a toast and requests one more ad, unless a request is already marked
 * as sent.
 */
package app.listeners;

import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

public class WhamAdRetryRunnable implements Runnable
{
	public final HomeItemClickListener owner;

	public WhamAdRetryRunnable(HomeItemClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void run() 
	{
		owner.owner.screen.hideLoading();

		if(owner.owner.adView != null && owner.owner.adView.isLoaded())
		{
			owner.owner.adView.show();
		}
		else
		{
			Toast.makeText(owner.owner.context, "Ad did not load", Toast.LENGTH_SHORT).show();
			
			// adLoaded is set before loadAd, so a later run sends no further request while the
			// flag stays true.
			if(!owner.owner.adLoaded && !owner.owner.adView.isLoaded())
			{
				owner.owner.adLoaded = true;

				AdRequest.Builder builder = new AdRequest.Builder();
				// registers the test device
				builder.addTestDevice("E2CBD3764B34170EC3CB35C0C0CB9FE9");
				AdRequest adRequest = builder.build();
				owner.owner.adView.loadAd(adRequest);
			}
		}
	}
}
