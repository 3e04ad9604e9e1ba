/*
 * Opens the shopping ad's catalog link. A URL containing "pdf" is viewed directly, and anything
 * else is treated as a video and offered through a chooser.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingMediaOpenListener implements View.OnClickListener {

	public final ShoppingViewActivity activity;

	public ShoppingMediaOpenListener(ShoppingViewActivity shoppingViewActivity) {
		this.activity=shoppingViewActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// contains is case-sensitive and matches anywhere in the URL, so "/pdfs/a.mp4" takes the
		// PDF branch and "a.PDF" takes the video branch.
		if (ShoppingViewActivity.getShoppingAd(activity).catalogUrl.contains("pdf")) {
			intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(ShoppingViewActivity.getShoppingAd(activity).catalogUrl));
			activity.startActivity(intent);
		} else {
			intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse(ShoppingViewActivity.getShoppingAd(activity).catalogUrl), "video/*");
			activity.startActivity(Intent.createChooser(intent, "Complete action using"));
		}

	}

}
