/*
 * Clickable text span for the splash screen that opens the terms document. On click it reads the
 * item's tnc value and starts the PDF view activity. The URL goes under "Url" and the title "Terms
 * and Conditions" under "mfrom".
 */
package app.listeners;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obdarix.sandy.samples.EnamorSplashActivity;
import com.obdarix.sandy.samples.PdfViewActivity1;

public class TermsClickableSpan  extends ClickableSpan {

	private final EnamorSplashActivity activity;



	public TermsClickableSpan(EnamorSplashActivity enamorSplashActivity) {

		this.activity = enamorSplashActivity;

	}

	@Override
	public void onClick(View widget) {

		// Does nothing when the terms link is empty.
		if (!EnamorSplashActivity.getItem(activity).tnc.equalsIgnoreCase("")) {

			Intent inte = new Intent(this.activity, PdfViewActivity1.class);

			inte.putExtra("Url", EnamorSplashActivity.getItem(activity).tnc);
			inte.putExtra("mfrom", "Terms and Conditions");
			this.activity.startActivity(inte);
		}


	}
}
