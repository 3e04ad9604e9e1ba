package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.SaveUserStorePicActivity;
import com.obdarix.sandy.samples.ViewAllStoreImages;

public class SaveStorePicClickListener implements View.OnClickListener
{
	public final ViewAllStoreImages images;
	
	public SaveStorePicClickListener(ViewAllStoreImages images)
	{
		this.images = images;
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent i1 = new Intent(images, SaveUserStorePicActivity.class);
		// The "storeid" extra carries the result of Integer.parseInt applied to storeId, not the raw id.
		i1.putExtra("storeid", Integer.parseInt(ViewAllStoreImages.getStoreDetails(images).storeId));
		images.startActivity(i1);
	}
}
