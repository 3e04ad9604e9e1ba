/*
 * Closes the store images screen on click by finishing the ViewAllStoreImages activity, with no
 * other work.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ViewAllStoreImages;

public class FinishImagesListener implements View.OnClickListener {
	public final ViewAllStoreImages images;

	public FinishImagesListener(ViewAllStoreImages images) {
		this.images = images;
	}

	@Override
	public void onClick(View v) {
		images.finish();
	}
}
