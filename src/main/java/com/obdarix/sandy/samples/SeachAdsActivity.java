/*
 * Searches ads, optionally within one business, and lists the hits. onCreate wires the search
 * field to SeachAdsEditorListener and SearchTouchListener2 and reads the BId extra into
 * businessId, which stays 0 when absent. startSearch sends a general search through ApiRequests
 * and shows a loading indicator only when generalSearch returns true. Results come back in
 * onResultEvent, which builds a new HomeAdapter over the returned Ad2 list or shows the payload as
 * an error message.
 */
package com.obdarix.sandy.samples;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.alert.AlertActivity;
import app.alert.RequestHolder;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.notify.AppGlobals;
import app.listeners.SearchTouchListener2;
import app.listeners.SeachAdsEditorListener;
import app.listing.HomeAdapter;
import app.callbacks.LocationListener;
import app.model.Ad2;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class SeachAdsActivity extends AlertActivity implements ResponseListener, LocationListener {

	public EditText searchField;

	public ApiRequests searchHelper;
	public int businessId = 0;
	public RecyclerView resultsList;
	public LinearLayoutManager layoutManager;
	public ArrayList<Ad2> searchItems;

	public HomeAdapter resultsAdapter;
	public LinearLayout resultsLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchresult);

		searchField = (EditText) findViewById(R.id.et_searchitem);
		resultsList = (RecyclerView) findViewById(R.id.fragment_list_rv);
		resultsLayout = (LinearLayout) findViewById(R.id.llSearchList);

		if (getIntent().hasExtra("BId")) {
			businessId = UiHelper.getIntExtra(SeachAdsActivity.this, "BId");
		}

		resultsList.setVisibility(View.VISIBLE);
		resultsLayout.setVisibility(View.GONE);

		searchField.requestFocus();
		// This activity is passed as the ResponseListener, so search replies are delivered to
		// onResultEvent.
		searchHelper = new ApiRequests(SeachAdsActivity.this, this);

		layoutManager = new LinearLayoutManager(SeachAdsActivity.this, LinearLayoutManager.VERTICAL, false);
		resultsList.setLayoutManager(layoutManager);
		// Tells RecyclerView that its own size does not change with the adapter contents.
		resultsList.setHasFixedSize(true);

		searchField.setOnEditorActionListener(new SeachAdsEditorListener(SeachAdsActivity.this));

		searchField.setOnTouchListener(new SearchTouchListener2(SeachAdsActivity.this));
	}

	public static void startSearch(SeachAdsActivity searchAct, String searchString) {
		// When generalSearch returns false no indicator is shown, so there is nothing to dismiss
		// later.
		if (searchAct.searchHelper.generalSearch(searchAct.businessId, searchString)) {
			searchAct.showLoading("");
		}
	}

	public static EditText getSearchField(SeachAdsActivity searchAct) {
		return searchAct.searchField;
	}

	@Override
	public void onItemsLoaded(ArrayList<Ad2> list) {

	}

	@Override
	public void onResultEvent(RequestHolder holder) {
		// responses to other request types are ignored
		if (holder.request == ApiEndpoint.WS_GENERAL_SEARCH) {
			// A flagged holder carries an error string as its payload instead of the list.
			if (!holder.flagged) {

				searchItems = (ArrayList<Ad2>) holder.payload;
				// Each successful search replaces the adapter rather than updating the old one.
				resultsAdapter = new HomeAdapter((Activity) this, searchItems, (LocationListener) this,
						AppGlobals.itemNames, SeachAdsActivity.this);
				resultsList.setAdapter(resultsAdapter);

			} else {
				showAlert(SeachAdsActivity.this, "Alert!", (String) holder.payload, "Ok", "", "");
			}
			// Called on both branches, so the indicator from startSearch is cleared whether or not
			// the reply was flagged.
			dismissLoading();
		}
	}

}
