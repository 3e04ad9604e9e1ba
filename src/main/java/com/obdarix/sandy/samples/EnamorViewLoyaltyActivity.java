/*
 * onCreate reads the Ad2 extra, clears dynamicLayout and appends one row per transaction through
 * addTransactionView. An empty or null transaction list swaps the scroll view for the no-data
 * text. The back row, the back key and the home menu item each close the screen.
 */
package com.obdarix.sandy.samples;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.image.ImageLoader;
import app.listeners.CloseLoyaltyListener;
import app.listeners.ImageOpenClickListener;
import app.model.Ad2;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

/**
 * Lists the transactions of the brand card (Ad2) passed as the "object" extra, one inflated row each.
 */
public class EnamorViewLoyaltyActivity extends AppCompatActivity {
	public Ad2 loyaltyData;
	public LinearLayout dynamicLayout;
	public ScrollView scrollView;
	public TextView noDataText;
	public RelativeLayout backLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enamor_viewloyalty);
		dynamicLayout = (LinearLayout) findViewById(R.id.dynamic_layout);
		backLayout = (RelativeLayout) findViewById(R.id.rlBack);
		noDataText = (TextView) findViewById(R.id.tvNoData);
		this.scrollView = (ScrollView) findViewById(R.id.svScroll);
		try {
			// With no extra or a null object, neither view's visibility is touched, so the layout
			// defaults apply.
			if (getIntent().hasExtra("object")) {
				loyaltyData = (Ad2) getIntent().getExtras().get("object");
				if (loyaltyData != null) {
					this.scrollView.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.GONE);
					dynamicLayout.removeAllViews();
					if (loyaltyData.transactions != null && loyaltyData.transactions.size()>0) {
						for (int i = 0; i < loyaltyData.transactions.size(); i++) {
							addTransactionView(loyaltyData.transactions.get(i).date,loyaltyData.transactions.get(i).value,loyaltyData.transactions.get(i).status,loyaltyData.transactions.get(i).imgUrl);
						}
					} else {
						this.scrollView.setVisibility(View.GONE);
						noDataText.setVisibility(View.VISIBLE);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		backLayout.setOnClickListener(new CloseLoyaltyListener(this));
	}

	/**
	 * Concatenating with "" turns a null date or status into the text "null". A null status then
	 * throws at equalsIgnoreCase, and onCreate's catch stops any rows not yet added.
	 */
	public final void addTransactionView(String date, String points,String status, String imageUrl) {
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View loyaltyView = li.inflate(R.layout.listitem_enamor_transactions, null);
		TextView dateText = (TextView) loyaltyView.findViewById(R.id.tv_Date);
		dateText.setText(""+date);
		TextView pointsText = (TextView) loyaltyView.findViewById(R.id.tv_Value);
		pointsText.setText(points+"\nPoints");
		TextView statusText = (TextView) loyaltyView.findViewById(R.id.tv_Status);
		statusText.setText(""+status);
		// Only "Approved", in any letter case, turns green; every other status keeps the layout's
		// color.
		if(status.equalsIgnoreCase("Approved")) {
			UiHelper.setTextColorForContext(this, R.color.green_text_color, statusText);
		}		
		ImageView billImage = (ImageView) loyaltyView.findViewById(R.id.iv_BillImage);
		// Shows pre_loading_banner as the placeholder; the last argument is one day in
		// milliseconds.
		ImageLoader.load(billImage, imageUrl, R.mipmap.pre_loading_banner, (long) (24 * 60 * 60 * 1000));
		billImage.setOnClickListener(new ImageOpenClickListener(EnamorViewLoyaltyActivity.this,imageUrl));
		dynamicLayout.addView(loyaltyView);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return false;
	}
}
