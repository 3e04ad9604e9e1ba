/*
 * Switches the store-images screen to the store-pictures tab. It records type "store", colours the
 * store label with btn_bg and the user label with expiredcard_color, then shows either a grid of
 * strPics or the no-data text.
 */
package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import app.listing.StorePicsAdapter;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ViewAllStoreImages;

public  class StoreImagesStoreClickListener implements View.OnClickListener {

	public final ViewAllStoreImages images;

	public StoreImagesStoreClickListener(ViewAllStoreImages viewAllStoreImages) {
		this.images=viewAllStoreImages;

	}

	@Override
	public void onClick(View v) {
		ViewAllStoreImages.setStoreType(images, "store");
		UiHelper.setActivityTextColor(images, R.color.btn_bg,
				ViewAllStoreImages.getStorePicsText(images));
		UiHelper.setActivityTextColor(images, R.color.expiredcard_color,
				ViewAllStoreImages.getUserPicsText(images));
		// On this tab the plus image is hidden whether or not there are pictures, unlike the user
		// tab. Each tap with pictures builds a new StorePicsAdapter, and an empty list only hides
		// the grid.
		if (ViewAllStoreImages.getStoreDetails(images).strPics.size() > 0) {
			ViewAllStoreImages.getNoDataText(images).setVisibility(View.GONE);
			ViewAllStoreImages.getImageGrid(images).setVisibility(View.VISIBLE);
			ViewAllStoreImages.getPlusAdImage(images).setVisibility(View.GONE);
			ViewAllStoreImages.getImageGrid(images).setAdapter(
					new StorePicsAdapter(images, ViewAllStoreImages.getStoreDetails(images).strPics));
		} else {
			ViewAllStoreImages.getNoDataText(images).setVisibility(View.VISIBLE);
			ViewAllStoreImages.getImageGrid(images).setVisibility(View.GONE);
			ViewAllStoreImages.getPlusAdImage(images).setVisibility(View.GONE);
		}

	}

}
