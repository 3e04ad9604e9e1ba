/*
 * Shows a gift card's terms text and its eligible stores in a full-screen layout placed in the
 * base activity's middle area. initViews reads the GiftCard from the "object" extra and picks one
 * of three views: terms only in a web view, stores only in a list, or both with tabs. The proceed,
 * back and tab listeners each receive this activity and reach its views through the static
 * accessors. The typeface is applied last so the walk covers every text view in the finished tree.
 */
package com.obdarix.sandy.samples;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.FinishButtonListener;
import app.listeners.FinishClickListener2;
import app.listeners.OfflineTermsListTabClickListener;
import app.listeners.OfflineTermsTabClickListener;
import app.listing.OfflineStoreAdapter;
import app.model.GiftCard;

import com.obdarix.sandy.R;

public class OfflineTermsandConditionsActivity extends BaseActivity implements ResponseListener {
	
	public WebView termsWebView;
	public ListView storesList;
	
	public OfflineStoreAdapter storesAdapter;
	
	/**
	 * Null when the intent has no "object" extra, in which case no visibility is changed and the
	 * layout's defaults stay.
	 */
	public GiftCard terms;
	public Button proceedButton;
	
	public RelativeLayout popupRoot;
	
	public RelativeLayout backLayout;
	public LinearLayout termsLayout;
	public LinearLayout eligibleLayout;
	public LinearLayout tabsLayout;
	
	public ImageView termsIcon;
	public ImageView eligibleIcon;
	
	// Accessors used by the tab listeners of this screen.
	public static LinearLayout getTabsLayout(OfflineTermsandConditionsActivity activity) {
		return activity.tabsLayout;
	}
	
	public static ListView getStoresList(OfflineTermsandConditionsActivity activity) {
		return activity.storesList;
	}
	
	public static WebView getTermsWebView(OfflineTermsandConditionsActivity activity) {
		return activity.termsWebView;
	}
	
	public static ImageView getTermsIcon(OfflineTermsandConditionsActivity activity) {
		return activity.termsIcon;
	}
	
	public static ImageView getEligibleIcon(OfflineTermsandConditionsActivity activity) {
		return activity.eligibleIcon;
	}
	
	public static GiftCard getTerms(OfflineTermsandConditionsActivity activity) {
		return activity.terms;
	}
	
	public static OfflineStoreAdapter getStoresAdapter(OfflineTermsandConditionsActivity activity) {
		return activity.storesAdapter;
	}
	
	/**
	 * Returns the adapter it stores so a caller can assign and use it in one expression.
	 */
	public static OfflineStoreAdapter setStoresAdapter(OfflineTermsandConditionsActivity activity, OfflineStoreAdapter adapter) {
		activity.storesAdapter = adapter;
		return adapter;
	}
	
	/**
	 * Sets the app's Gotham font, from the assets, on every text under the given view.
	 */
	public void applyTypeface(View view) {
		// Recurses depth first: a TextView gets the font, a ViewGroup passes each child down, and
		// any other view is left as it is. The font is created from the asset again for every text
		// view found.
		if (view instanceof TextView) {
			((TextView) view).setTypeface(Typeface.createFromAsset(getAssets(), "Gotham-Light.otf"));
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				applyTypeface(((ViewGroup) view).getChildAt(i));
		}
	}
	
	@Override
	public void initViews() {
		
		footerLayout.setVisibility(View.GONE);
		
		headerLayout.setVisibility(View.GONE);
		
		popupRoot = (RelativeLayout) layoutInflater.inflate(R.layout.popup_offlinegc, null);
		
		termsWebView = (WebView) popupRoot.findViewById(R.id.wvTandC);
		storesList = (ListView) popupRoot.findViewById(R.id.lvStores);
		
		proceedButton = (Button) popupRoot.findViewById(R.id.btnProceed);
		
		backLayout = (RelativeLayout) popupRoot.findViewById(R.id.rlBack);
		termsLayout = (LinearLayout) popupRoot.findViewById(R.id.llTerms);
		eligibleLayout = (LinearLayout) popupRoot.findViewById(R.id.llEligible);
		tabsLayout = (LinearLayout) popupRoot.findViewById(R.id.lltabs);
		
		termsIcon = (ImageView) popupRoot.findViewById(R.id.ivTerms);
		eligibleIcon = (ImageView) popupRoot.findViewById(R.id.ivEligible);
		
		termsWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    termsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	    
	    // Hardware layers need API 11, so older devices keep the default layer type.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	        termsWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
		
		if (getIntent().hasExtra("object")) {
			terms = (GiftCard) getIntent().getExtras().get("object");
		}
		
		if (terms != null) {
			// Taken when at least one part is empty; description and stores must both be non-null
			// here. For example, an empty description with three stores shows only the list, and a
			// description with zero stores shows only the web view. If both are empty, neither
			// inner branch runs.
			if (terms.description.equalsIgnoreCase("") || terms.stores.size() <= 0) {
				// Only one of terms text or store list is available: show it without tabs
				if (!terms.description.equalsIgnoreCase("")) {
					tabsLayout.setVisibility(View.GONE);
					storesList.setVisibility(View.GONE);
					termsWebView.setVisibility(View.VISIBLE);
					
					// Only the first paragraph tag becomes centred, and the GiftCard's own
					// description is changed in place.
					terms.description = terms.description.replaceFirst("<p>", "<p align=\"center\">");
					
					// The page head declares the Gotham font from the app's assets at 10pt for the
					// body. The description and the closing tags are passed along with it.
					String html = UiHelper.appendTwoStrings(
							new StringBuilder(
							"<html>"
							+ "<head>"
					            + "<style>"
					            + "@font-face {"
					                + "font-family: 'Gotham';"
					                + "src: url('file:///android_asset/Gotham-Light.otf');"
					            + "}"
					            + "body {"
					                + "font-family: 'Gotham';"
					                + "font-size: 10pt;"
					            + "}"
					            + "</style>"
					        + "</head>"
							+ "<body style=\"font-family: Gotham\">"
							), terms.description, "</body></html>");
					
					// The first argument is the base URL that relative references in the
					// description resolve against. The last empty string is the history URL.
					termsWebView.loadDataWithBaseURL("http://nada", html, "text/html", "utf-8", "");
				}else if(terms.stores.size() > 0)
				{
					tabsLayout.setVisibility(View.GONE);
					termsWebView.setVisibility(View.GONE);
					storesList.setVisibility(View.VISIBLE);
					
					// The store count is passed alongside the list itself.
					storesAdapter = new OfflineStoreAdapter(this, terms.stores, terms.stores.size(), "");
					storesList.setAdapter(storesAdapter);
				}
			} else {
				
				// With both parts present, the tabs appear and the store list is shown first; the
				// web view stays hidden until a tab listener changes it.
				tabsLayout.setVisibility(View.VISIBLE);
				storesList.setVisibility(View.VISIBLE);
				termsWebView.setVisibility(View.GONE);
				
				storesAdapter = new OfflineStoreAdapter(this, terms.stores, terms.stores.size(), "");
				storesList.setAdapter(storesAdapter);
			}
		}
		
		proceedButton.setOnClickListener(new FinishClickListener2(this));
		
		backLayout.setOnClickListener(new FinishButtonListener(this));
		
		termsLayout.setOnClickListener(new OfflineTermsTabClickListener(this));
		eligibleLayout.setOnClickListener(new OfflineTermsListTabClickListener(this));
		
		// Fills the full width and height of the base activity's middle area.
		UiHelper.addViewWithSize(MATCH_PARENT, MATCH_PARENT, middleLayout, popupRoot);
		
		// The walk runs once, so list rows the adapter creates later are not reached by it.
		applyTypeface(popupRoot);
		
	}

	/**
	 * This ResponseListener callback does nothing on this screen.
	 */
	@Override
	public void onResultEvent(RequestHolder requestHolder) {
		
	}

}
