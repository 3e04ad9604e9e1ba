/*
 * Switches the offline terms screen to its store list tab. The store list is shown and the terms
 * web view hidden, and the tab icons are swapped so the eligible icon turns pink and the terms
 * icon gray.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.OfflineTermsandConditionsActivity;
import app.listing.OfflineStoreAdapter;

public class OfflineTermsListTabClickListener implements android.view.View.OnClickListener 
{
	public final OfflineTermsandConditionsActivity activity;
	
	public OfflineTermsListTabClickListener(OfflineTermsandConditionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		OfflineTermsandConditionsActivity.getTabsLayout(activity).setVisibility(View.VISIBLE);
		OfflineTermsandConditionsActivity.getStoresList(activity).setVisibility(View.VISIBLE);
		OfflineTermsandConditionsActivity.getTermsWebView(activity).setVisibility(View.GONE);

		OfflineTermsandConditionsActivity.getTermsIcon(activity).setBackgroundResource(R.mipmap.topbarselect_gray);
		OfflineTermsandConditionsActivity.getEligibleIcon(activity).setBackgroundResource(R.mipmap.topbarselect_pink);
		// A new OfflineStoreAdapter is built from the terms' stores on every click, with the list
		// size as its count and an empty string as the last argument; it is then set on the list.
		OfflineTermsandConditionsActivity.setStoresAdapter(activity, new OfflineStoreAdapter(activity, OfflineTermsandConditionsActivity.getTerms(activity).stores,OfflineTermsandConditionsActivity.getTerms(activity).stores.size(),""));
		OfflineTermsandConditionsActivity.getStoresList(activity).setAdapter(OfflineTermsandConditionsActivity.getStoresAdapter(activity));
	}

}
