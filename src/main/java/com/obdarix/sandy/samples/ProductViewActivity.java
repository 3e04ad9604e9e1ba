/*
 * Shows one Ad2 item passed under the "category" extra: title, description, features, two images
 * and an attachment or link row. It also wires buttons for directions, share, bookmark and close.
 * When the item has a nonzero points value and no "From" extra was given, a points popup opens at
 * once. A LocationTracker is created and started in each onResume and stopped in onPause and
 * onDestroy. Sharing goes through a Facebook ShareDialog whose results reach pointsListener via
 * callbackManager.
 */
package com.obdarix.sandy.samples;

import android.app.Application;
import android.app.NotificationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.BookmarkClickListener;
import app.listeners.DirectionsClickListener3;
import app.listeners.FacebookShareCallback2;
import app.listeners.PointsPopupClickListener;
import app.listeners.ProductCloseListener;
import app.listeners.ProductShareClickListener;
import app.listeners.ProductViewLinkClickListener;
import app.location.LocationTracker;
import app.model.Ad2;
import app.notify.PopupDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import com.obdarix.sandy.R;

public class ProductViewActivity extends BaseActivity
{
	public LinearLayout contentView;
	public Ad2 category;
	public ImageView productImage, smallIcon;
	public TextView titleText, descText, featuresText;
	public LinearLayout attachmentLayout;
	public Button directButton, saveButton;
	/**
	 * Created anew in every onResume and null before the first one.
	 */
	public LocationTracker productPresenter;
	public String fromSource = "";
	public RelativeLayout backLayout;
	public ShareDialog pointsSource;
	public CallbackManager callbackManager;

	@Override
	public void initViews() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Application.NOTIFICATION_SERVICE);
        // Cancels the notification posted with id 120 before the view is built.
        notificationManager.cancel(120);
        // The Facebook SDK is initialised before the ShareDialog is created further down.
        FacebookSdk.sdkInitialize(getApplicationContext());

        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);

        contentView = (LinearLayout) layoutInflater.inflate(R.layout.product_view, null);

        productImage = (ImageView) contentView.findViewById(R.id.ivProductImage);
        smallIcon = (ImageView) contentView.findViewById(R.id.iv_smallicon);
        attachmentLayout = (LinearLayout) contentView.findViewById(R.id.llAtachment);
        titleText = (TextView) contentView.findViewById(R.id.tv_shop_title);
        descText = (TextView) contentView.findViewById(R.id.tv_shop_desc);
        featuresText = (TextView) contentView.findViewById(R.id.tvFeatures);
        TextView attachmentText = (TextView) contentView.findViewById(R.id.tvAttachmentText);
        backLayout = (RelativeLayout) contentView.findViewById(R.id.rlBack);

        callbackManager = new CallbackManagerImpl();
        pointsSource = new ShareDialog(this);
        // pointsListener is a field initialiser, so it is already set when initViews runs, and the
        // share dialog reports its results to it through callbackManager.
        pointsSource.registerCallback(callbackManager, pointsListener);

        if (getIntent().hasExtra("category"))
            category = (Ad2) getIntent().getExtras().get("category");

        if (getIntent().hasExtra("From"))
            fromSource = UiHelper.getStringExtra(this, "From");

        if (category != null) {

            // The popup shows only when points is neither empty nor "0" and no "From" extra came
            // in. Points "25" with no extra shows it, while any "From" value suppresses it.
            if (!category.points.equalsIgnoreCase("") && !category.points.equalsIgnoreCase("0") && fromSource.equalsIgnoreCase("")) {

                LinearLayout keyDialogLayout = (LinearLayout) LayoutInflater.from(ProductViewActivity.this).inflate(R.layout.wham_points_popup, null);
                // The inherited loadingDialog is replaced by this popup, whose OK row gets
                // PointsPopupClickListener.
                loadingDialog = new PopupDialog(this, keyDialogLayout, false);
                TextView tvAlertTitle = (TextView) loadingDialog.findViewById(R.id.tvAlertTitle);
                TextView tvAlerteMsg = (TextView) loadingDialog.findViewById(R.id.tvAlertMsg);
                LinearLayout llOkClick = (LinearLayout) loadingDialog.findViewById(R.id.llYesClick);
                tvAlertTitle.setText("Eye for an Eye!");
                tvAlerteMsg.setText("You’ve earned " + category.points + " Zing! Points for scanning the product.");

                showWhamsPopup(category.bconId, category.points, 0, "0", "Eye for an Eye!","You’ve earned " + category.points + " Zing! Points for scanning the product.");
                llOkClick.setOnClickListener(new PointsPopupClickListener(this));
                loadingDialog.show();
            }

            titleText.setText(category.title);
            descText.setText(category.desc);
            featuresText.setText(category.features);

            ImageLoader.loadImage(productImage, category.imgUrl, R.mipmap.pre_loading_banner, 86400000L);
            ImageLoader.loadImage(smallIcon, category.storeImgUrl, R.mipmap.pre_loading_banner, 86400000L);

            // The row is hidden only when both the attachment URL and the link URL are empty. Its
            // click listener is attached either way.
            if (category.attachmentUrl.equalsIgnoreCase("") && category.linkUrl.equalsIgnoreCase(""))
                attachmentLayout.setVisibility(View.GONE);
            else
                attachmentLayout.setVisibility(View.VISIBLE);

            attachmentLayout.setOnClickListener(new ProductViewLinkClickListener(ProductViewActivity.this));
        }

        // These buttons are wired whether or not a category was passed; only the block above
        // depends on it.
        directButton =  (Button) contentView.findViewById(R.id.btnDirect);
        Button shareButton = contentView.findViewById(R.id.llShare);
        saveButton = (Button) contentView.findViewById(R.id.btnSave);

        directButton.setOnClickListener(new DirectionsClickListener3(ProductViewActivity.this));
        shareButton.setOnClickListener(new ProductShareClickListener(this));
        saveButton.setOnClickListener(new BookmarkClickListener(this));
        backLayout.setOnClickListener(new ProductCloseListener(this));

        UiHelper.addViewWithSize(-1, -1, middleLayout, contentView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Exceptions raised while stopping GPS are caught and logged, so teardown finishes even if
        // no tracker was created.
        try
        {
            productPresenter.stopUsingGPS();
            productPresenter.stopUsingGPS();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // onResume always precedes onPause, so the tracker exists here. Unlike onDestroy, no
        // exception is caught.
        productPresenter.stopUsingGPS();
        productPresenter.stopUsingGPS();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume builds and starts a new tracker, which replaces the previous reference.
        productPresenter = new LocationTracker(this);

        productPresenter.start();
    }

    public FacebookCallback<Sharer.Result> pointsListener = new FacebookShareCallback2(this);

    public static Ad2 getCategory(ProductViewActivity instance) {
        return instance.category;
    }

	/**
	 * Returns null if called before the first onResume.
	 */
	public static LocationTracker getProductPresenter(ProductViewActivity instance) {
        return instance.productPresenter;
    }
}
