/*
 * Runs a checkout screen for a single product. It reads a Product2 from the launching intent,
 * shows the struck-through MRP, the discounted price with points, the delivery charge and the
 * total, then asks the server for the user's saved addresses. The addresses fill the nested
 * AddressAdapter, whose getView publishes the row at selectedPosition as selectedAddress. Tapping
 * place-order sends that address and the total through ApiRequests. Every server reply arrives in
 * onResultEvent, which dispatches on the request type; a successful order reply hands its UOId and
 * OrderNo to startPayment, which opens NonSemiWebViewActivity.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.AddressDeleteClickListener;
import app.listeners.BaseActivity;
import app.listeners.DialogDismissListener3;
import app.listeners.PlaceOrderCheckedListener;
import app.listeners.PlaceOrderClickListener;
import app.listeners.PlaceOrderConfirmClickListener;
import app.listeners.PlaceOrderRemoveClickListener;
import app.location.LocationTracker;
import app.model.Address2;
import app.model.Product2;
import app.notify.PopupDialog;

import com.obdarix.sandy.R;
import com.obdarix.sandy.weblistners.NonSemiWebViewActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONObject;
import app.util.NetworkUtils;

/**
 * Activity that is both the click handler for its own views and the ResponseListener for every
 * ApiRequests call it makes, so all async results return to onResultEvent.
 */
public class PlaceYourOrderActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	public RelativeLayout rootLayout, wishListLayout, cartLayout;
	public TextView titleText, mainText, mrpText, offerPriceText,
			orderTotalText, deliveryChargesText, addEmailFooterText,
			addEmail1Text;
	public ImageView productImage, sideMenuButton, searchButton;
	/**
	 * Filled from the intent extra "object" in initViews; if that extra is absent it stays null
	 * and the price fields keep their defaults.
	 */
	public Product2 order;
	public ApiRequests apiClient;
	public PrefStore prefs;
	public ListView addressList;
	public LinearLayout placeOrderLayout, productsCountLayout, pointsLayout,
			addNewAddressLayout, addNewAddressLayout1;
	public EditText nameField, phoneField, emailField, pincodeField,
			addressField;

	/**
	 * Set only through setSelectedAddress when AddressAdapter renders its selected row; placeOrder
	 * reads its id, so it must be set before the place-order tap.
	 */
	public Address2 selectedAddress;

	public Button proceedButton;

	public CheckBox saveCheckBox;

	/**
	 * Read and written here only through the static getSelectedId and setSelectedId.
	 */
	public String selectedId = "0";

	public View footerView;
	/**
	 * Stays 0 when the product's delCharge is not positive, so discountedPrice + deliveryCharge is
	 * always the payable total.
	 */
	public double deliveryCharge = 0.0;
	/**
	 * Worked example: mrp "500" and lessMrp "100" give 400.0; with delCharge "50" the total shown
	 * and sent is 450.0.
	 */
	public double discountedPrice = 0.0;
	public ArrayList<Address2> addresses;
	/**
	 * Replaced by a new instance each time the address list loads or an address is deleted.
	 */
	public AddressAdapter addressAdapter;

	@Override
	public void onBackPressed() {

		// Back simply closes the screen; nothing pending is cancelled here.
		finish();
	}

	@Override
	public void initViews() {

		// The base header and footer are hidden because the inflated layout carries its own title
		// bar, cart, search and side-menu views.
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		rootLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.activity_place_your_order, null);

		placeOrderLayout = (LinearLayout) rootLayout
				.findViewById(R.id.llPlaceyourorder);

		cartLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlCart);
		wishListLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.rlWishList);
		productImage = (ImageView) rootLayout.findViewById(R.id.imgProduct);
		sideMenuButton = (ImageView) rootLayout.findViewById(R.id.ivSideMenu);
		searchButton = (ImageView) rootLayout.findViewById(R.id.ivSearch);
		titleText = (TextView) rootLayout.findViewById(R.id.tvTitle);
		mainText = (TextView) rootLayout.findViewById(R.id.tv_maintext);
		mrpText = (TextView) rootLayout.findViewById(R.id.tvMRP);
		offerPriceText = (TextView) rootLayout.findViewById(R.id.tvOfferPrice);
		orderTotalText = (TextView) rootLayout.findViewById(R.id.tvOrderTotal);
		deliveryChargesText = (TextView) rootLayout
				.findViewById(R.id.tvDeliveryCharges);
		addEmail1Text = (TextView) rootLayout.findViewById(R.id.tvAddEmail1);
		productsCountLayout = (LinearLayout) rootLayout
				.findViewById(R.id.llProductsCount);
		pointsLayout = (LinearLayout) rootLayout.findViewById(R.id.llWhams);

		addNewAddressLayout1 = (LinearLayout) rootLayout
				.findViewById(R.id.llAddNewAddress1);
		addressList = (ListView) rootLayout.findViewById(R.id.lvAddress);
		// The footer is inflated against addressList with attachToRoot false, so it gets ListView
		// layout params without being attached twice.
		footerView = layoutInflater.inflate(R.layout.action_redeem_footer,
				addressList, false);
		addNewAddressLayout = (LinearLayout) footerView
				.findViewById(R.id.llAddNewAddress);
		addEmailFooterText = (TextView) footerView
				.findViewById(R.id.tvAddEmail);

		// The footer is added before any adapter is set (that happens in the WS_GET_USER_ADRS
		// reply); null data and false keep it from being selectable.
		addressList.addFooterView(footerView, null, false);

		apiClient = new ApiRequests(this, this);
		prefs = new PrefStore(this);
		cartLayout.setVisibility(View.GONE);
		wishListLayout.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		productsCountLayout.setVisibility(View.GONE);
		pointsLayout.setVisibility(View.GONE);
		titleText.setText("ZOOMA!");

		// Any failure here, such as a non-numeric mrp, jumps to the catch and also skips the
		// address request; the click listeners below are still attached.
		try {
			if (getIntent().hasExtra("object")) {
				order = (Product2) getIntent().getExtras().get("object");
			}

			if (order != null) {
				mainText.setText(order.title);
				mrpText.setText("Rs."
						+ String.format("%.2f",
								Double.parseDouble(order.mrp)));

				// Adding STRIKE_THRU_TEXT_FLAG to the existing flags crosses out the MRP so that
				// the offer price below reads as the real price.
				mrpText.setPaintFlags(mrpText.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
				// lessMrp is the amount taken off the MRP, not the final price.
				discountedPrice = Double.parseDouble(order.mrp)
						- Double.parseDouble(order.lessMrp);
				offerPriceText.setText("Rs."
						+ String.format("%.2f",
								discountedPrice) + " + "
						+ order.points + " ZOOMAS");
				// A zero or negative charge shows "Free" and leaves deliveryCharge at 0.
				if (Double.parseDouble(order.delCharge) > 0) {
					deliveryChargesText.setText("Rs."
							+ String.format("%.2f", Double
									.parseDouble(order.delCharge)));
					deliveryCharge = Double.parseDouble(order.delCharge);
				} else {
					deliveryChargesText.setText("Free");

				}
				orderTotalText.setText("Rs."
						+ String.format("%.2f",
								discountedPrice
										+ deliveryCharge));
				ImageLoader
				.loadImage(productImage,
						order.imgUrl,
						R.mipmap.pre_loading_list,
						86400000);

			}
			addEmailFooterText.setText("Add a New Address");
			addEmail1Text.setText("Add a New Address");

			// A true return means the request was sent, so a loader is shown until onResultEvent
			// handles WS_GET_USER_ADRS; false means no request went out.
			if (apiClient.getUserAddresses(
					prefs.getString(PrefStore.userId, ""), "0")) {
				showLoading("");
			} else {
				showInternetError();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// These are attached after the try block, so the buttons respond even if price parsing
		// failed.
		placeOrderLayout.setOnClickListener(this);
		addNewAddressLayout1.setOnClickListener(this);
		addNewAddressLayout.setOnClickListener(this);
		sideMenuButton.setOnClickListener(this);

		middleLayout.addView(rootLayout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));

	}

	/**
	 * Inflates a fresh form each time and rebinds the EditText fields, so validateForm and the
	 * static getters always read the most recently opened dialog. The dialog is kept in
	 * infoDialog, which the WS_ADD_UPD_USER_SHIPPADDRES success branch dismisses.
	 */
	public void showAddressDialog() {
		LinearLayout addressLayout = (LinearLayout) layoutInflater.inflate(
				R.layout.activity_deliveryaddress, null);

		nameField = (EditText) addressLayout.findViewById(R.id.etName);
		phoneField = (EditText) addressLayout.findViewById(R.id.etPhone);
		emailField = (EditText) addressLayout.findViewById(R.id.etEmail);
		pincodeField = (EditText) addressLayout.findViewById(R.id.etPincode);
		addressField = (EditText) addressLayout.findViewById(R.id.etAddress);
		saveCheckBox = (CheckBox) addressLayout.findViewById(R.id.cbSave);
		View viewpin = (View) addressLayout.findViewById(R.id.viPin);
		proceedButton = (Button) addressLayout.findViewById(R.id.btnProceed);
		infoDialog = new PopupDialog(this, addressLayout, 1.0, true);
		saveCheckBox.setOnCheckedChangeListener(new PlaceOrderCheckedListener(
				this));
		proceedButton.setOnClickListener(new PlaceOrderClickListener(this));
		infoDialog.setCancelable(true);
		infoDialog.setCanceledOnTouchOutside(true);
		infoDialog.show();

	}

	public boolean isValidEmail(String target) {
		Pattern emailPattern = Pattern
				.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
		return emailPattern.matcher(target).matches();
	}

	/**
	 * Static so that outside listener classes can check the dialog. Fields are checked in order
	 * and the first failure wins: most failures show an alert, but a badly formed email only sets
	 * an inline error on the field. It returns true only when every field is filled and both the
	 * phone and email checks pass.
	 */
	public static boolean validateForm(PlaceYourOrderActivity form) {

		String errString;
		// length() counts raw characters, so a field holding only spaces counts as filled here.
		if (form.nameField.length() == 0)
			errString = "Please Enter Name.";
		else if (form.phoneField.length() == 0)
			errString = "Please Enter Phone Number.";
		else if (!((Pattern.matches("[a-zA-Z]+",
				form.phoneField.getText().toString().trim()) == false)
				&& form.phoneField.getText().toString().trim().length() >= 10 && form.phoneField
				.getText().toString().trim().length() <= 13))
			errString = "Please Check phone number and enter again.";
		else if (form.emailField.length() == 0)
			errString = "Please Enter Email Id.";
		else if (!form.isValidEmail(form.emailField.getText().toString().trim())) {
			// This branch returns directly, so no alert dialog appears for a badly formed email.
			form.emailField.setError("Invalid Email");
			return false;
		} else if (form.pincodeField.length() == 0)
			errString = "Please Enter Pincode.";
		else if (form.addressField.length() == 0)
			errString = "Please Enter Address.";
		else
			return true;
		form.showAlertDialog(form, "Alert!", errString, "Ok", "", "");
		return false;
	}

	@Override
	public void onClick(View v) {

		// Views are told apart by resource id; clicks from any unlisted view fall to default and
		// do nothing.
		switch (v.getId()) {

		case R.id.ivSideMenu:
			finish();
			break;

		case R.id.llAddNewAddress:
		// The list footer and the empty-state layout both open the same add-address dialog.
		case R.id.llAddNewAddress1:
			showAddressDialog();
			break;
		case R.id.llPlaceyourorder:
			// At least one loaded address is required; selectedAddress is filled once the adapter
			// has drawn its selected row.
			if (addresses != null && addresses.size() > 0) {
				try {
					SharedPreferences t01Id = PreferenceManager
							.getDefaultSharedPreferences(this);
					String t01IdVal = t01Id.getString("I", "");
					// Sends user id, current latitude and longitude as strings, the selected
					// address id, the product's gcprId, the MRP, the total as a double string (for
					// example "450.0"), member id and device key. The reply comes back as
					// WS_SAVE_PLACEYOUR_ORDER.
					if (apiClient.placeOrder(
							prefs.getString(PrefStore.userId, ""),
							(""
									+ LocationTracker.getInstance().latitude),
							(""
									+ LocationTracker.getInstance().longitude),
							("" + selectedAddress.id),
							("" + order.gcprId), "1",
							order.mrp,
							("" + (discountedPrice + deliveryCharge)), "", "1",
							"0", prefs.getString(PrefStore.memberId, ""),
							prefs.getString(PrefStore.deviceUkey, "")

					))
						showLoading("");
					else
						showInternetError();

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				showAlertDialog(this, "", "Please add a new address", "Ok",
						"", "");
			}

			break;
		default:
			break;

		}
	}

	/**
	 * Each handled reply that parses returns right after hideAlert. A flagged reply or a parse
	 * exception breaks out to the hideAlert at the end, and an unrecognised request type returns
	 * without touching the loader.
	 */
	@Override
	public void onResultEvent(RequestHolder requestHolder) {
		// ResultType starts with $200 on success; $100 and $300 carry a message after the '-'
		switch (requestHolder.request) {

		case WS_SAVE_PLACEYOUR_ORDER:
			// When flagged is set the payload is not read at all; only the loader is hidden after
			// the switch.
			if (!requestHolder.flagged) {
				String strResponse = ((String) requestHolder.payload);
				try {

					JSONObject result = new JSONObject(strResponse);
					// Only a $200 result continues to payment; a ResultType with any other prefix
					// shows nothing and just hides the loader.
					if (result.getString("ResultType").startsWith("$200")) {
						JSONObject jObj = new JSONObject(result
								.getString("Response"));
						startPayment(jObj.getString("UOId"),
								jObj.getString("OrderNo"));
					} else if (result.getString("ResultType")
							.startsWith("$100")) {
						String msg = result.getString("ResultType");
						// Keeps the text after the first '-': "$100-Out of stock" becomes "Out of
						// stock". With no '-', indexOf gives -1, so the whole string is shown.
						msg = msg.substring(msg.indexOf("-") + 1);
						showAlertDialog(this, "", msg, "Ok", "", "");
					} else if (result.getString("ResultType")
							.startsWith("$300")) {
						String msg = result.getString("ResultType");
						msg = msg.substring(msg.indexOf("-") + 1);
						showAlertDialog(this, "", msg, "Ok", "", "");
					}

					hideAlert();
					return;
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			break;
		case WS_ADD_UPD_USER_SHIPPADDRES:
			if (!requestHolder.flagged) {
				String strResponse = ((String) requestHolder.payload);
				try {

					JSONObject result = new JSONObject(strResponse);
					if (result.getString("ResultType").startsWith("$200")) {
						// On success the form dialog is closed and the list is requested again;
						// the refreshed list arrives as WS_GET_USER_ADRS.
						infoDialog.dismiss();
						if (!apiClient.getUserAddresses(
								prefs.getString(PrefStore.userId, ""), "0"))
							showInternetError();

					} else if (result.getString("ResultType")
							.startsWith("$100")) {
						String msg = result.getString("ResultType");
						msg = msg.substring(msg.indexOf("-") + 1);
						showAlertDialog(this, "", msg, "Ok", "", "");
					} else if (result.getString("ResultType")
							.startsWith("$300")) {
						String msg = result.getString("ResultType");
						msg = msg.substring(msg.indexOf("-") + 1);
						showAlertDialog(this, "", msg, "Ok", "", "");
					}

					hideAlert();
					return;
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			break;
		case WS_GET_USER_ADRS:
			if (!requestHolder.flagged) {
				// The payload here is an already-built list rather than JSON text, hence the
				// unchecked cast.
				addresses = ((ArrayList<Address2>) requestHolder.payload);

				// With addresses present the list replaces the empty-state layout; an empty or
				// null list shows the add-address prompt instead.
				if (addresses != null && addresses.size() > 0) {
					addressList.setVisibility(View.VISIBLE);
					addNewAddressLayout1.setVisibility(View.GONE);
					Address2 firstAddress = addresses.get(0);
					// The fifth argument "0" becomes the adapter's customerId, so rows show the
					// full address and pincode. A new adapter starts at selectedPosition 0, so the
					// first row becomes selectedAddress when it is drawn.
					addressAdapter = new AddressAdapter(this, addresses,
							order.gcprId, this, "0", "1");
					addressList.setAdapter(addressAdapter);
				} else {
					addressList.setVisibility(View.GONE);
					addNewAddressLayout1.setVisibility(View.VISIBLE);

				}

			}

			break;

		case WS_DELETE_USERADDRS:
			if (!requestHolder.flagged) {
				String strResponse = ((String) requestHolder.payload);
				try {

					JSONObject result = new JSONObject(strResponse);
					if (result.getString("ResultType").startsWith("$200")) {

						// The delete acts on whichever row is currently selected in the adapter;
						// afterwards selection resets to the first row.
						addressAdapter.addresses
								.remove(addressAdapter.selectedPosition);
						addressAdapter.selectedPosition = 0;
						addressAdapter.notifyDataSetChanged();
						if (addresses != null && addresses.size() > 0) {
							Address2 firstAddress = addresses.get(0);
							addressAdapter = new AddressAdapter(this,
									addresses, order.gcprId, this, "0", "1");
							addressList.setAdapter(addressAdapter);
						} 
							// The success message is shown whether or not any addresses remain.
							showAlertDialog(
									this,
									"",
									"This Address Successfully deleted from your selected list.",
									"Ok", "", "");
						

					} else if (result.getString("ResultType")
							.startsWith("$100")) {
						String msg = result.getString("ResultType");
						msg = msg.substring(msg.indexOf("-") + 1);
						showAlertDialog(this, "", msg, "Ok", "", "");
					} else if (result.getString("ResultType")
							.startsWith("$300")) {
						String msg = result.getString("ResultType");
						msg = msg.substring(msg.indexOf("-") + 1);
						showAlertDialog(this, "", msg, "Ok", "", "");
					}

					hideAlert();
					return;
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
			break;
		default:
			return;
		}

		hideAlert();

	}

	/**
	 * Runs only after a $200 order reply. The UOId and OrderNo from that reply, a fixed INR
	 * currency and the same total that placeOrder sent are passed as extras to the web-view
	 * activity that performs the payment.
	 */
	public final void startPayment(String uoId, String orderNo) {

		// Opens the payment page for the created order
		if (NetworkUtils.isNetworkAvailable(this)) {
			String accessCode = "YOUR_ACCESS_CODE";
			String merchantId = "YOUR_MERCHANT_ID";
			String redirectUrl = "http://payments.example/CCAV/RespHdlr.aspx";
			String cancelUrl = "http://payments.example/CCAV/CnclHdlr.aspx";
			String rsaUrl = "http://payments.example/CCAV/GetRSA.aspx";

			Intent intent = new Intent(this, NonSemiWebViewActivity.class);

			intent.putExtra("access_code", accessCode);
			intent.putExtra("merchant_id", merchantId);
			intent.putExtra("ordid", uoId);
			intent.putExtra("ordno", orderNo);
			intent.putExtra("currency", "INR");
			// Same sum as placeOrder sent, so the charged amount matches the created order.
			intent.putExtra("amount", ""
					+ (discountedPrice + deliveryCharge));
			intent
					.putExtra("customer_identifier", prefs
							.getString(PrefStore.userId, ""));

			intent.putExtra("redirect_url", redirectUrl);
			intent.putExtra("cancel_url", cancelUrl);
			intent.putExtra("rsa_key_url", rsaUrl);
			startActivity(intent);
		} else
			showInternetError();

	}

	/**
	 * Inner, non-static adapter so that getView can write the activity's selectedAddress directly
	 * through PlaceYourOrderActivity.this.
	 */
	public class AddressAdapter extends BaseAdapter {

		public Context context;
		public ArrayList<Address2> addresses;
		public LayoutInflater inflater;
		/**
		 * Index of the row treated as chosen; changed through setSelectedPosition, and used by
		 * WS_DELETE_USERADDRS as the entry to remove.
		 */
		public int selectedPosition = 0;
		public String customerId = "0";
		public PopupDialog dialog;
		public ApiRequests paymentApi;
		/**
		 * Only the last holder bound by getView is kept here.
		 */
		public AddressViewHolder holder;
		public PrefStore prefs;

		public static int setSelectedPosition(AddressAdapter adapter, int position) {
			adapter.selectedPosition = position;
			return position;
		}

		/**
		 * paymentId is stored as customerId, and the ApiRequests built here reports to the given
		 * listener, which is the activity in this file.
		 */
		public AddressAdapter(Context context,
				ArrayList<Address2> addresses, int selectedId,
				ResponseListener listener, String paymentId, String customerId) {

			this.context = context;
			this.addresses = addresses;

			this.customerId = paymentId;
			paymentApi = new ApiRequests(this.context, listener);
			prefs = new PrefStore(this.context);

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		/**
		 * Builds an AlertRunnable and posts it with runOnUiThread, so the context passed in must
		 * be a BaseActivity.
		 */
		public void showDialog(Context context, String title, String message,
				String yes, String no, String mTag, int selectedId,
				int paymentId, int duration) {
			((BaseActivity) context)
					.runOnUiThread(new AlertRunnable(context, title, message,
							yes, no, mTag, false, selectedId, paymentId,
							duration));
		}

		public class AlertRunnable implements Runnable {
			public final AddressAdapter adapter = AddressAdapter.this;

			public String title;
			public String message;
			public String yesText;
			public String noText;
			public boolean cancelable = false;
			public int duration;

			public AlertRunnable(Context context, String title, String message,
					String yes, String no, String mTag, boolean cancelable,
					int selectedId, int paymentId, int duration) {
				this.title = title;
				this.message = message;
				this.yesText = yes;
				this.noText = no;
				this.cancelable = cancelable;

				this.duration = duration;

			}

			public static int getDuration(AlertRunnable runnable) {
				return runnable.duration;
			}

			/**
			 * Any dialog still showing is dismissed first, so at most one alert from this adapter
			 * is on screen. The width comes from the stored deviceWidth, with 720 as the default.
			 */
			public void run() {
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				View popupDialog = inflater.inflate(R.layout.custom_dialog,
						null);
				dialog = new PopupDialog(getContext(AddressAdapter.this), popupDialog,
						getPrefs(AddressAdapter.this).getInt(PrefStore.deviceWidth, 720),
						ViewGroup.LayoutParams.WRAP_CONTENT, false, 1);
				dialog.setCancelable(cancelable);

				TextView alertTitle = (TextView) popupDialog
						.findViewById(R.id.tvAlertTitle);
				TextView alertMessage = (TextView) popupDialog
						.findViewById(R.id.tvAlertMessage);
				TextView yesButton = (TextView) popupDialog
						.findViewById(R.id.tvYesButton);
				TextView noButton = (TextView) popupDialog
						.findViewById(R.id.tvNoButton);
				LinearLayout yesClick = (LinearLayout) popupDialog
						.findViewById(R.id.llYesClick);
				LinearLayout noClick = (LinearLayout) popupDialog
						.findViewById(R.id.llNoClick);

				// An empty title leaves the layout's own title text in place.
				if (!title.equalsIgnoreCase(""))
					alertTitle.setText("" + title);
				alertMessage.setText("" + message);
				// A null or empty button label hides that button's whole click area rather than
				// showing a blank button.
				if (yesText != null && !yesText.equalsIgnoreCase(""))
					yesButton.setText("" + yesText);
				else
					yesClick.setVisibility(View.GONE);

				if (noText != null && !noText.equalsIgnoreCase(""))
					noButton.setText("" + noText);
				else
					noClick.setVisibility(View.GONE);
				// Both listeners receive this runnable, which gives them the adapter through its
				// adapter field.
				yesClick.setOnClickListener(new PlaceOrderConfirmClickListener(
						this));
				noClick.setOnClickListener(new DialogDismissListener3(this));

				try {

					// showIfActive is called only when the dialog is not already up; any exception
					// from showing it is swallowed.
					if (!dialog.isShowing())
						dialog.showIfActive();

				} catch (Exception ex) {
				}
			}
		}

		@Override
		public int getCount() {
			// A null list makes size() throw, which is caught, so the ListView sees zero rows
			// instead of crashing.
			try {
				return addresses.size();
			} catch (Exception e) {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// Standard view-holder reuse: widgets are looked up once per new row view and kept in
			// its tag.
			if (convertView == null) {
				holder = new AddressViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.listitem_useradrs, null);

				holder.nameText = (TextView) convertView
						.findViewById(R.id.tvUserName);

				holder.addressText = (TextView) convertView
						.findViewById(R.id.tvAddress);

				holder.phoneText = (TextView) convertView
						.findViewById(R.id.tvPhoneNum);

				holder.pincodeText = (TextView) convertView
						.findViewById(R.id.tvPincode);

				holder.editButton = (Button) convertView
						.findViewById(R.id.btnEdit);

				holder.deleteButton = (Button) convertView
						.findViewById(R.id.btnDelete);

				holder.deliverButton = (Button) convertView
						.findViewById(R.id.btnDeliver);
				holder.editLayout = (LinearLayout) convertView
						.findViewById(R.id.llEdit);
				holder.mainLayout = (LinearLayout) convertView
						.findViewById(R.id.llMain);

				holder.radioImage = (ImageView) convertView
						.findViewById(R.id.radioCheckUncheck);

				convertView.setTag(holder);

			} else {

				holder = (AddressViewHolder) convertView.getTag();
			}
			if (customerId.equalsIgnoreCase("1")) {
				holder.deliverButton.setText("Proceed");
			}
			// Drawing the selected row also publishes its Address2 to the activity, so placeOrder
			// uses whichever row was last rendered as selected.
			if (selectedPosition == position) {
				Address2 address = addresses.get(position);
				PlaceYourOrderActivity.setSelectedAddress(
						PlaceYourOrderActivity.this, addresses.get(position));
				holder.editLayout.setVisibility(View.VISIBLE);
				holder.radioImage.setImageResource(R.mipmap.radio_select);
			} else {
				Address2 address = addresses.get(position);
				holder.editLayout.setVisibility(View.GONE);
				holder.radioImage.setImageResource(R.mipmap.radio_unselect);
			}

			// Edit and deliver buttons are always hidden on this screen; only delete and row taps
			// are live.
			holder.editButton.setVisibility(View.GONE);
			holder.deliverButton.setVisibility(View.GONE);
			// New listeners are created on every bind so that each one carries the current
			// position of a recycled row view.
			holder.deleteButton.setOnClickListener(new AddressDeleteClickListener(
					this, position));
			holder.mainLayout.setOnClickListener(new PlaceOrderRemoveClickListener(
					this, position));

			try {
				// With customerId "1" the address line is hidden and the email fills the pincode
				// slot; otherwise the address and a "Pincode : " label are shown.
				if (customerId.equalsIgnoreCase("1")) {
					holder.addressText.setVisibility(View.GONE);
					holder.nameText.setText(addresses.get(position).name);
					holder.phoneText.setText(addresses.get(position).mobileNumber);
					holder.pincodeText.setText(addresses.get(position).email);

				} else {
					holder.addressText.setVisibility(View.VISIBLE);
					holder.nameText.setText(addresses.get(position).name);
					holder.addressText.setText(addresses.get(position).address);
					holder.phoneText.setText(addresses.get(position).mobileNumber);
					holder.pincodeText.setText("Pincode : "
							+ addresses.get(position).pincode);
				}
			} catch (Exception e) {
			}

			return convertView;
		}

		public static LayoutInflater getInflater(AddressAdapter adapter) {
			return adapter.inflater;
		}

		public static PrefStore getPrefs(AddressAdapter adapter) {
			return adapter.prefs;
		}

		public static ArrayList<Address2> getAddresses(AddressAdapter adapter) {
			return adapter.addresses;
		}

		public static ApiRequests getApiClient(AddressAdapter adapter) {
			return adapter.paymentApi;
		}

		public static Context getContext(AddressAdapter adapter) {
			return adapter.context;
		}

		public static String getCustomerId(AddressAdapter adapter) {
			return adapter.customerId;
		}

		public class AddressViewHolder {

			public TextView nameText;
			public TextView addressText;
			public TextView phoneText;
			public TextView pincodeText;

			public Button editButton;
			public Button deleteButton;
			public Button deliverButton;

			public LinearLayout editLayout;
			public LinearLayout mainLayout;

			public ImageView radioImage;

		}

	}

	/**
	 * Static setter used by the adapter's getView.
	 */
	public static Address2 setSelectedAddress(PlaceYourOrderActivity activity,
			Address2 address2) {

		activity.selectedAddress = address2;
		return address2;
	}

	/**
	 * Static accessors such as this one let outside listener classes reach the activity's fields.
	 */
	public static String getSelectedId(PlaceYourOrderActivity activity) {

		return activity.selectedId;
	}

	public static String setSelectedId(PlaceYourOrderActivity activity,
			String paymentMode) {

		activity.selectedId = paymentMode;
		return paymentMode;

	}

	public static PrefStore getPrefs(PlaceYourOrderActivity activity) {

		return activity.prefs;
	}

	/**
	 * These return the fields of the most recent address dialog; they stay null until
	 * showAddressDialog has run once.
	 */
	public static EditText getNameField(PlaceYourOrderActivity activity) {

		return activity.nameField;
	}

	public static EditText getPhoneField(PlaceYourOrderActivity activity) {

		return activity.phoneField;
	}

	public static EditText getEmailField(PlaceYourOrderActivity activity) {

		return activity.emailField;
	}

	public static EditText getAddressField(PlaceYourOrderActivity activity) {

		return activity.addressField;
	}

	public static EditText getPincodeField(PlaceYourOrderActivity activity) {

		return activity.pincodeField;
	}

	public static ApiRequests getApiClient(PlaceYourOrderActivity activity) {

		return activity.apiClient;
	}
}
