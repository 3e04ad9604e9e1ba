/*
 * Shows a payment screen in the base activity's middle area titled "WHAM!". The shared header and
 * footer are hidden, and so are most of the layout's own top-bar items. The activity handles its
 * own clicks: the side-menu icon toggles the drawer, and the pay area opens PaymenySuccessActivity
 * without extras, which that screen treats as a success.
 */
package com.obdarix.sandy.samples;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;

import com.obdarix.sandy.R;

public class PayAmountActivity extends BaseActivity implements View.OnClickListener {
	
	public RelativeLayout rootLayout;
	
	public RelativeLayout cartLayout;
	public RelativeLayout wishListLayout;
	
	public LinearLayout payLayout;
	public LinearLayout productsCountLayout;
	public LinearLayout whamsLayout;
	
	public ImageView sideMenuIcon;
	public ImageView searchIcon3;
	
	public TextView titleText;
	
	@Override
	public void initViews() {
		
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		
		rootLayout = (RelativeLayout) layoutInflater.inflate(R.layout.activity_pay, null);
		
		payLayout = (LinearLayout) rootLayout.findViewById(R.id.llPay);
		productsCountLayout = (LinearLayout) rootLayout.findViewById(R.id.llProductsCount);
		whamsLayout = (LinearLayout) rootLayout.findViewById(R.id.llWhams);
		
		cartLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlCart);
		wishListLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlWishList);
		
		sideMenuIcon = (ImageView) rootLayout.findViewById(R.id.ivSideMenu);
		searchIcon3 = (ImageView) rootLayout.findViewById(R.id.ivSearch);
		
		titleText = (TextView) rootLayout.findViewById(R.id.tvTitle);
		
		TextView tvProductsCount = (TextView) rootLayout.findViewById(R.id.tvWhams);
		
		// Only the side-menu icon, title and pay area remain visible from this layout's bar and
		// counters.
		productsCountLayout.setVisibility(View.GONE);
		whamsLayout.setVisibility(View.GONE);
		wishListLayout.setVisibility(View.GONE);
		cartLayout.setVisibility(View.GONE);
		searchIcon3.setVisibility(View.GONE);
		
		titleText.setText("WHAM!");
		
		sideMenuIcon.setOnClickListener(this);
		
		payLayout.setOnClickListener(this);
		
		UiHelper.addViewWithSize(MATCH_PARENT, MATCH_PARENT, middleLayout, rootLayout);
		
	}

	@Override
	public void onClick(View view) {

		int viewId = view.getId();
		
		// Resource ids used as case labels must be constants, which holds in an application module
		// but not in a library module.
		switch (viewId) {
		case R.id.ivSideMenu:
			// Toggle the side menu
			if (drawerLayout.isDrawerOpen(sideMenuView)) {
				drawerLayout.closeDrawer(sideMenuView);
			} else {
				drawerLayout.openDrawer(sideMenuView);
			}
			break;
			
		case R.id.llPay:
			startActivity(new Intent(this, PaymenySuccessActivity.class));
			break;

		default:
			break;
		}
		
	}

}
