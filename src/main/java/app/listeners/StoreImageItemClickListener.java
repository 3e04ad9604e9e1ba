/*
 * Opens the image viewer when a store image item is tapped, passing along the store details, the
 * store type flag and the tapped position.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.ShowAllImagesActivity;
import com.obdarix.sandy.samples.ViewAllStoreImages;

public class StoreImageItemClickListener implements AdapterView.OnItemClickListener
{
	public final ViewAllStoreImages images;
	
	public StoreImageItemClickListener(ViewAllStoreImages images)
	{
		this.images = images;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id)
	{
		Intent imgintent = new Intent(images,ShowAllImagesActivity.class);
		imgintent.putExtra("object", ViewAllStoreImages.getStoreDetails(images));
		imgintent.putExtra("flag", ViewAllStoreImages.getStoreType(images));
		// pos is the adapter position of the tapped item; the row id argument is not forwarded.
		imgintent.putExtra("pos", pos);
		images.startActivity(imgintent);
	}
}
