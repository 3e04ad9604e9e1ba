/*
 * Switches the offline terms screen to its terms tab, mirroring the store list tab listener. The
 * web view is shown and the store list hidden, the terms icon turns pink, and then the terms HTML
 * is rendered into the web view.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.OfflineTermsandConditionsActivity;

public class OfflineTermsTabClickListener implements View.OnClickListener 
{
	public final OfflineTermsandConditionsActivity activity;
	
	public OfflineTermsTabClickListener(OfflineTermsandConditionsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) 
	{
		OfflineTermsandConditionsActivity.getTabsLayout(activity).setVisibility(View.VISIBLE);
		OfflineTermsandConditionsActivity.getStoresList(activity).setVisibility(View.GONE);
		OfflineTermsandConditionsActivity.getTermsWebView(activity).setVisibility(View.VISIBLE);

		OfflineTermsandConditionsActivity.getTermsIcon(activity).setBackgroundResource(R.mipmap.topbarselect_pink);
		OfflineTermsandConditionsActivity.getEligibleIcon(activity).setBackgroundResource(R.mipmap.topbarselect_gray);
		// Centres the first plain <p> tag and stores the result back on the shared terms object
		// rather than in a local, so the change persists across clicks.
		OfflineTermsandConditionsActivity.getTerms(activity).html =OfflineTermsandConditionsActivity.getTerms(activity).html.replaceFirst ("<p>", "<p align=\"center\">");
		// Wraps the body in a page whose style loads Gotham-Light.otf from the app assets and sets
		// the text to 10pt.
		String summary = "<html>" + "<head><style>@font-face {font-family: 'Gotham';src: url('file:///android_asset/Gotham-Light.otf');}body {font-family: 'Gotham';font-size: 10pt;}</style></head>" + "<body style=\"font-family: Gotham\">" + OfflineTermsandConditionsActivity.getTerms(activity).html + "</body></html>";
		OfflineTermsandConditionsActivity.getTermsWebView(activity).loadDataWithBaseURL ("http://nada", summary, "text/html", "utf-8", "");
	}

}
