/*
 * Shows one banner image for an Ad2 read from the "object" intent extra, with both the inherited
 * header and footer hidden. The banner is made visible and, when the extra is present, loaded
 * through ImageLoader with a placeholder mipmap; the inflated layout is then added to middleLayout
 * at full width and height.
 */
package com.obdarix.sandy.samples;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.model.Ad2;

import com.obdarix.sandy.R;

public class ViewGoogleAdDetails extends BaseActivity{

	public LinearLayout rootLayout;
	public ImageView bannerImage;
	public Ad2 adDetails;
	
	@Override
	public void initViews() {
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_googlead_details, null);
		bannerImage=(ImageView) rootLayout.findViewById(R.id.ivBannerImage);
		bannerImage.setVisibility(View.VISIBLE);
		
		if (getIntent().hasExtra("object")) {
			adDetails = (Ad2) getIntent().getExtras().get("object");
		}
		
		if(adDetails!=null){
			// The last argument is 24 * 60 * 60 * 1000 = 86,400,000, the number of milliseconds in
			// one day.
			ImageLoader.loadImage(bannerImage, adDetails.googleImageUrl1, R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000);
		}
		
		UiHelper.addViewWithSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, middleLayout, rootLayout);
		
	}
}
