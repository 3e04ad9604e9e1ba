/*
 * Shows a web page full-screen inside a WebView, taking its URL from the "ShoppingUrl" intent
 * extra. initViews hides the base header and footer, inflates the layout and turns on JavaScript.
 * It then starts the loading indicator, loads the URL if one was given, wires the back image,
 * installs EnamorWebViewClient and adds the page to the base middle layout.
 */
package com.obdarix.sandy.samples;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.obdarix.sandy.R;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.listeners.EnamorWebCloseListener;
import app.listeners.EnamorWebViewClient;
import app.util.Logger;

public class EnamorWebViewActivity extends BaseActivity {

	public LinearLayout layoutView;
	public WebView wvShop;
	public String shopUrl = "";
	public ImageView ivBack;

	public ProgressBar progressBar;

	@Override
	public void initViews() {

		footerLayout.setVisibility(View.GONE);
		headerLayout.setVisibility(View.GONE);

		layoutView = (LinearLayout) layoutInflater.inflate(
				R.layout.activity_enamor_webview, null);
		wvShop = (WebView) layoutView.findViewById(R.id.wvShop);
		ivBack = (ImageView) layoutView.findViewById(R.id.ivBack);
		progressBar = (ProgressBar) layoutView
				.findViewById(R.id.circular_progress_bar);
		ivBack = (ImageView) layoutView.findViewById(R.id.ivBack);

		wvShop.getSettings().setJavaScriptEnabled(true);
		wvShop.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		wvShop.setWebViewClient(new WebViewClient());
		progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.circular_progress_white));
		// The loading indicator starts before any URL is known; with no "ShoppingUrl" extra
		// nothing is loaded into the WebView.
		showLoading(" ");
		if (getIntent().hasExtra("ShoppingUrl")) {

			shopUrl = UiHelper.getStringExtra(this, "ShoppingUrl");
			Logger.error("ShoppingUrl", UiHelper.newBuilder("Url ").append(shopUrl)
					.toString());
			wvShop.loadUrl(shopUrl);
		}

		ivBack.setOnClickListener(new EnamorWebCloseListener(this));

		// This replaces the plain client set earlier, because the WebView reports only to the
		// client installed last.
		wvShop.setWebViewClient(new EnamorWebViewClient(this));

		UiHelper.addViewWithSize(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT,
				middleLayout, layoutView);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}
}
