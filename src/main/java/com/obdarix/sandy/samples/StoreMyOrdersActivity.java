/*
 * Shows the signed-in user's order history. initViews builds the screen and asks for
 * WS_GET_ORDER_HISTORY only when the device is online and location is enabled, using the stored
 * user id and the current latitude and longitude. onResultEvent either puts the returned orders
 * into OrderAdapter or shows a no-data or error message in the same text view. OrderAdapter draws
 * one row per order from that order's first product and works out the discounted price and the
 * order total.
 */
package com.obdarix.sandy.samples;

import app.util.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.model.Menu2;
import app.image.ImageLoader;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class StoreMyOrdersActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {

	public LinearLayout container,productsCountLayout,whamsLayout;
	public TextView noDataText,ordersTitleText,titleText;
	public ListView ordersList;
	public ImageView searchButton,sideMenuButton;
	public ApiRequests requestHelper;
	/**
	 * Starts empty and is replaced by the response payload, so before any result it holds no
	 * orders.
	 */
	public ArrayList<Menu2> orders = new ArrayList<Menu2>();
	public OrderAdapter orderAdapter;
	public PrefStore settings;
	public RelativeLayout cartLayout,wishListLayout;
	public Intent cartIntent;

	
	@Override
	public void initViews() {
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		container = (LinearLayout) layoutInflater.inflate(R.layout.activity_yourorders, null);
		noDataText = (TextView) container.findViewById(R.id.tvNoData);
		ordersList = (ListView) container.findViewById(R.id.lvYourOrders);
		ordersTitleText = (TextView) container.findViewById(R.id.tvYourOrders);
		productsCountLayout = (LinearLayout) container.findViewById(R.id.llProductsCount);
		whamsLayout = (LinearLayout) container.findViewById(R.id.llWhams);
		cartLayout = (RelativeLayout) container.findViewById(R.id.rlCart);
		wishListLayout = (RelativeLayout) container.findViewById(R.id.rlWishList);
		sideMenuButton = (ImageView) container.findViewById(R.id.ivSideMenu);
		searchButton = (ImageView) container.findViewById(R.id.ivSearch);
		titleText = (TextView) container.findViewById(R.id.tvTitle);
		requestHelper = new ApiRequests(this, this);
		settings = new PrefStore(StoreMyOrdersActivity.this);
		if (NetworkUtils.isOnline(StoreMyOrdersActivity.this)) {
			// When offline, showInternetError runs instead of the request; when location is off,
			// requestLocation runs. In both cases the rest of initViews still runs, so the screen
			// is built either way.
			if (isLocationEnabled(StoreMyOrdersActivity.this)) {
				// getOrderHistory returns a boolean, and the loading indicator is shown only when
				// it returns true. Each coordinate is turned into text by appending the double, so
				// a latitude of 12.97 is sent as "12.97".
				if (requestHelper.getOrderHistory(UiHelper.appendPreference(settings,PrefStore.userId, "", new StringBuilder(""), ""),
						new StringBuilder("").append(locationHelper.getCurrentLocation().latitude).toString(),
						new StringBuilder("").append(locationHelper.getCurrentLocation().longitude).toString(), "",""))
					showLoading("");
			} else
				requestLocation();
		} else
			showInternetError();
		// Header pieces this screen does not use are hidden before the container is added to the
		// middle layout.
		productsCountLayout.setVisibility(View.GONE);
		whamsLayout.setVisibility(View.GONE);
		searchButton.setVisibility(View.GONE);
		wishListLayout.setVisibility(View.GONE);
		titleText.setText("WHAM!");
		sideMenuButton.setOnClickListener(this);
		cartLayout.setOnClickListener(this);
		UiHelper.addViewWithSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, middleLayout, container);
	}

	@Override
	public void onResultEvent(RequestHolder requestHolder) {
		// The base class handles the result first, then the switch below runs.
		super.onResultEvent(requestHolder);
		switch (requestHolder.request) {
		case WS_GET_ORDER_HISTORY:
			if (!requestHolder.flagged) {
				// The cast is unchecked: the payload must be an ArrayList of Menu2. A null or
				// empty list shows noDataText with whatever text the layout gives it.
				orders = (ArrayList<Menu2>) requestHolder.payload;
				if (orders != null && orders.size() > 0) {
					ordersTitleText.setVisibility(View.VISIBLE);
					noDataText.setVisibility(View.GONE);
					ordersList.setVisibility(View.VISIBLE);
					orderAdapter = new OrderAdapter(StoreMyOrdersActivity.this, orders,
							0);
					ordersList.setAdapter(orderAdapter);
				} else {
					noDataText.setVisibility(View.VISIBLE);
					ordersTitleText.setVisibility(View.GONE);
					ordersList.setVisibility(View.GONE);
				}
				hideAlert();
			} else {
				// When flagged, the payload is read as a String and replaces the no-data text.
				hideAlert();
				noDataText.setVisibility(View.VISIBLE);
				ordersTitleText.setVisibility(View.GONE);
				ordersList.setVisibility(View.GONE);
				noDataText.setText((String) requestHolder.payload);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		// The side-menu icon closes this screen and acts as back; the cart area opens
		// YourCartActivity.
		switch (v.getId()) {
        case R.id.ivSideMenu:
			finish();
			break;
		case R.id.rlCart:
			cartIntent = new Intent(StoreMyOrdersActivity.this, YourCartActivity.class);
			startActivity(cartIntent);
			break;
		default:
			break;
		}
	}
	class OrderAdapter extends BaseAdapter {
		public LayoutInflater inflater;
		public ArrayList<Menu2> orders;
		public ViewHolder holder;

		public OrderAdapter(Context ctx, ArrayList<Menu2> orders, int flag) {
			this.orders = orders;
			inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// A null orders list throws here and is reported as 0 rows instead of crashing the
			// list.
			try {
				return orders.size();
			} catch (Exception e) {
				return 0;
			}
		}

		@Override
		public Object getItem(int position) {
			return orders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are looked up only when a row is first inflated; after that the holder sits in
			// the view's tag and is read back when the row is recycled. The shared holder field is
			// overwritten on every call.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.listitem_orderhistory,
						parent, false);
				holder = new ViewHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tvProTitle);
				holder.mrpText = (TextView) convertView
						.findViewById(R.id.tvMrp);
				holder.lessMrpText = (TextView) convertView
						.findViewById(R.id.tvLessMrp);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.tvItemStatus);
				holder.whamsRedeemText = (TextView) convertView
						.findViewById(R.id.tvWhamsRedeem);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.tvDate);
				holder.percentageText = (TextView) convertView
						.findViewById(R.id.tvPercentage);
				holder.deliveryChargesText = (TextView) convertView
						.findViewById(R.id.tvDeliveryCharges);
				holder.orderTotalText = (TextView) convertView
						.findViewById(R.id.tvOrderTotal);
				holder.productImage = (ImageView) convertView
						.findViewById(R.id.imgProduct);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only the first item of each order is shown. If any step throws, the row's fields
			// are cleared.
			try {
				Menu2 order = orders.get(position);
				holder.titleText.setText(order.products.get(0).title);
				holder.mrpText.setText("Rs."
						+ String.format("%.2f",
								NetworkUtils.parseAmount(order
										.products.get(0).mrp)));
				// The strike-through flag is ORed into the existing paint flags, so other flags
				// stay set.
				holder.mrpText.setPaintFlags(holder.mrpText.getPaintFlags()
						| Paint.STRIKE_THRU_TEXT_FLAG);
				// Discounted price = mrp − lessMrp, both parsed as doubles; for example "500" and
				// "50" give 450.0, shown as "Rs.450.00". A value that isn't a number throws, and
				// the row is cleared in the catch.
				double lessAmount = Double
						.parseDouble(order.products.get(0).mrp)
						- Double.parseDouble(order.products.get(0).lessMrp);
				holder.lessMrpText.setText("Rs."
						+ String.format("%.2f", lessAmount));
				holder.whamsRedeemText.setText(order.products.get(0).points
						+ " WHAMS");
				holder.percentageText.setText(order.products.get(0).discPercent
						+ "%\noff");
				// A delivery charge above 0 is shown as rupees with two decimals, and 0 or less
				// shows "Free".
				holder.deliveryChargesText
						.setText(Double
								.parseDouble(order.products.get(0).delCharge) > 0 ? "Rs."
								+ String.format(
										"%.2f",
										NetworkUtils.parseAmount(order
												.products.get(0).delCharge))
								: "Free");
				// Total = discounted price + delivery charge; 450.0 plus "40" shows "Rs.490.00",
				// and a charge of "0" leaves "Rs.450.00".
				holder.orderTotalText.setText("Rs."
						+ String.format("%.2f",
								(lessAmount + NetworkUtils
										.parseAmount(order
												.products.get(0).delCharge))));
				holder.dateText.setText(order.orderDate);
				holder.statusText.setText(order.status);
				ImageLoader.load(
						holder.productImage, order.products.get(0).imgUrl, R.mipmap.pre_loading_list,86400000L);
			} catch (Exception e) {
				// An order with an empty products list fails at get(0) and also lands here.
				holder.titleText.setText("");
				holder.mrpText.setText("");
				holder.lessMrpText.setText("");
				holder.whamsRedeemText.setText("");
				holder.percentageText.setText("");
				holder.deliveryChargesText.setText("");
				holder.orderTotalText.setText("");
				holder.dateText.setText("");
				holder.statusText.setText("");
				// Setting the placeholder stops a recycled row from still showing the previous
				// order's picture.
				holder.productImage.setImageResource(R.mipmap.pre_loading_list);
			}

			return convertView;
		}

		/**
		 * Holds the row's looked-up views so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public TextView titleText, statusText, dateText;
			public TextView deliveryChargesText,
			lessMrpText,whamsRedeemText,percentageText,mrpText,orderTotalText;
			public ImageView productImage;
		}
	}
}
