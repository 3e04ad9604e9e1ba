package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorSplashActivity;
import com.obdarix.sandy.samples.PdfViewActivity1;

public  class PrivacyLinkClickListener implements View.OnClickListener {


	public final EnamorSplashActivity activity;

	public PrivacyLinkClickListener(EnamorSplashActivity enamorSplashActivity) {
		this.activity=enamorSplashActivity;
	}

	@Override
	public void onClick(View v) {
		// An empty privacy link makes the tap do nothing. Otherwise the URL and title go to the PDF
		// viewer as "Url" and "mfrom".
		if (!EnamorSplashActivity.getItem(activity).privacyPolicy.equalsIgnoreCase("")) {
			Intent i = new Intent(activity, PdfViewActivity1.class);
			i.putExtra("Url", EnamorSplashActivity.getItem(activity).privacyPolicy);
			i.putExtra("mfrom", "Privacy Policy");
			activity.startActivity(i);
		}
	}

}
