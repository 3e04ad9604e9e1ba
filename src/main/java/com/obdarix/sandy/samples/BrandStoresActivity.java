/*
 * Loads the stores tied to the shop id passed in the intent and shows them in a vertical
 * RecyclerView. initViews reads the extras, sends one request whose endpoint depends on the
 * PresentFragment extra, and mounts the inflated layout. onResultEvent later turns the Cart reply
 * into Ad2 rows in stores and posts BrandStoresRunnable to the UI thread to display them. The
 * stores list and the adapter are state shared between this activity and its helper classes
 * through the static accessors.
 */
package com.obdarix.sandy.samples;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.alert.ServiceRequester;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.BrandStoresCloseListener;
import app.listeners.BrandStoresRunnable;
import app.listing.StoreRecyclerAdapter;
import app.model.Ad2;
import app.model.Cart;
import app.model.Store;
import app.model.StoreItem;
import app.callbacks.LoadMoreListener;
import app.api.ApiEndpoint;
import app.util.Logger;

import com.obdarix.sandy.R;

import app.analytics.UiHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class BrandStoresActivity extends BaseActivity implements
		ResponseListener, LoadMoreListener<StoreItem> {

	public LinearLayout storesView;
	public RecyclerView storesList;
	public TextView noDataText,titleText;
	public ImageView ackImage;
	/**
	 * Both default to empty when their extras are missing; shopAddId is sent as the BId field of
	 * the request.
	 */
	public String brandName = "", shopAddId = "";
	public LinearLayoutManager layoutManager;
	public StoreRecyclerAdapter adapter;
	/**
	 * Rows built from the last unflagged reply; null until that reply arrives, and replaced, not
	 * appended to, by each later one.
	 */
	public ArrayList<Ad2> stores;
	/**
	 * Stays 0 when the extra is absent, which selects the brand-stores request in initViews.
	 */
	public int presentFragment = 0;
	@Override
	public void initViews() {
		// The inflated storeslist layout brings its own title and back image, so the shared header
		// and footer are hidden.
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		// Inflated without a parent, so its layout params come from the addView call at the end of
		// this method.
		storesView = (LinearLayout) layoutInflater.inflate(
				R.layout.storeslist, null);
		storesList = (RecyclerView) storesView.findViewById(R.id.rvStores);

		noDataText = (TextView) storesView.findViewById(R.id.tvNoDataAvail);
		titleText = (TextView) storesView
				.findViewById(R.id.tvGiftCardsTitle);
		ackImage =  (ImageView) storesView.findViewById(R.id.ivbAck);
		layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
		storesList.setLayoutManager(layoutManager);
		// Tells the RecyclerView that its own size does not change with its contents, so adapter
		// updates need not re-measure the list.
		storesList.setHasFixedSize(true);

		if (getIntent().hasExtra("shopaddid")) {
			shopAddId = UiHelper.getStringExtra(this,
					"shopaddid");
		}
		if (getIntent().hasExtra("BrandName")) {
			brandName = UiHelper.getStringExtra(this,
					"BrandName");
		}
		if (getIntent().hasExtra("PresentFragment")) {
			presentFragment = UiHelper.getIntExtra(this,
					"PresentFragment");
		}
		titleText.setText(brandName);
		ackImage.setOnClickListener(new BrandStoresCloseListener(this));
		// A PresentFragment of 4 requests WS_GET_CATEGORY_STORES; any other value, including the
		// default 0, takes the else branch and requests WS_GET_BRAND_STORES with the same body.
		if (presentFragment == 4) {
			ApiRequests apiRequests = new ApiRequests(this, this);
			// The user id comes from the shared session prefs and is empty when none is stored.
			String userId = BaseActivity.session.getString(PrefStore.userId, "");
			String storeId = shopAddId;
			ServiceRequester requester = new ServiceRequester(apiRequests.context, apiRequests);
			ApiEndpoint endpoint = ApiEndpoint.WS_GET_CATEGORY_STORES;
			String requestBody;
			try {
				JSONObject object = new JSONObject();
				object.put("UId", userId);
				object.put("BId", storeId);
				// Every backslash is removed from the serialized JSON, so an escaped slash such as
				// a\/b is sent as a/b.
				Logger.debug("Object Array : ", object.toString().replace("\\", ""));
				requestBody = object.toString().replace("\\", "");
			} catch (Exception e) {
				e.printStackTrace();
				requestBody = "";
			}
			// When startConnection returns false, the internet error is shown and no spinner appears.
			// When it returns true, the spinner stays until onResultEvent hides it.
			if (!requester.startConnection(endpoint, requestBody, apiRequests.settings.getString(PrefStore.deviceKey, ""))) {
				showInternetError();
			} else {
				showLoading("");
			}
		} else {
			ApiRequests apiRequests = new ApiRequests(this, this);
			String userId = BaseActivity.session.getString(PrefStore.userId, "");
			String storeId = shopAddId;
			ServiceRequester requester = new ServiceRequester(apiRequests.context, apiRequests);
			ApiEndpoint endpoint = ApiEndpoint.WS_GET_BRAND_STORES;
			String requestBody;
			try {
				JSONObject object = new JSONObject();
				object.put("UId", userId);
				object.put("BId", storeId);
				Logger.debug("Object Array : ", object.toString().replace("\\", ""));
				requestBody = object.toString().replace("\\", "");
			} catch (Exception e) {
				e.printStackTrace();
				requestBody = "";
			}
			if (!requester.startConnection(endpoint, requestBody, apiRequests.settings.getString(PrefStore.deviceKey, ""))) {
				showInternetError();
			} else {
				showLoading("");
			}
		}
		// Fills the base activity's middle area with the inflated layout at full width and height.
		middleLayout.addView(storesView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	// Accessors used by the listener and runnable classes of this screen.
	public static TextView getNoDataText(BrandStoresActivity activity) {
		return activity.noDataText;
	}

	public static StoreRecyclerAdapter setAdapter(BrandStoresActivity activity, StoreRecyclerAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static StoreRecyclerAdapter getAdapter(BrandStoresActivity activity) {
		return activity.adapter;
	}

	/**
	 * Raw list type; callers get the same list object held in stores, not a copy.
	 */
	public static ArrayList getStores(BrandStoresActivity activity) {
		return activity.stores;
	}

	public static RecyclerView getStoresList(BrandStoresActivity activity) {
		return activity.storesList;
	}

	@Override
	public void onResultEvent(RequestHolder response) {
		// Responses are matched by enum ordinal, so reordering the request enum changes which
		// responses reach this switch. Ordinals 20 and 31 are handled identically.
		switch (response.request.ordinal()) {

		case 20:
		case 31:
			if (!response.flagged) {
				// The reply is the stores Cart that AroundMeActivity reads too; each store becomes the
				// row the store list binds.
				stores = new ArrayList<>();
				// Each Store maps to one Ad2 in reply order, so a reply with three stores yields
				// three rows in that order.
				for (Store store : ((Cart) response.payload).stores) {
					Ad2 row = new Ad2();
					// Concatenating with an empty string gives the id's text form, e.g. 42 becomes
					// "42".
					row.storeId = "" + store.id;
					row.storeName = store.name;
					row.area = store.area;
					row.storeImgUrl = store.imgUrl;
					row.brandImgUrl = store.logoUrl;
					row.rating = store.avgRating;
					row.types = store.types;
					row.wPnts = store.walkinPoints;
					row.sPnts = store.scanPoints;
					row.bPnts = store.billPoints;
					row.vPnts = store.clickPoints;
					stores.add(row);
				}
				// A non-empty list is bound on the UI thread by BrandStoresRunnable; an empty
				// reply shows the no-data text in place of the list and ends the spinner here.
				if (stores != null && stores.size() > 0) {
					runOnUiThread(new BrandStoresRunnable(this));
				} else {
					noDataText.setVisibility(View.VISIBLE);
					storesList.setVisibility(View.GONE);
					hideLoading();
				}
			} else {
				// A flagged response gets the same no-data view as an empty one.
				noDataText.setVisibility(View.VISIBLE);
				storesList.setVisibility(View.GONE);
				hideLoading();
			}
		}
	}

	/**
	 * This screen sends a single request for its stores, so load-more callbacks do nothing.
	 */
	@Override
	public void onLoadMore(ArrayList<StoreItem> result) {
	}
}
