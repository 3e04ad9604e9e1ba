/*
 * Lists the menu items picked on the menu screen and turns them into an order. initViews shares
 * RestaurantMenuScreen.selectedItems as orderDetails, so both screens work on one list.
 * onResultEvent reads the order reply; on success it empties that shared list, and otherwise it
 * shows the service's text.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.DialogDismissListener4;
import app.listeners.OrderPreviewClickListener;
import app.listeners.TableNumberClickListener;
import app.listing.OrderPreviewAdapter;
import app.model.CartItem;

import com.obdarix.sandy.R;

import java.util.ArrayList;

/**
 * Shows the menu items picked on RestaurantMenuScreen before they are ordered. The order button
 * asks for the table number, and TableNumberClickListener places the order for this restaurant.
 */
public class OderPreviewScreen extends BaseActivity implements ResponseListener {

	public LinearLayout contentLayout;
	public ListView itemList;
	public OrderPreviewAdapter previewAdapter;
	public ArrayList<CartItem> orderDetails;
	public ApiRequests serverRequest;
	public PrefStore prefs;

	@Override
	public void initViews() {
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		contentLayout = (LinearLayout) layoutInflater.inflate(R.layout.orderpreviewscreen, null);
		itemList = (ListView) contentLayout.findViewById(R.id.lv_preview_itemlist);
		Button orderButton = (Button) contentLayout.findViewById(R.id.btnorder);
		// The layout's review button is hidden, so only ordering is offered here.
		contentLayout.findViewById(R.id.btnreview).setVisibility(View.GONE);

		serverRequest = new ApiRequests(this, this);
		prefs = new PrefStore(this);
		// This is a reference to the static list, not a copy, so clearing it after an order also
		// empties the menu screen's selection.
		orderDetails = RestaurantMenuScreen.selectedItems;
		previewAdapter = new OrderPreviewAdapter(this, orderDetails, "Order");
		itemList.setAdapter(previewAdapter);

		orderButton.setOnClickListener(new OrderPreviewClickListener(this));
		UiHelper.addViewWithSize(-1, -1, middleLayout, contentLayout);
	}

	/**
	 * Asks for the table number in a dialog; its OK button places the order.
	 */
	public void confirmOrder() {
		Dialog dialog = new Dialog(this);
		// The title feature has to be requested before setContentView, or the window throws.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_table_number);
		EditText tableNumberInput = (EditText) dialog.findViewById(R.id.et_tableNumber);
		dialog.findViewById(R.id.tvTableOk).setOnClickListener(new TableNumberClickListener(this, tableNumberInput, dialog));
		dialog.findViewById(R.id.tvTableCancel).setOnClickListener(new DialogDismissListener4(this, dialog));
		dialog.show();
	}

	public static ApiRequests getServerRequest(OderPreviewScreen screen) {
		return screen.serverRequest;
	}

	public static PrefStore getPrefs(OderPreviewScreen screen) {
		return screen.prefs;
	}

	@Override
	public void onResultEvent(RequestHolder holder) {
		if (holder.request != ApiEndpoint.WS_RESTAURANT_ORDER) {
			return;
		}
		// Reached only for order replies; other endpoints return above and leave the loading view
		// as it is.
		hideLoading();
		// The reply parser leaves "OK" for a placed order, else the service's message.
		if (!holder.flagged && "OK".equalsIgnoreCase("" + holder.payload)) {
			// The test above joins the payload to an empty string, so a null payload becomes
			// "null" and fails, and that text is what the alert shows. A payload of "ok" in any
			// letter case counts as placed.
			orderDetails.clear();
			// The adapter holds the same list, so this refresh shows it empty.
			previewAdapter.notifyDataSetChanged();
			showAlertDialog(this, "Success!", "Your order has been placed.", "", "Ok", "");
		} else {
			showAlertDialog(this, "Alert!", "" + holder.payload, "Ok", "", "");
		}
	}
}
