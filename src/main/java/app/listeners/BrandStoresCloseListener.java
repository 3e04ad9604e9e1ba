/*
 * Click listener that closes the brand stores screen it was built with by calling finish on that
 * activity.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.BrandStoresActivity;

public class BrandStoresCloseListener implements View.OnClickListener {

	private final BrandStoresActivity activity;



	public BrandStoresCloseListener(BrandStoresActivity brandStoresActivity) {

		this.activity = brandStoresActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
