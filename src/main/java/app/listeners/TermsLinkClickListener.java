package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.EnamorSplashActivity;
import com.obdarix.sandy.samples.PdfViewActivity1;

public class TermsLinkClickListener implements View.OnClickListener {
	public final EnamorSplashActivity activity;

	public TermsLinkClickListener(EnamorSplashActivity enamorSplashActivity) {
		this.activity = enamorSplashActivity;
	}

	@Override
	public void onClick(View v) {
		// An empty terms link makes the tap do nothing. Otherwise the URL and title go to the PDF
		// viewer as "Url" and "mfrom".
		if (!EnamorSplashActivity.getItem(activity).tnc.equalsIgnoreCase("")) {
			Intent i = new Intent(activity, PdfViewActivity1.class);
			i.putExtra("Url", EnamorSplashActivity.getItem(activity).tnc);
			i.putExtra("mfrom", "Terms and Conditions");
			activity.startActivity(i);
		}
	}
}
