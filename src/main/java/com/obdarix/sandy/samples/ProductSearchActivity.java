/*
 * Runs a product search and shows the results in a grid. performSearch checks connectivity and
 * location, then sends the query with the stored user id and the current coordinates through
 * ApiRequests and shows a loading indicator. The reply reaches onResultEvent, which either fills
 * the grid with a new ProductGridAdapter or hides it and shows a no-products message. The search
 * icon and the keyboard action are handled by listeners that receive this activity.
 */
package com.obdarix.sandy.samples;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.FilterListener2;
import app.listeners.BaseActivity;
import app.listeners.ProductSearchClickListener;
import app.listeners.ProductSearchEditorListener;
import app.listing.ProductGridAdapter;
import app.location.LocationTracker;
import app.model.Product2;

import com.obdarix.sandy.R;

import java.util.ArrayList;
import app.util.NetworkUtils;

public class ProductSearchActivity extends BaseActivity implements ResponseListener, FilterListener2
{
	public LinearLayout contentView;
	public GridView resultsGrid;
	public ProductGridAdapter resultsAdapter;
	public EditText searchInput;
	public TextView noProductsText;
    public ImageView searchIcon4;
	public ApiRequests productPresenter;
    /**
     * Preference store from which the user id is read each time a search is sent.
     */
    public PrefStore searchRequest;

	public ProductSearchActivity()
	{
		new ArrayList<>();
	}

	public static EditText getSearchInput(ProductSearchActivity instance) {
        return instance.searchInput;
    }

	@Override
	public void initViews()
	{
		footerLayout.setVisibility(View.GONE);

		contentView = (LinearLayout)layoutInflater.inflate(R.layout.activity_productsearch, null);

		resultsGrid = (GridView)contentView.findViewById(R.id.gvProducts);
        searchInput = (EditText)contentView.findViewById(R.id.et_searchitem);
		noProductsText = (TextView)contentView.findViewById(R.id.tvNoProducts);
        searchIcon4 = contentView.findViewById(R.id.ivSearch);

		productPresenter = new ApiRequests(this, this);
		searchRequest = new PrefStore(this);


		searchIcon4.setOnClickListener(new ProductSearchClickListener(this));

        searchInput.setOnEditorActionListener(new ProductSearchEditorListener(this));

		UiHelper.addViewWithSize(-1, -1, middleLayout, contentView);
	}

	/**
	 * If a check fails, the method only asks for location or shows the internet error. The loading
	 * indicator appears only after the request has been sent.
	 */
	public void performSearch(String query)
	{
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (BaseActivity.isLocationEnabled(this)) {
                // Latitude and longitude are read from LocationTracker's current location and
                // turned into strings. The remaining numeric and "0" arguments are sent as
                // constant zeros along with the query.
                productPresenter.getProductsFilter(UiHelper.appendPreference(searchRequest, PrefStore.userId, "", new StringBuilder(), ""), UiHelper.newBuilder("").append(LocationTracker.getCurrentLocation().latitude).toString(), UiHelper.newBuilder("").append(LocationTracker.getCurrentLocation().longitude).toString(), 0, 0, "0", 0, query);
                showLoading("");
            } else {
                requestLocation();
            }
        }
        else {
            showInternetError();
        }
	}

    /**
     * Left empty, so filter updates from FilterListener2 change nothing on this screen.
     */
    @Override
    public void onProductsUpdated(ArrayList<Product2> productsList, String key) {

    }

    @Override
	public void onResultEvent(RequestHolder requestHolder)
	{
		super.onResultEvent(requestHolder);
		switch(requestHolder.request.ordinal())
		{

			// Only ordinal 141 is handled here, after the base class has already seen every
			// result.
			case 141:
				if (!requestHolder.flagged)
				{
					// When not flagged, the payload is a list of products; a null or empty list
					// shows the no-products text instead.
					ArrayList<Product2> results = (ArrayList<Product2>)requestHolder.payload;
					if(results != null && results.size() > 0)
					{
						resultsGrid.setVisibility(View.VISIBLE);
						noProductsText.setVisibility(View.GONE);

						resultsAdapter = new ProductGridAdapter(ProductSearchActivity.this, results, ProductSearchActivity.this, ProductSearchActivity.this);
						resultsGrid.setAdapter(resultsAdapter);
						// setSelection(0) puts the grid at its first item for each new result set.
						resultsGrid.setSelection(0);
					}
					else
					{
						resultsGrid.setVisibility(View.GONE);
						noProductsText.setVisibility(View.VISIBLE);
					}
				} else {
					// A flagged result carries a String, which is shown as the message in place of
					// the grid.
					resultsGrid.setVisibility(View.GONE);
					noProductsText.setVisibility(View.VISIBLE);
					noProductsText.setText((String)requestHolder.payload);
				}

				hideAlert();
				break;
		}
	}

}
