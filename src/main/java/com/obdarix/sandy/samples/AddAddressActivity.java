/*
 * Shows the user's saved delivery addresses or email ids for a gift card, lets them add or delete
 * one, and congratulates them once an add or update succeeds. initViews reads the gift card, mode
 * and message from the launching intent, then asks ApiRequests for the user's list. Replies come
 * back through onResultEvent, keyed by request type. The list reply fills an AddressAdapter. The
 * delete reply removes the adapter's selected row. A successful add or update opens the
 * congratulations dialog. The mode string ("0" for addresses, "1" for email ids) picks the labels
 * and the alert wording throughout.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.AddAddressDeliverClickListener;
import app.listeners.AddAddressDismissListener;
import app.listeners.AddAddressNextClickListener;
import app.listeners.AddAddressRedeemClickListener;
import app.listeners.RateUsClickListener;
import app.listeners.BaseActivity;
import app.listeners.EmptyClickListener;
import app.listing.AddressAdapter;
import app.model.Address2;
import app.model.GiftCard;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import org.json.JSONObject;

import app.analytics.UiHelper;

public class AddAddressActivity extends BaseActivity implements ResponseListener {

	public RelativeLayout backLayout;
	public ListView addressList;
	/**
	 * Gift card passed in the "object" extra; its gcId is handed to the adapter, so a non-empty
	 * list reply needs this to be set.
	 */
	public GiftCard addressData;
	public AddressAdapter addressAdapter;
	public View footerView;
	public LinearLayout addAddressFooterLayout;
	public TextView headerText, footerText;
	public LinearLayout emptyStateLayout, contentLayout;
	public ApiRequests webService;
	public PrefStore preferences ;
	public ArrayList<Address2> addresses = new ArrayList<Address2>();
	/**
	 * mode comes from the "IsEm" extra and defaults to "0". message, from "Message", is shown in
	 * the congratulations dialog. source, from "lolfrom", is only stored here and read through
	 * getSource.
	 */
	public String mode = "0", message = "", source = "";
	/**
	 * Empty override, so the system back key leaves this screen open.
	 */
	@Override
	public void onBackPressed() {

	}

	public void showCongratsDialog() {

		final Dialog dg = new Dialog(this);
		dg.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dg.setContentView(R.layout.tc_customdialog);
		TextView tvMsg = (TextView) dg.findViewById(R.id.tv_tctext);
		TextView tvHeading = (TextView) dg.findViewById(R.id.tvHeading);
		TextView tvOk = (TextView) dg.findViewById(R.id.tv_ok);
		TextView tvRateus = (TextView) dg.findViewById(R.id.tv_rateus);
		WebView wvCode = (WebView) dg.findViewById(R.id.wvRedeemCode);

		wvCode.setVisibility(View.GONE);
		tvRateus.setVisibility(View.VISIBLE);
		tvMsg.setVisibility(View.VISIBLE);
		// Each "|" becomes a line break, so "Done|Thanks" shows on two lines and "A||B" leaves one
		// blank line between A and B.
		message = message.replace("|", "\n");
		message = message.replace("||", "\n\n");
		tvMsg.setText(message);
		tvHeading.setText("CONGRATULATIONS!");
		tvOk.setText("Not now");
		tvOk.setOnClickListener(new AddAddressRedeemClickListener(this, dg));
		tvRateus.setOnClickListener(new RateUsClickListener(this, dg));


		// The listener is set just before show, so it covers both the "Not now" button and the
		// rate-us button closing the dialog.
		dg.setOnDismissListener(new AddAddressDismissListener(this));
		dg.show();
	}

	@Override public void initViews() {
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		contentLayout  = (LinearLayout) layoutInflater.inflate(R.layout.activity_add_address, null);
		backLayout = (RelativeLayout) contentLayout.findViewById(R.id.rlBack);
		addressList = (ListView) contentLayout.findViewById(R.id.lvAddress);
		headerText = (TextView)contentLayout.findViewById(R.id.tvAddEmail1);
		emptyStateLayout = (LinearLayout) contentLayout.findViewById(R.id.llAddNewAddress1);
		footerView = layoutInflater.inflate(R.layout.action_redeem_footer, addressList, false);
		addAddressFooterLayout = (LinearLayout) footerView.findViewById(R.id.llAddNewAddress);
		footerText = (TextView) footerView.findViewById(R.id.tvAddEmail);
		// Passing false makes the "add new" footer row unselectable as a list item; taps reach it
		// only through its own layout's click listener.
		addressList.addFooterView(footerView, null, false);

		webService = new ApiRequests(this, this);
		preferences = new PrefStore(this);
		// Each extra is read only if present, so a missing one keeps the field default shown
		// above.
		if(getIntent().hasExtra("object"))
			addressData = (GiftCard) getIntent().getExtras().get("object");
		if(getIntent().hasExtra("IsEm"))
			mode = getIntent().getStringExtra("IsEm");
		if(getIntent().hasExtra("Message"))
			message = getIntent().getStringExtra("Message");
		if(getIntent().hasExtra("lolfrom"))
			source = getIntent().getStringExtra("lolfrom");

		backLayout.setOnClickListener(new EmptyClickListener(this));
		addAddressFooterLayout.setOnClickListener(new AddAddressDeliverClickListener(this));

		emptyStateLayout.setOnClickListener(new AddAddressNextClickListener(this));


		// Only modes "0" and "1" set the labels and send a request; any other mode leaves the list
		// empty and sends nothing.
		if(mode.equalsIgnoreCase("0")){
			footerText.setText("Add a new address");
			headerText.setText("Add a new address");
			// A false return means the request was not sent, so the internet error is shown and no
			// loading indicator waits for a reply.
			if(!webService.getUserAddresses (preferences.getString(PrefStore.userId, ""), "0"))
				showInternetError();
			else 
				showLoading("");
		}
		else if(mode.equalsIgnoreCase("1")){
			footerText.setText("Add a new email id");
			headerText.setText("Add a new email id");
			if(!webService.getUserAddresses (preferences.getString(PrefStore.userId, ""), "1"))
				showInternetError();
			else 
				showLoading("");
		}
		UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, contentLayout);
	}

	/**
	 * Static accessors give code outside this class the state taken from the intent.
	 */
	public static GiftCard getAddressData(AddAddressActivity activity) {
		return activity.addressData;
	}

	public static String getMode(AddAddressActivity activity) {
		return activity.mode;
	}

	public static String getMessage(AddAddressActivity activity) {
		return activity.message;
	}

	public static String getSource(AddAddressActivity activity) {
		return activity.source;
	}

	@SuppressWarnings("unchecked")
	@Override public void onResultEvent(RequestHolder r) {
		switch(r.request){
		case WS_GET_USER_ADRS:
			// A flagged reply skips the list update but still reaches hideAlert below, so the
			// loading indicator always closes.
			if(!r.flagged){
				addresses = (ArrayList<Address2>) r.payload;
				if(addresses.size() >0){
					addressList.setVisibility(View.VISIBLE);
					emptyStateLayout.setVisibility(View.GONE);
					Address2 address = addresses.get(0);
					// The adapter gets this activity as its listener, plus the mode, so its rows
					// match the address or email wording.
					addressAdapter = new AddressAdapter(this, addresses, addressData.gcId, this, mode,"1");
					addressList.setAdapter(addressAdapter);
				}
				else{
					addressList.setVisibility(View.GONE);
					emptyStateLayout.setVisibility(View.VISIBLE);
				}
			}
			hideAlert();
			break;
		case WS_DELETE_USERADDRS:
			if(!r.flagged){
				String resultJson = (String) r.payload;
				try {
					JSONObject object = new JSONObject(resultJson);
					// ResultType is matched by prefix: "$200" means success, while "$100" and
					// "$300" carry a message after the first "-".
					if (object.getString("ResultType").startsWith("$200")) {
						AddressAdapter aadapter = addressAdapter;

						// Removes the row the adapter marks as selected, then moves the selection
						// back to the first row before refreshing.
						aadapter.items.remove(aadapter.selectedIndex);

						aadapter.selectedIndex = 0;
						aadapter.notifyDataSetChanged();
						if(mode.equalsIgnoreCase("0"))
							showAlertDialog(this, "", "This Address Successfully deleted from your selected list.", "Ok", "","");
						else if(mode.equalsIgnoreCase("1"))
							showAlertDialog(this, "", "This Email Id Successfully deleted from your selected list.", "Ok", "","");
					}
					else if (object.getString("ResultType").startsWith("$100")) {
						String res = object.getString("ResultType");
						// For "$100-Address not found" this leaves "Address not found". With no
						// "-", indexOf gives -1, so the whole string is shown.
						res = res.substring(res.indexOf("-") + 1);
						showAlertDialog(this, "", res, "Ok", "","");
					}
					else if (object.getString("ResultType").startsWith("$300")) {
						String res = object.getString("ResultType");
						res = res.substring(res.indexOf("-") + 1);
						showAlertDialog(this, "", res, "Ok", "","");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			hideAlert();
			break;
		case WS_ADDUPDATE_USERADDS:
			if(!r.flagged){
				String resultJson = (String) r.payload;
				try {
					JSONObject object = new JSONObject(resultJson);
					if (object.getString("ResultType").startsWith("$200")) {
						// The congratulations dialog shows only for modes "0" and "1"; for any
						// other mode a success reply closes the loading indicator and nothing
						// else.
						if(mode.equalsIgnoreCase("0") || mode.equalsIgnoreCase("1"))
							showCongratsDialog();

					}
					else if (object.getString("ResultType").startsWith("$100")) {
						String res = object.getString("ResultType");
						res = res.substring(res.indexOf("-") + 1);
						showAlertDialog(this, "", res, "Ok", "","");
					}
					else if (object.getString("ResultType").startsWith("$300")) {
						String res = object.getString("ResultType");
						res = res.substring(res.indexOf("-") + 1);
						showAlertDialog(this, "", res, "Ok", "","");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			hideAlert();
			break;
		}

	}
}
