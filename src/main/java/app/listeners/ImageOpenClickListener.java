/*
 * Opens the image display screen for one image from the loyalty view screen. The URL is fixed when
 * the listener is built and is sent as the image extra on every click.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.DisplayImageActivity;
import com.obdarix.sandy.samples.EnamorViewLoyaltyActivity;

public class ImageOpenClickListener implements View.OnClickListener {
	public final EnamorViewLoyaltyActivity activity;
	public final String imageUrl;

	public ImageOpenClickListener(EnamorViewLoyaltyActivity activity, String imageUrl) {
		this.activity=activity;
		this.imageUrl = imageUrl;
	}
	@Override
	public void onClick(View v) {
		Intent at2=new Intent(activity,DisplayImageActivity.class);
		at2.putExtra("image",imageUrl);
		activity.startActivity(at2);
	}
}
