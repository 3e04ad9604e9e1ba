/*
 * Displays ad search results inside BaseActivity's middle layout and lets the user run a new
 * search from an input field. initViews inflates the layout, reads the "response" extra and
 * renders it with showResponse. The editor action listener is given this activity, and startSearch
 * runs SearchTask on the serial executor when a network is available. SearchTask fetches through
 * ServiceClient.doSearch in the background, then on the UI thread routes by the ResultType prefix
 * of the JSON reply. onResume pushes AppGlobals.itemNames into the adapter as viewed ids.
 */
package com.obdarix.sandy.samples;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.ServiceClient;
import app.api.response.AdsResponse3;
import app.geo.ApiHelper;
import app.listeners.AnimationQueue;
import app.listeners.BaseActivity;
import app.listeners.SearchResultsEditorActionListener;
import app.listeners.SearchResultsItemSelectListener;
import app.listeners.SearchResultsItemTapListener;
import app.listeners.SearchResultsLoadRunnable;
import app.listeners.SearchResultsSwipeListener;
import app.listing.OfferListAdapter;
import app.model.Ad2;
import app.notify.AppGlobals;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import org.json.JSONObject;

public class SearchResultsActivity extends BaseActivity {

	public ListView resultsList;
	public OfferListAdapter adapter;
	public ArrayList<Ad2> results;
	public String responseString;
	public LinearLayout rootView;
	public AdsResponse3 response;
	public EditText searchInput;

	public LinearLayout contentLayout;

	public TextView noOffersText;

	/**
	 * Uses the same pattern as loadResponse. Non-empty ads post SearchResultsLoadRunnable, while
	 * an empty list or a parse failure shows the empty state and hides the loader. Both callers
	 * run on the UI thread, so the direct view changes are allowed.
	 */
	public void showResponse(String responseString)  {
		try {
			response = new AdsResponse3(responseString);
			results = response.ads;
			if (results != null && results.size() > 0) {
				this.runOnUiThread(new SearchResultsLoadRunnable(this));
			} else {
				contentLayout.setVisibility(View.GONE);
				noOffersText.setVisibility(View.VISIBLE);
				hideAlert();
			}
		} catch (Exception e) {
			contentLayout.setVisibility(View.GONE);
			noOffersText.setVisibility(View.VISIBLE);
			hideAlert();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Nothing changes while the global names are null or before an adapter has been created.
		ArrayList<String> itemNames = AppGlobals.itemNames;
		if (itemNames != null) {
			if (adapter != null) {
				adapter.viewedIds = itemNames;
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void initViews() {
		// Relies on footerLayout, layoutInflater and middleLayout having been prepared by
		// BaseActivity before initViews runs.
		footerLayout.setVisibility(View.GONE);
		rootView = (LinearLayout) layoutInflater.inflate(
				R.layout.activity_searchresult, null);
		resultsList = (ListView) rootView
				.findViewById(R.id.lv_searchresult_swipe);
		searchInput = (EditText) rootView.findViewById(R.id.et_searchitem);
		noOffersText = (TextView) rootView.findViewById(R.id.tvNooffers);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.llSearchList);
		// A missing extra goes through showResponse like any other string, and a parse failure
		// there shows the empty state.
		responseString = UiHelper.getStringExtra(SearchResultsActivity.this,
				"response");
		// The AnimationQueue is built only for its effect on resultsList, and no reference to it
		// is kept.
		new AnimationQueue(resultsList, new SearchResultsSwipeListener(
				this), new SearchResultsItemTapListener(this), false);

		resultsList.setOnItemClickListener(new SearchResultsItemSelectListener(
				this));
		showResponse(responseString);
		searchInput
				.setOnEditorActionListener(new SearchResultsEditorActionListener(
						SearchResultsActivity.this));
		UiHelper.addViewWithSize(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, middleLayout, rootView);
	}

	public void startSearch(String searchTerm) {
		// Without a network no task is started, and an alert is shown instead.
		if (ApiHelper.getInstance().isNetworkAvailable(SearchResultsActivity.this)) {
			// The serial executor makes repeated searches run one after another rather than in
			// parallel.
			new SearchTask(searchTerm)
					.executeOnExecutor(android.os.AsyncTask.SERIAL_EXECUTOR);
		} else {
			showAlertDialog(SearchResultsActivity.this, "Alert!",
					"No Internet Connection \n Please Try Again.", "OK", "",
					"Search");
		}

	}

	class SearchTask extends AsyncTask<Void, Void, Void> {

		public String query, result;

		public SearchTask(String query) {
			this.query = query;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			showLoading("");
		};

		@Override
		public Void doInBackground(Void... params) {
			// Any exception leaves result null, which onPostExecute treats as no results.
			try {
				result = new ServiceClient(SearchResultsActivity.this)
						.doSearch(session.getString(PrefStore.userId, ""),
								query, "0");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		public void onPostExecute(Void result1) {
			super.onPostExecute(result1);
			try {
				// A null result, from a failed request, shows the empty state without parsing.
				if (result == null || result == "0") {
					contentLayout.setVisibility(View.GONE);
					noOffersText.setVisibility(View.VISIBLE);
					hideAlert();
				} else {
					// The previous results list, if there is one, is emptied before the new
					// response is parsed.
					if (getResults(SearchResultsActivity.this) != null) {
						getResults(SearchResultsActivity.this).clear();
					}
					JSONObject jo = new JSONObject(result);
					// A reply whose ResultType starts with "$200" is parsed again in full by
					// showResponse. A reply with any prefix other than $200, $100 or $300 changes
					// nothing, not even the loader.
					if (jo.getString("ResultType").startsWith("$200")) {
						showResponse(result);
					} else if (jo.getString("ResultType").startsWith("$100")) {
						contentLayout.setVisibility(View.GONE);
						noOffersText.setVisibility(View.VISIBLE);
						hideAlert();
						result = jo.getString("ResultType");
						// Keeps the text after the first dash, so "$100-abc" becomes "abc". With
						// no dash, indexOf gives -1 and substring(0) keeps the whole string.
						int index = result.indexOf("-");
						result = result.substring(index + 1);

					} else if (jo.getString("ResultType").startsWith("$300")) {
						contentLayout.setVisibility(View.GONE);
						noOffersText.setVisibility(View.VISIBLE);
						hideAlert();
						result = jo.getString("ResultType");
						int index = result.indexOf("-");
						result = result.substring(index + 1);

					}
				}
			} catch (Exception e) {
				// Invalid JSON or a missing ResultType key lands here and shows the empty state.
				contentLayout.setVisibility(View.GONE);
				noOffersText.setVisibility(View.VISIBLE);
				hideAlert();
			}
		}
	}

	/**
	 * Shows the list that SearchResultsLoadRunnable has just filled and hides the loader.
	 */
	public void refreshList() {
		contentLayout.setVisibility(View.VISIBLE);
		noOffersText.setVisibility(View.GONE);
		hideAlert();
	}

	/**
	 * Null until showResponse has parsed a reply once.
	 */
	public static ArrayList getResults(SearchResultsActivity activity) {
		return activity.results;
	}

	public static OfferListAdapter getAdapter(SearchResultsActivity activity) {
		return activity.adapter;
	}

	public static OfferListAdapter setAdapter(SearchResultsActivity activity, OfferListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}

	public static EditText getSearchInput(SearchResultsActivity activity) {
		return activity.searchInput;
	}

	public static LinearLayout getContentLayout(SearchResultsActivity activity) {
		return activity.contentLayout;
	}
	public static TextView getNoOffersText(SearchResultsActivity activity) {
		return activity.noOffersText;
	}
	public static ListView getResultsList(SearchResultsActivity activity) {
		return activity.resultsList;
	}
}
