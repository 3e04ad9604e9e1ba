/*
 * Shows the pictures of one store, an Ad read from the "object" intent extra, in a grid inside the
 * base activity's middle layout, or a no-data text when the store has no pictures. initViews
 * inflates the layout, looks up its views, attaches click listeners that each receive this
 * activity, and fills the grid through StorePicsAdapter. The static accessors let those listener
 * classes reach the views and the store details, and read or replace the storeType string, which
 * starts as "store".
 */
package com.obdarix.sandy.samples;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listing.StorePicsAdapter;
import app.model.Ad;
import app.listeners.BaseActivity;
import app.listeners.StoreImagesAllClickListener;
import app.listeners.StoreImagesStoreClickListener;
import app.listeners.FinishImagesListener;
import app.listeners.SaveStorePicClickListener;
import app.listeners.StoreImageItemClickListener;

import com.obdarix.sandy.R;

public class ViewAllStoreImages extends BaseActivity {
	public LinearLayout rootLayout;
	public ImageView backImage;
	public TextView titleText, userPicsText, storePicsText;
	public Ad storeDetails;
	public GridView imageGrid;
	public ImageView plusAdImage;
	public TextView noDataText;
	/**
	 * Read and replaced only through getStoreType and setStoreType below.
	 */
	public String storeType="store";
	
	
	 @Override
     public void initViews() {
          
          // Only the footer is hidden here; the inherited header stays visible.
          footerLayout.setVisibility(View.GONE);
          // Inflated with no parent, so the match-parent size is supplied by the addView call that
          // places it in middleLayout.
          rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.view_all_storeimages, null);
          middleLayout.addView(rootLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
         
          backImage = (ImageView) rootLayout.findViewById(R.id.ivbAck);
          plusAdImage = (ImageView) rootLayout.findViewById(R.id.ivPlusAd);
          titleText = (TextView) rootLayout.findViewById(R.id.tvGiftCardsTitle);
          userPicsText = (TextView) rootLayout.findViewById(R.id.tvUserStorePics);
          storePicsText = (TextView) rootLayout.findViewById(R.id.tvStorePics);
          noDataText = (TextView) rootLayout.findViewById(R.id.tvNoDataAvail);
          imageGrid = (GridView) rootLayout.findViewById(R.id.gridview);
          
          // These listeners are attached before the extra is read, so they are in place even when
          // no store details arrive.
          backImage.setOnClickListener(new FinishImagesListener(this));
          plusAdImage.setOnClickListener(new SaveStorePicClickListener(this));
          imageGrid.setOnItemClickListener(new StoreImageItemClickListener(this));
          
          // Without the extra, or when it holds null, the title, grid and no-data text keep
          // whatever state the layout gives them.
          if (getIntent().hasExtra("object")) {
               storeDetails = (Ad) getIntent().getExtras().get("object");
               if (storeDetails != null) {
                    titleText.setText(storeDetails.title);
                    // strPics must be non-null here. An empty list shows the no-data text
                    // instead of the grid. The plus image is hidden in both branches.
                    if(storeDetails.strPics.size()>0){
                    	imageGrid.setVisibility(View.VISIBLE);
                    	noDataText.setVisibility(View.GONE);
                    	plusAdImage.setVisibility(View.GONE);
                    	imageGrid.setAdapter(new StorePicsAdapter(this, storeDetails.strPics));
                    }else{
                    	noDataText.setVisibility(View.VISIBLE);
                    	imageGrid.setVisibility(View.GONE);
                    	plusAdImage.setVisibility(View.GONE);
                    }
               }
          }
          
          // The two text listeners are attached on every path, whether or not store details were
          // found.
          userPicsText.setOnClickListener(new StoreImagesAllClickListener(this));
          storePicsText.setOnClickListener(new StoreImagesStoreClickListener(this));
     }
	 
	 /**
	  * Each static accessor takes the activity as an argument and returns the field's current
	  * value, which is null until initViews has assigned it.
	  */
	 public static ImageView getPlusAdImage(ViewAllStoreImages images) {
		 return images.plusAdImage;
	 }
	 
	 public static GridView getImageGrid(ViewAllStoreImages images) {
		 return images.imageGrid;
	 }
	 
	 public static TextView getNoDataText(ViewAllStoreImages images) {
		 return images.noDataText;
	 }
	 
	 public static TextView getUserPicsText(ViewAllStoreImages images) {
		 return images.userPicsText;
	 }
	 
	 public static TextView getStorePicsText(ViewAllStoreImages images) {
		 return images.storePicsText;
	 }
	 
	 public static String getStoreType(ViewAllStoreImages images) {
		 return images.storeType;
	 }
	 
	 /**
	  * Returns the assigned value, because a Java assignment yields what it stores; for example
	  * setStoreType(a, "all") makes a.storeType "all" and returns "all".
	  */
	 public static String setStoreType(ViewAllStoreImages images, String type) {
		 return images.storeType=type;
	 }
	 
	 public static Ad getStoreDetails(ViewAllStoreImages images) {
		 return images.storeDetails;
	 }

}
