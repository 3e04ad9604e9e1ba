package app.listeners;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.WebviewTopPicsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;
import com.google.android.gms.ads.AdRequest;

public class WhamAdClickListener implements View.OnClickListener
{
	public final WhamHomeScreen.TrendingWhamsPagerAdapter owner;

	public WhamAdClickListener(WhamHomeScreen.TrendingWhamsPagerAdapter owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		// The list item at the selected index decides the path: isGoogleAd 1 goes through the ad,
		// anything else opens a page.
		if(owner.items.get(WhamHomeScreen.getSelectedIndex(owner.screen)).isGoogleAd == 1)
		{
			// adLoaded makes sure only one ad request is made per adapter.
			if(!owner.adLoaded && !owner.adView.isLoaded())
			{			
				owner.adLoaded = true;

				AdRequest.Builder builder = new AdRequest.Builder();
				// registers the test device
				builder.addTestDevice("E2939BAD58FA9308F9BA33FAE688BC27");
				AdRequest adRequest = builder.build();
				owner.adView.loadAd(adRequest);
			}
			
			owner.screen.showLoading("Ad Loading Please Wait...");
			// After 5000 ms WhamAdRunnable takes over from the loading message.
			new Handler().postDelayed(new WhamAdRunnable(this), 5000);
		}
		else
		{
			Intent intent = null;
			
			// urlOpenType 3 opens the web view. Every other type opens the restaurant page, and both
			// get the same item as "Object".
			if(owner.items.get(WhamHomeScreen.getSelectedIndex(owner.screen)).urlOpenType == 3)
			{
				intent = new Intent(owner.context, WebviewTopPicsActivity.class);
				// CLEAR_TOP reuses an instance already on the back stack and closes the screens
				// above it.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Object", owner.items.get(WhamHomeScreen.getSelectedIndex(owner.screen)));
			}
			else
			{
				intent = new Intent(owner.context, RestaurantHomePage1.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("Object", owner.items.get(WhamHomeScreen.getSelectedIndex(owner.screen)));
			}
			
			owner.context.startActivity(intent);
		}
	}
}
