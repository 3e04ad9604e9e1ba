/*
 * Shows the outcome of a payment from the "from" extra. "fail" or "abort" in any case shows the
 * failure layout and hides the home control; any other value, or no extra, shows the success
 * layout. The home, continue-shopping and OK controls get listeners that receive this activity,
 * and back always returns to AllProductsActivity.
 */
package com.obdarix.sandy.samples;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.listeners.AllProductsNavigateClickListener;
import app.listeners.GoToProductsClickListener;
import app.listeners.HomeNavigateClickListener;

import com.obdarix.sandy.R;

public class PaymenySuccessActivity extends Activity {
	
	public RelativeLayout homeLayout;
	
	public TextView continueShoppingText;
	public TextView transMessageText;
	
	public LinearLayout successLayout;
	public LinearLayout failureLayout;
	
	public Button okButton;
	
	/**
	 * Defaults to empty, which selects the success layout when no extra is given.
	 */
	public String fromStatus = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_paymentsuccess);
		
		homeLayout = (RelativeLayout) findViewById(R.id.rlHome);
		
		successLayout = (LinearLayout) findViewById(R.id.llSuccess);
		failureLayout = (LinearLayout) findViewById(R.id.llFailure);
		
		okButton = (Button) findViewById(R.id.btn_ok);
		
		continueShoppingText = (TextView) findViewById(R.id.tvContinueShopping);
		
		transMessageText = (TextView) findViewById(R.id.tvTransMessage);
		
		if (getIntent().hasExtra("from")) {
			fromStatus = getIntent().getStringExtra("from");
		}
		
		if (fromStatus.equalsIgnoreCase("fail") || fromStatus.equalsIgnoreCase("abort")) {
			successLayout.setVisibility(View.GONE);
			homeLayout.setVisibility(View.GONE);
			
			failureLayout.setVisibility(View.VISIBLE);
			
			// Only an abort changes the message; for "fail" the layout's own text stays.
			if (fromStatus.equalsIgnoreCase("abort")) {
				transMessageText.setText("Your transaction is Aborted");
			}
		} else {
			successLayout.setVisibility(View.VISIBLE);
			homeLayout.setVisibility(View.VISIBLE);
			
			failureLayout.setVisibility(View.GONE);
		}
		
		homeLayout.setOnClickListener(new HomeNavigateClickListener(this));
		
		continueShoppingText.setOnClickListener(new AllProductsNavigateClickListener(this));
		
		okButton.setOnClickListener(new GoToProductsClickListener(this));
		
	}
	
	@Override
	public void onBackPressed() {
		
		Intent homeIntent = new Intent(this, AllProductsActivity.class);
		
		// FLAG_ACTIVITY_CLEAR_TOP closes the activities above an existing AllProductsActivity in
		// the task, and finish() then removes this screen as well.
		homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		startActivity(homeIntent);
		
		finish();
		
	}

}
