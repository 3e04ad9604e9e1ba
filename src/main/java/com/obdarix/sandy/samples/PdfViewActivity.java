/*
 * Shows a PDF in a web view through the Google Docs viewer, in the base activity's middle area
 * with the shared header and footer hidden. initViews reads the ad, show flag, URL and header
 * title from intent extras and configures the web view. It then loads the viewer for the ad's
 * catalog URL or, when no ad was passed, for the "Url" extra. PdfWebViewClient and
 * PdfCloseListener receive this activity. The static accessors and setters expose the ad, flag,
 * remaining time, timer and countdown views to that outside code.
 */
package com.obdarix.sandy.samples;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.listeners.PdfCloseListener;
import app.listeners.PdfWebViewClient;
import app.model.Ad;

import com.obdarix.sandy.R;

public class PdfViewActivity extends BaseActivity {
	
	public WebView pdfWebView;
	
	public LinearLayout rootLayout;
	
	public ImageView backIcon;
	public ImageView whamsEarnedIcon;
	
	public TextView headerText;
	public TextView countDownText;
	
	public ProgressBar progressBar;
	
	public Ad pdfObject;
	
	/**
	 * Starts at 90 and is changed from outside through setTimeRemaining.
	 */
	public long timeRemaining = 90;
	
	public String url = "";
	
	/**
	 * Stays 0 unless the "IsShow" extra is present.
	 */
	public int isShow = 0;
	
	public String fromTitle = "";
	
	public CountDownTimer countDownTimer;
	
	// Accessors used by the listeners attached to this screen.
	public static Ad getPdfObject(PdfViewActivity activity) {
		return activity.pdfObject;
	}
	
	public static int getShowFlag(PdfViewActivity activity) {
		return activity.isShow;
	}
	
	public static long getTimeRemaining(PdfViewActivity activity) {
		return activity.timeRemaining;
	}
	
	/**
	 * Returns the value it stores so a caller can assign and use it in one expression.
	 */
	public static long setTimeRemaining(PdfViewActivity activity, long seconds) {
		activity.timeRemaining = seconds;
		return seconds;
	}
	
	/**
	 * Only stores the timer; nothing in this class starts or cancels it.
	 */
	public static CountDownTimer setCountDownTimer(PdfViewActivity activity, CountDownTimer timer) {
		activity.countDownTimer = timer;
		return timer;
	}
	
	public static ImageView getWhamsEarnedIcon(PdfViewActivity activity) {
		return activity.whamsEarnedIcon;
	}
	
	public static ProgressBar getProgressBar(PdfViewActivity activity) {
		return activity.progressBar;
	}
	
	public static TextView getCountDownText(PdfViewActivity activity) {
		return activity.countDownText;
	}
	
	/**
	 * Called by the web view client when a page has loaded: the loader shown in initViews goes.
	 */
	public void onPageLoaded() {
		// Removes the loader that initViews shows before inflating the layout.
		hideLoading();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initViews() {
		
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		
		showLoading("");
		
		rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.webview, null);
		
		pdfWebView = (WebView) rootLayout.findViewById(R.id.wvShop);
		countDownText = (TextView) rootLayout.findViewById(R.id.tvCountDownTimer);
		headerText = (TextView) rootLayout.findViewById(R.id.tvHeader);
		progressBar = (ProgressBar) rootLayout.findViewById(R.id.circular_progress_bar);
		whamsEarnedIcon = (ImageView) rootLayout.findViewById(R.id.ivWhamsEarned);
		backIcon = (ImageView) rootLayout.findViewById(R.id.ivBack);
		
		if (getIntent().hasExtra("Object")) {
			// The extra must hold an Ad; any other serializable type throws ClassCastException
			// here.
			pdfObject = (Ad) getIntent().getExtras().getSerializable("Object");
		}
		
		if (getIntent().hasExtra("IsShow")) {
			isShow = UiHelper.getIntExtra(this, "IsShow");
		}
		
		if (getIntent().hasExtra("Url")) {
			url = UiHelper.getStringExtra(this, "Url");
		}
		
		if (getIntent().hasExtra("mfrom")) {
			fromTitle = UiHelper.getStringExtra(this, "mfrom");
			headerText.setText(fromTitle);
		}
		
		pdfWebView.getSettings().setJavaScriptEnabled(true);
		pdfWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		pdfWebView.getSettings().setBuiltInZoomControls(true);
		pdfWebView.getSettings().setLoadWithOverviewMode(true);
		pdfWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
	    
	    // Hardware layers need API 11, so older devices keep the default layer type.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
	    	pdfWebView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
	    
		pdfWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		pdfWebView.getSettings().setUseWideViewPort(true);
		pdfWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		pdfWebView.setWebViewClient(new WebViewClient());
		
		// The document is rendered through the Google Docs viewer
		if(pdfObject!=null) {
			pdfWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + pdfObject.catalogUrl);
			
		} else {
			pdfWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
			
		}
		
		// Replaces the plain client set above. It is set after loadUrl, which only starts an
		// asynchronous load, so it still receives this page's callbacks.
		pdfWebView.setWebViewClient(new PdfWebViewClient(this));
		
		backIcon.setOnClickListener(new PdfCloseListener(this));
		
		// Fills the full width and height of the base activity's middle area.
		UiHelper.addViewWithSize(MATCH_PARENT, MATCH_PARENT, middleLayout, rootLayout);
		
	}

}
