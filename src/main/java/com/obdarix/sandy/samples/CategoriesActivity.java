/*
 * Shows the store ads of one category, fetched page by page. initViews reads the category id and
 * name from the intent and, when an id is present, requests the first page. That reply becomes
 * categoriesResponse and is posted to CategoriesLoader on the UI thread. When onLoadMore is called
 * with the current items, it asks for the next page after the last ad id, and each further page
 * lands in brandsResponse and is posted to CategoriesMerger. The listDone and isRequesting flags
 * gate those page requests.
 */
package com.obdarix.sandy.samples;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.CategoriesCloseListener;
import app.listeners.CategoriesLoader;
import app.listeners.CategoriesMerger;
import app.listeners.CategoryRestaurantClickListener;
import app.listeners.CategoryShoppingClickListener;
import app.listing.StoreRecyclerAdapter;
import app.model.Detail;
import app.model.Ad2;
import app.callbacks.LoadMoreListener;
import app.prefs.PrefKeys;
import app.util.Logger;

import com.obdarix.sandy.R;
import com.obdarix.sandy.viewcomponents.HorizontalListView;

import app.analytics.UiHelper;

import java.util.ArrayList;

public class CategoriesActivity extends BaseActivity implements ResponseListener, LoadMoreListener<Ad2> {

	public LinearLayout categoriesView;
	public ListView categoriesList;
	public TextView noDataText, brandNameText;
	public HorizontalListView brandsList;
	public TextView titleText;
	public ImageView backButton;
	/**
	 * Each stays empty when its extra is missing; an empty ctgId means no request is sent.
	 */
	public String ctgId = "", ctgName = "", from = "";
	/**
	 * categoriesResponse holds the first page and brandsResponse only the latest extra page; each
	 * reply replaces the object rather than adding to it.
	 */
	public Detail categoriesResponse, brandsResponse;
	public ApiRequests requestHelper;
	/**
	 * listDone stops paging for good once a page is flagged or comes back empty; isRequesting
	 * blocks a second page request while one is out, and this class only ever sets it to true,
	 * leaving setRequesting to clear it.
	 */
	public boolean listDone = false, isRequesting = false;
	public ArrayList<Ad2> brandList;
	public RecyclerView recyclerView;
	public StoreRecyclerAdapter adapter;
	public LinearLayoutManager layoutManager;

	@Override
	public void initViews() {
		// The spinner goes up before the views are built; onResultEvent hides it when the first
		// page answers.
		showLoading("");
		headerLayout.setVisibility(View.GONE);
		categoriesView = (LinearLayout) layoutInflater.inflate(R.layout.categories_layout, null);
		categoriesList = (ListView) categoriesView.findViewById(R.id.lvShoppingCategories);
		brandNameText = (TextView)categoriesView.findViewById(R.id.tv_BrandName);
		brandsList = (HorizontalListView)categoriesView.findViewById(R.id.hlv_category_brands);

		noDataText = (TextView) categoriesView.findViewById(R.id.tvNoDataAvail);
		titleText = (TextView) categoriesView.findViewById(R.id.tvGiftCardsTitle);
		backButton = (ImageView) categoriesView.findViewById(R.id.ivbAck);
		recyclerView = (RecyclerView)categoriesView.findViewById(R.id.recyclerView);
		// One request helper serves the first page and every later one, and its replies come back
		// to onResultEvent.
		requestHelper = new ApiRequests(this, this);
		layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);

		if (getIntent().hasExtra("From")) {
			from = UiHelper.getStringExtra(this, "From");
		}
		if (getIntent().hasExtra("CtgId")) {
			ctgId = UiHelper.getStringExtra(this, "CtgId");
		}
		if (getIntent().hasExtra("ctgName")) {
			ctgName = UiHelper.getStringExtra(this, "ctgName");
			titleText.setText(ctgName);
		}
		backButton.setOnClickListener(new CategoriesCloseListener(this));

		if (!ctgId.equalsIgnoreCase("")) {
			// The first page starts at 0 and is keyed by "CId" with the category id, plus the user
			// and city ids from the session, each empty when not stored.
			requestHelper.loadShoppingSubCategoryAds(0, "CId", ctgId, BaseActivity.session.getString(PrefKeys.userIdKey, ""), BaseActivity.session.getString(PrefKeys.cityIdKey, ""));
		}
		// Taps on the category list and on the horizontal brand strip go to separate listener
		// classes that receive this activity.
		categoriesList.setOnItemClickListener(new CategoryShoppingClickListener(this));
		brandsList.setOnItemClickListener(new CategoryRestaurantClickListener(this));
		middleLayout.addView(categoriesView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	// Accessors used by the listener and runnable classes of this screen.
	public static StoreRecyclerAdapter setAdapter(CategoriesActivity activity, StoreRecyclerAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static Detail getCategoriesResponse(CategoriesActivity activity) {
		return activity.categoriesResponse;
	}

	/**
	 * Returns the value it stored, so a caller can set and test the flag in one expression.
	 */
	public static boolean setRequesting(CategoriesActivity activity, boolean requesting) {
		activity.isRequesting = requesting;
		return requesting;
	}

	public static String getFrom(CategoriesActivity activity) {
		return activity.from;
	}

	public static TextView getNoDataText(CategoriesActivity activity) {
		return activity.noDataText;
	}

	public static RecyclerView getRecyclerView(CategoriesActivity activity) {
		return activity.recyclerView;
	}

	public static StoreRecyclerAdapter getAdapter(CategoriesActivity activity) {
		return activity.adapter;
	}

	public static Detail getBrandsResponse(CategoriesActivity activity) {
		return activity.brandsResponse;
	}

	public static ArrayList getBrandList(CategoriesActivity activity) {
		return activity.brandList;
	}

	@Override
	public void onResultEvent(RequestHolder response) {
		// Any other request type returns before hideLoading, which leaves the spinner untouched.
		switch (response.request) {
			case WS_SHOPPING_SUB_CATEGORY_ADS:
				if (!response.flagged) {
					// The reply is the category's list of store ads (AdsResponse); the screen keeps it as its items.
					categoriesResponse = new Detail();
					// The payload is cast unchecked to a list of Ad2; a null payload takes the
					// branch below.
					categoriesResponse.items = (ArrayList<Ad2>) response.payload;
					if (categoriesResponse.items == null) {
						categoriesList.setVisibility(View.GONE);
						brandNameText.setVisibility(View.GONE);
						brandsList.setVisibility(View.GONE);
						noDataText.setVisibility(View.VISIBLE);
						hideLoading();
						// A payload that is not a String makes the cast throw; the catch only logs
						// it, and the return below still runs.
						try {
							showAlertDialog(this, "Alert!", (String) response.payload, "OK","", "");
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					}
					// The list is shown only when both items and sections are set; either way the
					// category list, brand header and brand strip are hidden and the no-data text
					// made visible, and CategoriesLoader is posted to the UI thread only when
					// there is at least one item.
					if (categoriesResponse.items != null && categoriesResponse.sections != null) {
						categoriesList.setVisibility(View.GONE);
						brandNameText.setVisibility(View.GONE);
						brandsList.setVisibility(View.GONE);
						noDataText.setVisibility(View.VISIBLE);
						if (categoriesResponse.items.size() > 0) {
							runOnUiThread(new CategoriesLoader(this));
						} else {
							recyclerView.setVisibility(View.GONE);
						}
					}else {
						recyclerView.setVisibility(View.GONE);
						brandNameText.setVisibility(View.GONE);
						brandsList.setVisibility(View.GONE);
						noDataText.setVisibility(View.VISIBLE);
					}
				} else {
					// A flagged reply carries its message as the payload, shown in an alert once
					// the no-data view is set up.
					categoriesList.setVisibility(View.GONE);
					brandNameText.setVisibility(View.GONE);
					brandsList.setVisibility(View.GONE);
					noDataText.setVisibility(View.VISIBLE);
					hideLoading();
					try {
						showAlertDialog(this, "Alert!", (String) response.payload, "OK","", "");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return;
				}
				break;
			case WS_MORE_SHOPPING_SUB_CATEGORY_ADS:
				if(!response.flagged){
					// Each extra page replaces brandsResponse, so CategoriesMerger sees only the
					// newest page.
					brandsResponse = new Detail();
					brandsResponse.items = (ArrayList<Ad2>) response.payload;
					// A flagged response, or a page with no ads, sets listDone, and after that
					// onLoadMore sends no more requests.
					if(brandsResponse.items!=null && brandsResponse.items.size()>0){
						runOnUiThread(new CategoriesMerger(this));
					}else{
						listDone = true;
					}
				}else{
					listDone = true;
				}
				break;
			default:
				return;
		}
		// Reached by both handled request types once their branch breaks. The early returns above have
		// already hidden the spinner themselves.
		hideLoading();
	}

	@Override
	public void onLoadMore(ArrayList<Ad2> result) {
		// A call while paging is finished or a request is pending, or with an empty list, does
		// nothing.
		if (!listDone && !isRequesting) {
			if (result.size() > 0) {
				showLoading("");
				Logger.error("ListnerCalled", result.size() + " is Size Of the Array");
				// The passed list is kept as brandList, reachable through getBrandList.
				brandList = result;
				if(!ctgId.equalsIgnoreCase("")) {
					// Set before the request so a repeat call before the reply is dropped; the
					// last adId must be a decimal integer for parseInt.
					isRequesting = true;
					// The next request is keyed on the ad id of the last item; with 20 items
					// that is result.get(19).adId.
					requestHelper.loadMoreShoppingSubCategoryAds(Integer.parseInt(result.get(result.size() - 1).adId),"CId", ctgId, BaseActivity.session.getString(PrefKeys.userIdKey, ""), BaseActivity.session.getString(PrefKeys.cityIdKey, ""));
				}
			}
		}
	}
}
