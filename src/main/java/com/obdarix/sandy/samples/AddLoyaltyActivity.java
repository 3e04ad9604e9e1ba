/*
 * Registers a loyalty card for a chosen brand. The user gives a phone number or a card number, and
 * the brand ids travel with the request. onCreate takes the brand from the launching intent,
 * pre-fills the phone field from a decrypted stored value and requests the loyalty brand list.
 * Server replies reach onResultEvent. The brand list becomes a popup whose item clicks overwrite
 * the brand fields. The create reply opens an AlertRunnable dialog whose extra value ("loyalty" or
 * "form") goes to the yes-button listener. The loading dialog and its rotation animator are shared
 * between requests, and any older animator is cancelled before a new one is stored.
 */
package com.obdarix.sandy.samples;


import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.alert.AnimatorCancelListener;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.alert.ServiceRequester;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.listing.BrandSpinnerAdapter;
import app.model.BrandItem;
import app.notify.AddLoyaltyDialog;
import app.listeners.AddLoyaltyDismissListener;
import app.listeners.AddLoyaltyDismissRunnable;
import app.listeners.AddLoyaltyFinishClickListener;
import app.listeners.AddLoyaltyItemSelectedListener;
import app.listeners.LoyaltyRouteListener;
import app.api.ApiEndpoint;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.UiHelper;
import app.util.NetworkUtils;

public class AddLoyaltyActivity extends AppCompatActivity implements ResponseListener, View.OnClickListener {

	public TextView brandNameView ;
	public EditText phoneField, cardField;
	public LinearLayout brandNameLayout ;
	public Button uploadButton ;
	public ArrayList<BrandItem> brandList ; 
	public PopupWindow brandPopup ;
	/**
	 * Brand id, vendor id and store id sent with the create request. They are set from the
	 * intent's brand or from a popup pick, and stay null if neither happens.
	 */
	public String brandCode, brandType, brandExtra ;
	public BrandItem brand ;
	public Dialog loadingDialog ;
	/**
	 * Endlessly repeating loading animator, kept so it can be cancelled when a new one replaces it
	 * or when the activity is destroyed.
	 */
	private ObjectAnimator loadingAnimator;
	public AddLoyaltyDialog alertDialog ;
	public ImageView insideImage;
	/**
	 * Taken in onCreate and used by AlertRunnable to inflate each alert layout.
	 */
	public LayoutInflater inflater = null;

	public RelativeLayout backLayout;
	public Spinner brandSpinner;
	public PrefStore preferences;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_loyalty_uoload:
			boolean checkFlag = true;

			// Only one of the two numbers is needed; the request is blocked only when both fields
			// are empty.
			if (phoneField.length() == 0 && cardField.length() == 0) {
				showAlertDialog(this, "Alert !", "Please Enter Phone/ Card Number", "OK", "", "");
				checkFlag = false;
			}

			if (checkFlag) {
				// When NetworkUtils.isNetworkAvailable(this) is false, the no-internet alert is shown and no request is made.
				if (!NetworkUtils.isNetworkAvailable(this)) {
					showAlertDialog(this, "Alert !", "No Internet Connection \n Please Try Again.", "OK", "", "");
				} else {
					ApiRequests webService = new ApiRequests(this, this);
					// Loading is shown only when the request was actually started; the reply
					// arrives in onResultEvent as WS_CREATE_USER_LOYALITY.
					if (webService.createUserLoyalty(preferences.getString(PrefStore.userId, ""), brandCode, brandType, brandExtra, phoneField.getText().toString().trim(), cardField.getText().toString().trim())) {
						showLoading();
					}
				}
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The inflater is captured before setContentView, so alerts raised later in onCreate can
		// inflate their layouts.
		inflater = getLayoutInflater();

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_loyalty);

		preferences = new PrefStore(this);
		brandNameLayout = (LinearLayout) findViewById(R.id.ll_brandname);
		ImageView brandArrow = (ImageView) findViewById(R.id.iv_BrandArrow);
		brandNameView = (TextView) findViewById(R.id.tv_BrandName);
		phoneField = (EditText) findViewById(R.id.et_PhoneNum);
		cardField = (EditText) findViewById(R.id.et_CardNum);
		uploadButton = (Button) findViewById(R.id.btn_loyalty_uoload);
		backLayout = (RelativeLayout) findViewById(R.id.rlBack);
		brandSpinner = (Spinner)findViewById(R.id.sp_brands);
		uploadButton.setOnClickListener(this);

		// Any exception here, such as no extras, no "object" entry or a decrypt failure, is
		// swallowed. The brand name and phone are then left blank and the brand ids stay null.
		try{
			brand = (BrandItem) getIntent().getExtras().get("object");
			brandNameView.setText(brand.brandName);
			this.brandCode = brand.brandId;
			this.brandType = brand.vendorId;
			this.brandExtra = brand.storeId;

			// The value stored under key "I" in default shared preferences is passed to
			// ApiHelper's decrypt together with the stored phone-number preference. The result
			// fills the phone field, and the cursor is moved to its end.
			String mobile = PreferenceManager.getDefaultSharedPreferences(this).getString("I", "");
			phoneField.setText(""+ApiHelper.getInstance().decrypt(mobile, preferences.getString(PrefStore.phoneNum, "")));
			phoneField.setSelection(phoneField.getText().length());
		}catch(Exception e){}

		// Loading brands
		if (!NetworkUtils.isNetworkAvailable(this)){
			showAlertDialog(this, "Alert !", "No Internet Connection \n Please Try Again.", "OK", "", "");
		}else{
			ApiRequests webService = new ApiRequests(this, this);
			// The brand list request goes through ServiceRequester with an empty parameter string
			// and the device key from the request object's settings.
			if (new ServiceRequester(webService.context, webService).startConnection(ApiEndpoint.WS_GET_LOYALTY_BRANDS, "", webService.settings.getString(PrefStore.deviceKey, ""))) {
				showLoading();
			}
		}

		brandSpinner.setOnItemSelectedListener(new AddLoyaltyItemSelectedListener(this)); 
		backLayout.setOnClickListener(new AddLoyaltyFinishClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Cancels the infinitely repeating animator so it does not keep running after the activity
		// is gone.
		if (loadingAnimator != null)
			loadingAnimator.cancel();
		super.onDestroy();
	}



	@SuppressWarnings("unchecked")
	@Override public void onResultEvent(RequestHolder r) {
		switch(r.request){
		case WS_GET_LOYALTY_BRANDS:
			// A failed brand request closes loading, shows the payload as the error text and
			// returns early; the trailing hideLoading is not needed here.
			if (r.flagged){
				hideLoading();
				try {
					String error = (String) r.payload;
					showAlertDialog(this, "Alert!", error, "OK", "", "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}else{
				brandList = (ArrayList<BrandItem>) r.payload;

				// The popup is built only for a non-empty list. Its width is the brand row's width
				// at the moment the reply arrives.
				if (brandList != null && brandList.size() > 0) {

					brandPopup = createBrandPopup();
				}
			}
			break;

		case WS_CREATE_USER_LOYALITY:

			// A flagged create reply shows nothing; it only falls through to hideLoading below.
			if (!r.flagged)
			{
				String msgBack = (String) r.payload;
				try{
					JSONObject obj = new JSONObject(msgBack);
					if (obj.getString("ResultType").startsWith("$200"))
					{
						String res = obj.getString("Response");
						// Response "1" gives a plain success alert tagged "loyalty". "2" gives the
						// same message with a "Submit Form" button tagged "form". Any other value
						// shows no alert.
						if( res.equalsIgnoreCase("1")){
							showAlertDialog(this, "Success!", "Loyalty Created Successfully!", "OK", "", "loyalty");
						}
						else if( res.equalsIgnoreCase("2"))
						{
							showAlertDialog(this, "Alert !", "Loyalty Created Successfully!", "Submit Form", "", "form");
						}
					}
					else if (obj.getString("ResultType").startsWith("$100"))
					{
						String err = obj.getString("ResultType");
						// For "$100-Card already linked" the alert shows "Card already linked".
						// Without a "-" the full ResultType is shown.
						err = err.substring(err.indexOf("-") + 1);
						showAlertDialog(this, "Alert !", err, "OK", "", "");
					}
					else if (obj.getString("ResultType").startsWith("$300"))
					{
						String err = obj.getString("ResultType");
						err = err.substring(err.indexOf("-") + 1);
						showAlertDialog(this, "Alert !", err, "OK", "", "");
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
			break;

		default:
			// Unknown request types return before hideLoading, so they leave any loading dialog as
			// it is.
			return;
		}
		hideLoading();

	}

	@Override public void onBackPressed() {
		// After the default back handling, this screen is finished and the brand selection screen
		// is started in its place.
		super.onBackPressed();
		Intent loyaltyIntent = new Intent(this, LoyaltySelectBrandActivity.class);
		finish();
		startActivity(loyaltyIntent);
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return false;

	}

	public void showAlertDialog(Context context, String title, String body,
			String yesBtnText, String noBtnText, String value) {
		// Posts to the UI thread so replies from request callbacks can raise alerts. These alerts
		// can never be cancelled by the user.
		runOnUiThread(new AlertRunnable(context, title, body, yesBtnText, noBtnText, value, false));
	}

	/**
	 * 
	 * Runnable class to show alert dialog box
	 */
	public class AlertRunnable implements Runnable {
		public final AddLoyaltyActivity activity = AddLoyaltyActivity.this;
		public String title;
		public String body;
		public String yesText;
		public String noText;
		public boolean cancelable = false;
		/**
		 * Passed to the yes-button listener through getExtraValue. The constructor turns null into
		 * "", so readers never get null.
		 */
		public String extraValue="";

		public AlertRunnable(Context context, String title, String body,
				String yesText, String noText, String extraValue, boolean isCancelable) {
			super();

			this.title = title;
			this.body = body;
			this.yesText = yesText;
			this.noText = noText;
			this.cancelable = isCancelable;
			if(extraValue != null)
				this.extraValue = extraValue;
			else
				this.extraValue = "";
		}

		@SuppressWarnings("deprecation")
		@Override public void run() {
			// Any alert already showing is dismissed first, so each call leaves one alert on
			// screen.
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			View alertView = inflater.inflate(R.layout.custom_dialog, null);
			// Width comes from the stored device width, or 720 if none is stored. -2 is
			// ViewGroup.LayoutParams.WRAP_CONTENT for the height.
			alertDialog = new AddLoyaltyDialog(AddLoyaltyActivity.this, alertView, getPreferences(AddLoyaltyActivity.this).getInt(PrefStore.deviceWidth, 720), -2, false, 1);

			alertDialog.setCancelable(cancelable);
			TextView titleTextView = (TextView) alertView.findViewById(R.id.tvAlertTitle);
			TextView bodyTextView = (TextView) alertView.findViewById(R.id.tvAlertMessage);
			TextView yesButtonTextView = (TextView) alertView.findViewById(R.id.tvYesButton);
			TextView noButtonTextView = (TextView) alertView.findViewById(R.id.tvNoButton);

			LinearLayout yesButtonLayout = (LinearLayout) alertView.findViewById(R.id.llYesClick);
			LinearLayout noButtonLayout = (LinearLayout) alertView.findViewById(R.id.llNoClick);
			// An empty title leaves the layout's own title text in place.
			if (!title.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title, titleTextView);
			}
			UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), body, bodyTextView);
			// A null or empty button label hides that button's whole layout. A single-button alert
			// passes "" as noText.
			if (yesText != null && !yesText.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), yesText, yesButtonTextView);


			} else {
				yesButtonLayout.setVisibility(View.GONE);
			}
			if (noText != null && !noText.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), noText, noButtonTextView);


			} else {
				noButtonLayout.setVisibility(View.GONE);
			}
			// Both listeners receive this runnable, so they can read its extraValue and reach the
			// activity through its activity field.
			yesButtonLayout.setOnClickListener(new LoyaltyRouteListener(this));
			noButtonLayout.setOnClickListener(new AddLoyaltyDismissListener(this));
			// Errors while showing the dialog are ignored, leaving no alert on screen.
			try {
				if (!alertDialog.isShowing()) {
					alertDialog.showIfActive();

				}
			} catch (Exception e) {
			}
		}

		public static String getExtraValue(AlertRunnable alertRunnable) {
			return alertRunnable.extraValue;
		}
	}

	public void hideLoading() {
		runOnUiThread(new AddLoyaltyDismissRunnable(this));
	}

	/**
	 * Picking a brand closes the popup and copies the item's name, brand, vendor and store ids into the fields the
	 * upload request sends.
	 */
	public class BrandItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The cast requires the clicked row's context to be an AddLoyaltyActivity.
			AddLoyaltyActivity activity = (AddLoyaltyActivity) view.getContext();
			Animation fadeInAnimation = AnimationUtils.loadAnimation(view.getContext(), android.R.anim.fade_in);
			fadeInAnimation.setDuration(10);
			view.startAnimation(fadeInAnimation);
			PopupWindow popup = activity.getBrandPopup(activity);
			popup.dismiss();
			TextView nameView = activity.getBrandNameView(AddLoyaltyActivity.this);
			// position indexes brandList directly, as the popup's adapter was built from that same
			// list.
			nameView.setText(((BrandItem) getBrandList(AddLoyaltyActivity.this).get(position)).brandName);
			AddLoyaltyActivity.this.setBrandCode(AddLoyaltyActivity.this, ((BrandItem) getBrandList(AddLoyaltyActivity.this).get(position)).brandId);
			AddLoyaltyActivity.this.setBrandType(AddLoyaltyActivity.this, ((BrandItem) getBrandList(AddLoyaltyActivity.this).get(position)).vendorId);
			AddLoyaltyActivity.this.setBrandExtra(AddLoyaltyActivity.this, ((BrandItem) getBrandList(AddLoyaltyActivity.this).get(position)).storeId);
		}
	}


	/**
	 * 
	 * Create the Popup window for Brand items
	 */
	public PopupWindow createBrandPopup() {
		PopupWindow brandView = new PopupWindow(this);
		ListView brandList = new ListView(this);
		brandList.setDividerHeight(0);
		brandList.setAdapter(new BrandSpinnerAdapter(this, this.brandList, "loyalty"));
		brandList.setOnItemClickListener(new BrandItemClickListener());
		// A focusable popup takes key and touch focus. Together with the non-null transparent
		// background set below, this lets touches outside or the back key close it.
		brandView.setFocusable(true);
		brandView.setWidth(brandNameLayout.getWidth());


		brandView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		brandView.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 


		brandView.setContentView(brandList);

		return brandView;
	}

	/**
	 * 
	 * Code to show loading
	 */
	public void showLoading() {
		runOnUiThread(new LoadingRunnable());
	}

	/**
	 * 
	 * Runnable class to show loading
	 */
	class LoadingRunnable implements Runnable {
		@SuppressWarnings("deprecation") @Override public void run() {
			try{
				// The dialog is created once and reused; each call resets its content view, so the
				// image lookups below find fresh views.
				if (loadingDialog == null)
					loadingDialog = new Dialog(AddLoyaltyActivity.this, R.style.Theme_Dialog_Translucent);
				loadingDialog.setContentView(R.layout.loading);
				loadingDialog.setCancelable(false);
				loadingDialog.show();
				AddLoyaltyActivity.this.passImageView(AddLoyaltyActivity.this, (ImageView) loadingDialog.findViewById(R.id.ivOutsideImage));
				insideImage = (ImageView) loadingDialog.findViewById(R.id.ivinsideImage);
				Animation rotateAnimation = AnimationUtils.loadAnimation(AddLoyaltyActivity.this, R.anim.rotate_x_axis);
				AddLoyaltyActivity.this.passRotateAnimation(AddLoyaltyActivity.this, rotateAnimation);
				Animation refresh = AnimationUtils.loadAnimation(AddLoyaltyActivity.this, R.anim.rotate);
				AddLoyaltyActivity.this.passAnimation(AddLoyaltyActivity.this, refresh);
				// Spins the inner image around its vertical axis, one full 0 to 360 degree turn
				// every 1000 ms, repeating forever.
				ObjectAnimator anim = ObjectAnimator.ofFloat(getInsideImage(AddLoyaltyActivity.this), "rotationY", 0.0f, 360f);
				anim.setDuration(1000);
				anim.setInterpolator(new AccelerateDecelerateInterpolator());
				anim.setRepeatCount(ValueAnimator.INFINITE);
				// A previous animator is cancelled before being replaced, so repeated showLoading
				// calls never leave two spins running.
				if (loadingAnimator != null)
					loadingAnimator.cancel();
				loadingAnimator = anim;
				loadingDialog.setOnDismissListener(new AnimatorCancelListener(anim));
				anim.start();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Static helpers that return their argument unchanged and store nothing.
	 */
	public static Animation passAnimation(AddLoyaltyActivity addLoyaltyActivity, Animation refresh2) {
		return refresh2;
	}

	public static Animation passRotateAnimation(AddLoyaltyActivity addLoyaltyActivity, Animation rotateAnimation2) {
		return rotateAnimation2;
	}

	public static ImageView passImageView(AddLoyaltyActivity addLoyaltyActivity, ImageView imageView1) {
		return imageView1;
	}

	public static TextView getBrandNameView(AddLoyaltyActivity addLoyaltyActivity) {
		return addLoyaltyActivity.brandNameView;
	}

	/**
	 * Static setters store the value on the given activity and return that same value.
	 */
	public static String setBrandCode(AddLoyaltyActivity addLoyaltyActivity, String brandCode2) {
		addLoyaltyActivity.brandCode = brandCode2;
		return brandCode2;
	}

	public static PopupWindow getBrandPopup(AddLoyaltyActivity activity) {
		return activity.brandPopup;
	}

	public static ArrayList getBrandList(AddLoyaltyActivity activity) {
		return activity.brandList;
	}

	public static String setBrandType(AddLoyaltyActivity activity, String brandType2) {
		activity.brandType = brandType2;
		return brandType2;
	}

	public static String setBrandExtra(AddLoyaltyActivity activity, String brandExtra2) {
		activity.brandExtra = brandExtra2;
		return brandExtra2;
	}

	public static PrefStore getPreferences(AddLoyaltyActivity addLoyaltyActivity) {
		return addLoyaltyActivity.preferences;
	}

	public static BrandItem getBrand(AddLoyaltyActivity addLoyaltyActivity) {
		return addLoyaltyActivity.brand ;
	}

	public static ImageView setInsideImage(AddLoyaltyActivity addLoyaltyActivity,
			ImageView findViewById) {
		addLoyaltyActivity.insideImage = findViewById;
		return findViewById;
	}

	public static ImageView getInsideImage(AddLoyaltyActivity addLoyaltyActivity) {
		return addLoyaltyActivity.insideImage;
	}
}
