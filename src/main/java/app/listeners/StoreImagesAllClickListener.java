/*
 * Switches the store-images screen to the user-pictures tab. It records type "user", colours the
 * user label with btn_bg and the store label with expiredcard_color, then shows either a grid of
 * usrStrPics or the no-data text. StoreImagesStoreClickListener does the same for the store tab.
 */
package app.listeners;

import android.view.View;

import app.analytics.UiHelper;
import app.listing.StorePicsAdapter;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ViewAllStoreImages;

public  class  StoreImagesAllClickListener implements View.OnClickListener {

	public final ViewAllStoreImages images;

	public StoreImagesAllClickListener(ViewAllStoreImages viewAllStoreImages) {
		images=viewAllStoreImages;
	}

	@Override
	public void onClick(View v) {
		ViewAllStoreImages.setStoreType(images, "user");
		UiHelper.setActivityTextColor(images, R.color.expiredcard_color,
				ViewAllStoreImages.getStorePicsText(images));
		UiHelper.setActivityTextColor(images, R.color.btn_bg,
				ViewAllStoreImages.getUserPicsText(images));
		// A fresh StorePicsAdapter is set on every tap. When the list is empty the grid is only
		// hidden and keeps its last adapter. The plus image stays visible in both cases.
		if (ViewAllStoreImages.getStoreDetails(images).usrStrPics.size() > 0) {
			ViewAllStoreImages.getNoDataText(images).setVisibility(View.GONE);
			ViewAllStoreImages.getImageGrid(images).setVisibility(View.VISIBLE);
			ViewAllStoreImages.getPlusAdImage(images).setVisibility(View.VISIBLE);
			ViewAllStoreImages.getImageGrid(images).setAdapter(
					new StorePicsAdapter(images, ViewAllStoreImages.getStoreDetails(images).usrStrPics));
		} else {
			ViewAllStoreImages.getNoDataText(images).setVisibility(View.VISIBLE);
			ViewAllStoreImages.getImageGrid(images).setVisibility(View.GONE);
			ViewAllStoreImages.getPlusAdImage(images).setVisibility(View.VISIBLE);
		}

	}

}
