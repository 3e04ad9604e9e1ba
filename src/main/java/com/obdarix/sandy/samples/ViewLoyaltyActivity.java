/*
 * Shows one loyalty brand, an Ad2 read from the "object" intent extra: brand image, bar code
 * image, points total and a list of recent transactions, under a toolbar titled with the brand's
 * city name. onCreate fills these views inside a try block and adds one inflated row per
 * transaction through addTransactionItem, which appends to transactionsLayout. Both the back key
 * and the toolbar's home button run onBackPressed, which does the default back handling and then
 * starts LoyaltyBrandHomePageActivity with the same Ad2. Static getBrandDetails lets listener
 * classes read the loaded brand.
 */
package com.obdarix.sandy.samples;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.model.Ad2;
import app.listeners.ImageClickListener;
import app.listeners.LoyaltyAddTransactionClickListener;
import app.listeners.ViewLoyaltyCloseListener;

import com.obdarix.sandy.R;

public class ViewLoyaltyActivity extends AppCompatActivity {
    public ImageView brandImage, barCodeImage,addTransactionButton;
    public TextView pointsText, recentTransText;
    public LinearLayout transactionsLayout;
    public RelativeLayout backLayout;
   
	 /**
	  * Stays null when the extra is missing, so getBrandDetails and the back intent then carry
	  * null.
	  */
	 public Ad2 brandDetails;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_loyalty);
                
        brandImage = (ImageView) findViewById(R.id.iv_BrandImage);
        barCodeImage = (ImageView) findViewById(R.id.iv_BarCodeImage);
        addTransactionButton=(ImageView) findViewById(R.id.iv_AddTransaction);
        pointsText = (TextView) findViewById(R.id.tv_Points);
        transactionsLayout = (LinearLayout) findViewById (R.id.dynamic_layout);
       
        backLayout=(RelativeLayout)findViewById(R.id.rlBack);
        recentTransText = (TextView) findViewById(R.id.tvRecentTrns);
        
        new PrefStore(this);
        
        // Any exception while filling the views is printed and swallowed, so the two click
        // listeners below are still attached.
        try {
             
             if (getIntent().hasExtra("object")) {
            	 brandDetails= (Ad2) getIntent().getExtras().get("object");
                  if (brandDetails != null) {
                	   Toolbar mToolbar;
		      		    String cityName=brandDetails.cityName;
		      		   mToolbar = (Toolbar) findViewById(R.id.actiontoolbar);
		          		// The toolbar is set up only if the layout contains it; a null subtitle, a
		          		// transparent icon and a null logo leave the city name and the up arrow as
		          		// its only content.
		          		if (mToolbar != null) {
		          	      setSupportActionBar(mToolbar);
		          	     getSupportActionBar().setTitle(cityName);
		          	     getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		          	     getSupportActionBar().setSubtitle(null);
		          	     getSupportActionBar().setIcon(android.R.color.transparent);
		          	     getSupportActionBar().setLogo((Drawable) null);
		          	   }
		          		
                	 			
                	 // The add-transaction image is made visible only on this path, when brand
                	 // details were found.
                	 addTransactionButton.setVisibility(View.VISIBLE);
                	 ImageLoader.loadImage(brandImage, brandDetails.imgUrl, R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000);
                	 ImageLoader.loadImage(barCodeImage, brandDetails.barCode, R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000);
                	 
                	 // For points 120 the text reads "120" on one line and "Points" on the next.
                	 pointsText.setText(brandDetails.points+"\nPoints");
                	 // Old rows are cleared first, and the header is hidden until the check below
                	 // finds at least one transaction.
                	 transactionsLayout.removeAllViews();
                	 recentTransText.setVisibility(View.GONE);
                	 if(brandDetails.transactions!=null && brandDetails.transactions.size()>0){
                		 recentTransText.setVisibility(View.VISIBLE);
                		 for(int i=0;i<brandDetails.transactions.size();i++){
                			 // Rows are appended in list order, each built from the date, value,
                			 // status and image URL of one transaction.
                			 addTransactionItem(brandDetails.transactions.get(i).date, brandDetails.transactions.get(i).value, brandDetails.transactions.get(i).status, brandDetails.transactions.get(i).imgUrl);
                		 }
                	 }


                  }
             }
        } 
        catch (Exception e) {
			e.printStackTrace();
		}
        
        addTransactionButton.setOnClickListener(new LoyaltyAddTransactionClickListener(this));
        backLayout.setOnClickListener(new ViewLoyaltyCloseListener(this));
        
    }
    
    public static Ad2 getBrandDetails(ViewLoyaltyActivity activity){
    	return activity.brandDetails;
    }

    /** adds one transaction row to the recent transactions section */
    public final void addTransactionItem(String dateText, String purchaseValueText, String statusText,String imgUrl) {

        LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View transactionItemLayout = mInflater.inflate(R.layout.listitem_transactions,null);

        TextView dateTxt = (TextView) transactionItemLayout.findViewById(R.id.tv_Date);
        // Concatenating with "" turns a null date into the text "null" instead of throwing.
        dateTxt.setText(""+dateText);

        TextView purchaseVlTxt = (TextView) transactionItemLayout.findViewById(R.id.tv_Value);
        purchaseVlTxt.setText(purchaseValueText+"\nPoints");

        TextView statusTxt = (TextView) transactionItemLayout.findViewById(R.id.tv_Status);
        statusTxt.setText(""+statusText);
        
        // Unlike the concatenation above, this call needs a non-null statusText; any case of
        // "approved" gets the green colour.
        if(statusText.equalsIgnoreCase("Approved")){
        	UiHelper.setTextColorForContext(this, R.color.green_text_color, statusTxt);
        }

        ImageView billImageView=(ImageView) transactionItemLayout.findViewById(R.id.iv_BillImage);
        ImageLoader.loadImage(billImageView, imgUrl, R.mipmap.pre_loading_banner, 24*60*60*1000);
        // The click listener gets the same URL that was just loaded into this row's image.
        billImageView.setOnClickListener(new ImageClickListener(ViewLoyaltyActivity.this,imgUrl));
        transactionsLayout.addView(transactionItemLayout);

    }
    
	
		
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
			// Runs after super.onBackPressed; FLAG_ACTIVITY_CLEAR_TOP closes any activities above
			// an existing brand home page in the task and delivers this intent, carrying
			// brandDetails, to it.
			Intent i=new Intent(ViewLoyaltyActivity.this,LoyaltyBrandHomePageActivity.class);
			i.putExtra("object", brandDetails);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		
	}
	
	 @Override
	  public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean result = true;
		 int itemId = menuItem.getItemId();
		 // android.R.id.home is the up button enabled in onCreate, so it follows the same back
		 // path; any other item returns false so default menu handling can run.
		 if (itemId == android.R.id.home) {
			 onBackPressed();
		 } else {
			 result = false;
		 }
		 return result;
	  }
}
