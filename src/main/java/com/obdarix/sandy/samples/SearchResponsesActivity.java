/*
 * Shows search results for a query passed in the launching intent, either as a list of ads or as a
 * grid of brands or categories, with an empty-state message when nothing usable comes back.
 * onCreate reads the "response", "flag" and "query" extras, and the flag chooses between parsing a
 * response already in hand and starting one of several ApiRequests calls, which also shows a
 * loading dialog. Results come back through onResultEvent. It sends ad payloads to loadResponse
 * and Detail payloads to populateList, storing them in fields and in mode, and dismisses the
 * loader by posting ProgressDismissRunnable. Static accessors expose the fields by activity
 * reference, and the helper runnables and listeners are each given this activity. One loading
 * dialog is reused across calls, and its latest animator is cancelled in onDestroy.
 */
package com.obdarix.sandy.samples;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.alert.AnimatorCancelListener;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.api.response.AdsResponse3;
import app.listing.BrandGridAdapter;
import app.listing.OfferListAdapter;
import app.model.Ad2;
import app.model.Detail;
import app.listeners.ProgressDismissRunnable;
import app.listeners.SearchResponsesListItemClickListener;
import app.listeners.SearchResponsesUpdater;
import app.listeners.SearchResultsItemClickListener;
import app.util.Logger;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class SearchResponsesActivity extends Activity implements ResponseListener {

    /**
     * Filled from the intent extras in onCreate. Each stays null when its extra is absent, and a
     * null flag means no load or request is started.
     */
    public String response, flag, query;

    public ApiRequests service;
    public OfferListAdapter adapter;
    public ArrayList<Ad2> responses;
    public PrefStore preferences;
    public Dialog loadingDialog;
    /**
     * Read by LoadingRunnable to decide whether the loader can be cancelled by the user. It is
     * false by default.
     */
    public boolean cancelable;
    public ImageView insideImage;
    public TextView messageView;
    public AdsResponse3 responseData;
    public TextView toolbarTitle;

    public ListView resultsListView;
	public TextView noOffersText;
	public FrameLayout listLayout,gridLayout;
	public GridView gridView;
	/**
	 * Set by onResultEvent for brand and service-brand results. populateList checks it before
	 * categoryResult and serBrandResult, and nothing in this class clears it again.
	 */
	public Detail brandResult;
	public Detail categoryResult;
	public Detail serBrandResult;
	/**
	 * Stays 0 until a Detail result with items arrives, then becomes 1 for brands, 2 for
	 * categories or 3 for cuisine brands. Helpers read it through getMode.
	 */
	public int mode=0;
	public BrandGridAdapter listAdapter;
	/**
	 * The most recent rotation animator, kept so that onDestroy can cancel it. It is null until
	 * the loader has been shown once.
	 */
	private ObjectAnimator loadingAnimator;

	/**
	 * Parses the string with AdsResponse3 and keeps both the response and its ads list. Rendering
	 * a non-empty list is left to SearchResponsesUpdater on the UI thread. An empty or null list,
	 * or any exception while parsing, shows the empty state instead. Those branches change views
	 * directly, so they rely on the caller being on the UI thread.
	 */
	public void loadResponse(String response2) {
		try {
			responseData = new AdsResponse3(response2);
			responses = responseData.ads;
			if (responses != null && responses.size() > 0) {
				// For example, 3 ads post the updater, while 0 ads fall through to the else
				// branch.
				runOnUiThread(new SearchResponsesUpdater(this));
			} else {
				listLayout.setVisibility(View.GONE);
				gridLayout.setVisibility(View.GONE);
				noOffersText.setVisibility(View.VISIBLE);
				hideLoading();
			}
		} catch (Exception e) {
			listLayout.setVisibility(View.GONE);
			gridLayout.setVisibility(View.GONE);
			noOffersText.setVisibility(View.VISIBLE);
			hideLoading();
		}
	}

	/**
	 * Posting the dismissal lets this be called from any thread. In the ads cases it can be posted
	 * twice, once here on the empty path and once by onResultEvent.
	 */
	public void hideLoading() {
		runOnUiThread(new ProgressDismissRunnable(this));
	}

	@Override
	public void onResultEvent(RequestHolder requestHolder) {
		String response;
		// Each unflagged case returns early. Flagged cases break to the shared empty-state tail,
		// and an unknown request type returns with the views and the loader left as they are.
		switch (requestHolder.request) {
		case WS_SEARCH_ADS:
			if (!requestHolder.flagged) {
				response = (String) requestHolder.payload;
				loadResponse(response);
				hideLoading();
				return;
			}
			break;
		case WS_SEARCH_SERVICES_ADS:
			if (!requestHolder.flagged) {
			response = (String) requestHolder.payload;
			// The raw payload is logged before any checks, so null and empty replies are logged
			// too.
			Logger.error("Response", response);
			// A null, empty or "No data available." reply, compared ignoring case, is not parsed.
			// It only dismisses the loader and leaves the list and empty-state views untouched.
			if(response!=null && !response.equalsIgnoreCase("") && !response.equalsIgnoreCase("No data available.")){
				loadResponse(response);
			hideLoading();
			return;
			}
			hideLoading();
			return;
		}
			break;
		// Brand and service-brand replies share brandResult and mode 1.
		case WS_SEARCH_BRAND:
		case WS_SEARCH_SERVICE_BRAND:
			if(!requestHolder.flagged){
				// These cases cast the payload to Detail, while the ads cases cast it to String. A
				// Detail whose items are null leaves mode and the views unchanged but still
				// dismisses the loader.
				brandResult = (Detail) requestHolder.payload;
				if(brandResult.items !=null){
					mode=1;
					populateList("brand");
				}
				hideLoading();
				return;
			}
			break;
		case WS_CUISINE_SEARCH_BRAND:
			if(!requestHolder.flagged){
				// Cuisine brands go into serBrandResult with mode 3, but populateList still
				// prefers brandResult or categoryResult if either was set earlier.
				serBrandResult  = (Detail) requestHolder.payload;
				if(serBrandResult.items !=null){
					mode=3;
					populateList("brand");
				}
				hideLoading();
				return;
			}
			break;
		case WS_SEARCH_CATEGORY:
		case WS_SEARCH_SERVICE_CATEGORY:
			if(!requestHolder.flagged){
				categoryResult = (Detail) requestHolder.payload;
				if(categoryResult.items !=null){
					mode=2;
					populateList("Category");
				}
				hideLoading();
				return;
			}
			break;
		default:
			return;
		}
		// A flagged (failed) request ends up showing the empty state
		hideLoading();
		// Reached only through a break from a flagged case.
		listLayout.setVisibility(View.GONE);
			gridLayout.setVisibility(View.GONE);
			noOffersText.setVisibility(View.VISIBLE);

	}
		
		/**
		 * Detail fields are tried in fixed order: brand, then category, then service brand. If
		 * more than one is set, the earliest non-null one fills the grid, whichever request just
		 * arrived. The chosen Detail must have non-null items, because size() is called on them.
		 * The flag string only goes to the adapter.
		 */
		public void populateList(String flag){
			
			if(brandResult!=null){
				listLayout.setVisibility(View.GONE);
				gridLayout.setVisibility(View.VISIBLE);
				noOffersText.setVisibility(View.GONE);
				listAdapter = new BrandGridAdapter(
						this, brandResult.items, brandResult.items.size(),flag);}
			else if(categoryResult!=null){
				listLayout.setVisibility(View.GONE);
				gridLayout.setVisibility(View.VISIBLE);
				noOffersText.setVisibility(View.GONE);
				listAdapter = new BrandGridAdapter(
						this, categoryResult.items, categoryResult.items.size(),flag);
			}else if(serBrandResult!=null){
				listLayout.setVisibility(View.GONE);
				gridLayout.setVisibility(View.VISIBLE);
				noOffersText.setVisibility(View.GONE);
				listAdapter = new BrandGridAdapter(
						this, serBrandResult.items, serBrandResult.items.size(),flag);
			} else {
				listLayout.setVisibility(View.GONE);
				gridLayout.setVisibility(View.GONE);
				noOffersText.setVisibility(View.VISIBLE);
				return;
			}
			// Only reached when one of the three branches built a new adapter. The final else
			// returns first, leaving the grid's old adapter in place.
			gridView.setAdapter(listAdapter);
		}

/**
 * Builds the dialog on the UI thread. An empty message keeps the default text from the loading
 * layout.
 */
public void showLoadingDialog(String message) {
	runOnUiThread(new LoadingRunnable(message));
}
    
    /**
     * Creates the loading dialog once and reuses it, resets its content view, stores the inside
     * image and message view in the activity, and starts an endless Y-axis rotation on the inside
     * image.
     */
    class LoadingRunnable implements Runnable {

        public String message;
        public LoadingRunnable(String message) {
            this.message = message;
        }

        @Override
        public void run() {
            try {     	

            	// A single Dialog is created on first use and kept in loadingDialog for later
            	// calls.
            	if (loadingDialog == null) {
					loadingDialog = new Dialog(
							SearchResponsesActivity.this,
							R.style.Theme_Dialog_Translucent);
				}
				// The content view is set again on every run, so the views looked up below come
				// from this fresh layout.
				loadingDialog.setContentView(R.layout.loading);

				if (!cancelable) {
					loadingDialog.setCancelable(false);
				} else {
					loadingDialog.setCancelable(true);
				}
				loadingDialog.show();
				
				ObjectAnimator anim;
				// setOutsideImage only returns its argument. setInsideImage and setMessageView
				// store theirs in the activity, and getInsideImage and getMessageView then read
				// them back.
				setOutsideImage(SearchResponsesActivity.this, (ImageView) loadingDialog.findViewById(R.id.ivOutsideImage));
				setInsideImage(SearchResponsesActivity.this, (ImageView) loadingDialog.findViewById(R.id.ivinsideImage));
				setMessageView(SearchResponsesActivity.this, (TextView) loadingDialog.findViewById(R.id.tvMessage));

				// A null message throws here, inside the try. The dialog is then already shown but
				// has no animation.
				if (!message.equalsIgnoreCase("")) {
					getMessageView(SearchResponsesActivity.this).setText(message);
					}
				
				Animation ra_animation = AnimationUtils
						.loadAnimation(
								SearchResponsesActivity.this,
								R.anim.rotate_x_axis);
				setRotateXAnimation(SearchResponsesActivity.this, ra_animation);
				
				Animation ra_animation2 = AnimationUtils
						.loadAnimation(
								SearchResponsesActivity.this,
								R.anim.rotate_y_axis);
				setRotateYAnimation(SearchResponsesActivity.this, ra_animation2);
				
            	// Turns the inside image once around the Y axis (0 to 360 degrees) every 2000 ms
            	// and repeats until the dialog is dismissed. Animation.INFINITE and
            	// ValueAnimator.INFINITE are both -1.
            	anim = ObjectAnimator.ofFloat(getInsideImage(SearchResponsesActivity.this), "rotationY", 0.0f, 360f);
                anim.setDuration(2000);
                anim.setInterpolator(new AccelerateDecelerateInterpolator());
                anim.setRepeatCount(Animation.INFINITE);
                anim.start();
                // Kept so that onDestroy can cancel the animation if the activity goes away while
                // the dialog is still up.
                loadingAnimator = anim;
                // Because the dialog is reused, this replaces the dismiss listener from the
                // previous run with one bound to the new animator.
                loadingDialog.setOnDismissListener(new AnimatorCancelListener(anim));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Animation setRotateXAnimation(SearchResponsesActivity activity, Animation rotateXAnimation) {
		return rotateXAnimation;
	}
	public static Animation setRotateYAnimation(SearchResponsesActivity activity, Animation rotateYAnimation) {
		return rotateYAnimation;
	}
    public static ImageView setOutsideImage(SearchResponsesActivity activity, ImageView outsideImage) {
		return outsideImage;
	}
    /**
     * Stores the view in the activity so that getInsideImage can hand it to the animator.
     */
    public static ImageView setInsideImage(SearchResponsesActivity activity, ImageView insideImage) {
		activity.insideImage = insideImage;
		return insideImage;
	}
    public static TextView setMessageView(SearchResponsesActivity activity, TextView messageView) {
		activity.messageView = messageView;
		return messageView;
	}
    public static OfferListAdapter setAdapter(SearchResponsesActivity activity, OfferListAdapter adapter) {
		activity.adapter = adapter;
		return adapter;
	}
    /**
     * Returns the raw ads list from the last successful parse, or null if none has run.
     */
    public static ArrayList getResponses(SearchResponsesActivity activity) {
		return activity.responses;
	}
    public static int getMode(SearchResponsesActivity activity) {
		return activity.mode;
	}
    public static boolean isCancelable(SearchResponsesActivity activity) {
		return activity.cancelable;
	}
    
    public static ImageView getInsideImage(SearchResponsesActivity activity) {
		return activity.insideImage;
	}
	public static TextView getMessageView(SearchResponsesActivity activity) {
		return activity.messageView;
	}
	public static Detail getBrandResult(SearchResponsesActivity activity) {
		return activity.brandResult;
	}
	public static Detail getCategoryResult(SearchResponsesActivity activity) {
		return activity.categoryResult;
	}
	public static Detail getSerBrandResult(SearchResponsesActivity activity) {
		return activity.serBrandResult;
	}
	public static FrameLayout getListLayout(SearchResponsesActivity activity) {
		return activity.listLayout;
	}
	public static FrameLayout getGridLayout(SearchResponsesActivity activity) {
		return activity.gridLayout;
	}
	public static TextView getNoOffersText(SearchResponsesActivity activity) {
		return activity.noOffersText;
	}
	public static OfferListAdapter getAdapter(SearchResponsesActivity activity) {
		return activity.adapter;
	}
	public static ListView getResultsListView(SearchResponsesActivity activity) {
		return activity.resultsListView;
	}
	/**
	 * The views are looked up before any branch below can call loadResponse, because its empty
	 * path touches them.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchres);
        
		resultsListView = (ListView) findViewById(R.id.lvSearchlist);
		noOffersText = (TextView) findViewById(R.id.tvNooffers);
		listLayout = (FrameLayout) findViewById(R.id.FlSearchList);
		gridLayout = (FrameLayout) findViewById(R.id.FlGridMark);
		gridView = (GridView) findViewById(R.id.gvSearch);
		toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
		// The activity is passed both as the context and as the ResponseListener that
		// onResultEvent implements.
		service = new ApiRequests(this, this);
		preferences = new PrefStore(SearchResponsesActivity.this);
        toolbarTitle.setText("Search Result");

		if (getIntent().hasExtra("response")) {
			response = UiHelper.getStringExtra(this, "response");
		}
		if (getIntent().hasExtra("flag")) {
			flag = UiHelper.getStringExtra(this, "flag");
		}
		if (getIntent().hasExtra("query")) {
			query = UiHelper.getStringExtra(this, "query");
		}
		// Flags are matched ignoring case. An unrecognised flag starts nothing and only the click
		// listeners below are set.
		if (flag != null) {
			// "topoffers" renders the response extra directly, with no network call and no loader.
			if (flag.equalsIgnoreCase("topoffers")) {
				if (response != null) {
					loadResponse(response);
				}
			} else if (flag.equalsIgnoreCase("brands")) {
				// The brand and category branches differ only in the boolean argument. The loader
				// is shown only when the request call returns true.
				if (service.searchBrandOrCategory(query, preferences.getString(PrefStore.userId, ""), true)) {
					showLoadingDialog("");
				}
			} else if (flag.equalsIgnoreCase("categories")) {
				if (service.searchBrandOrCategory(query, preferences.getString(PrefStore.userId, ""), false)) {
					showLoadingDialog("");
				}
			}else if(flag.equalsIgnoreCase("serbrands")){
		 		// From here on, the loader is shown whatever the request call returns.
		 		service.searchServiceBrandOrCategory(query, preferences.getString(PrefStore.userId, ""), true);
		    	showLoadingDialog("");
			} else if(flag.equalsIgnoreCase("sercategories")){
		 		service.searchServiceBrandOrCategory(query, preferences.getString(PrefStore.userId, ""), false);
		    	showLoadingDialog("");
			} else if(flag.equalsIgnoreCase("shoTopoffers")){
		 		// Each ads flag passes a different fixed string ("1", "3" or "2") as the second
		 		// argument, together with the stored user id.
		 		service.searchAds(preferences.getString(PrefStore.userId, ""), "1", query);
		    	showLoadingDialog("");
			} else if(flag.equalsIgnoreCase("serTopoffers")){
		 		service.searchServicesAds(preferences.getString(PrefStore.userId, ""), "3", query);
		    	showLoadingDialog("");
			} else if(flag.equalsIgnoreCase("foodTopoffers")){
		 		service.searchServicesAds(preferences.getString(PrefStore.userId, ""), "2", query);
		    	showLoadingDialog("");
			} else if(flag.equalsIgnoreCase("foodCuisines")){
		 		service.searchCuisineBrand(query, preferences.getString(PrefStore.userId, ""));
		    	showLoadingDialog("");
			}
		}

        resultsListView.setOnItemClickListener(new SearchResponsesListItemClickListener(this));
        gridView.setOnItemClickListener(new SearchResultsItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the rotation when the activity is destroyed. It is skipped if the
		// loader was never shown.
		if (loadingAnimator != null) {
			loadingAnimator.cancel();
		}
		super.onDestroy();
	}

}
