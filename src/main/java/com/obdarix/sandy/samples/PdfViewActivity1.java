/*
 * Shows a PDF inside a WebView through the embedded Google Docs viewer. initViews hides the
 * footers, shows a loading indicator, inflates the layout and reads the intent extras that pick
 * the document and header. It then configures and loads the WebView and adds the inflated layout
 * to middleLayout. The static accessors let listener classes built with this activity read and
 * change its state, such as the timer seconds and the countdown timer.
 */
package com.obdarix.sandy.samples;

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

import com.obdarix.sandy.R;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.listeners.PdfViewCloseListener;
import app.listeners.PdfWebViewClient2;
import app.model.Ad;

public class PdfViewActivity1 extends BaseActivity {
	public LinearLayout rootLayout;
	public WebView webView;
	public Ad document;
	public TextView countDownText, headerText;
	public ProgressBar progressBar;
	/**
	 * Starts at 90; listeners read and change it through getTimerSeconds and setTimerSeconds.
	 */
	public long timerSeconds = 90;
	public ImageView whamsEarnedImage;
	public ImageView backImage;
	/**
	 * Stays 0 unless the intent carries an "IsShow" extra.
	 */
	public int isShow = 0;
	public String url = "", from = "";
	public CountDownTimer countDownTimer;

	// Accessors used by the listeners attached to this screen.
	public static Ad getDocument(PdfViewActivity1 activity) {
		return activity.document;
	}

	public static int getIsShow(PdfViewActivity1 activity) {
		return activity.isShow;
	}

	public static long getTimerSeconds(PdfViewActivity1 activity) {
		return activity.timerSeconds;
	}

	/**
	 * Returns the value it stored, so a caller can assign and use it in one expression.
	 */
	public static long setTimerSeconds(PdfViewActivity1 activity, long seconds) {
		activity.timerSeconds = seconds;
		return seconds;
	}

	/**
	 * Stores the timer on the activity and hands the same instance back.
	 */
	public static CountDownTimer timerOf(PdfViewActivity1 activity, CountDownTimer timer) {
		activity.countDownTimer = timer;
		return timer;
	}

	public static ImageView getWhamsEarnedImage(PdfViewActivity1 activity) {
		return activity.whamsEarnedImage;
	}

	public static ProgressBar getProgressBar(PdfViewActivity1 activity) {
		return activity.progressBar;
	}

	public static TextView getCountDownText(PdfViewActivity1 activity) {
		return activity.countDownText;
	}

	@Override
	public void initViews() {
		footerLayout.setVisibility(View.GONE);
		footerGiftLayout.setVisibility(View.GONE);
		showLoading("   ");
		// Inflated with no parent; it is attached to middleLayout at the end of initViews.
		rootLayout = (LinearLayout) layoutInflater
				.inflate(R.layout.webview1, null);
		webView = (WebView) rootLayout.findViewById(R.id.wvShop);
		countDownText = (TextView) rootLayout.findViewById(R.id.tvCountDownTimer);
		headerText = (TextView) rootLayout.findViewById(R.id.tvHeader);
		progressBar = (ProgressBar) rootLayout.findViewById(R.id.circular_progress_bar);
		whamsEarnedImage = (ImageView) rootLayout
				.findViewById(R.id.ivWhamsEarned);
		backImage = (ImageView) rootLayout.findViewById(R.id.ivBack);
		// When "Object" is present, its catalogUrl is loaded and any "Url" extra is ignored.
		if (getIntent().hasExtra("Object"))
			document = (Ad) getIntent().getExtras().getSerializable("Object");

		if (getIntent().hasExtra("IsShow"))
			isShow = UiHelper.getIntExtra(PdfViewActivity1.this, "IsShow");
		if (getIntent().hasExtra("Url"))
			url = UiHelper.getStringExtra(PdfViewActivity1.this, "Url");
		// The header text changes only when "mfrom" is supplied.
		if (getIntent().hasExtra("mfrom")) {
			from = UiHelper.getStringExtra(PdfViewActivity1.this, "mfrom");
			headerText.setText(from);
		}

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setRenderPriority(
				WebSettings.RenderPriority.HIGH);
		// setLayerType exists only from API 11, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
		}
		// LOAD_NO_CACHE fetches the viewer page from the network on each load.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setUseWideViewPort(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebViewClient(new WebViewClient());
		// The PDF is rendered through the embedded Google Docs viewer
		if (document != null)
			webView.loadUrl("https://docs.google.com/gview?embedded=true&url="
					+ document.catalogUrl);
		else
			webView.loadUrl("https://docs.google.com/gview?embedded=true&url="
					+ url);
		// Replaces the plain WebViewClient set before loading, so PdfWebViewClient2 is the client
		// installed on the WebView.
		webView.setWebViewClient(new PdfWebViewClient2(
				PdfViewActivity1.this));
		backImage.setOnClickListener(new PdfViewCloseListener(this));
		// Fills middleLayout in both directions with the inflated WebView layout.
		UiHelper.addViewWithSize(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, middleLayout, rootLayout);
	}

}
