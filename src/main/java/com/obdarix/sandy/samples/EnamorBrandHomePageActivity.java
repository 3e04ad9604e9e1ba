/*
 * Shows the user's full name and a point total, with arrows and a next button that hand off to
 * listener classes. The total comes straight from the Ad2 in the "object" extra when that extra is
 * present. Otherwise getUserLoyalty is sent with the stored user id, the current coordinates and
 * the brandId of the "itemObj" BrandItem, and onResultEvent fills the text from the first Ad2
 * returned. brandInfo is set by either path and read through getBrandInfo. The back key returns to
 * LoyaltySelectBrandActivity.
 */
package com.obdarix.sandy.samples;

import app.util.NetworkUtils;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.alert.PrefStore;
import app.model.Ad2;
import app.model.BrandItem;
import app.listeners.EnamorBrandHowToUseClickListener;
import app.listeners.EnamorBrandLoyaltyClickListener;
import app.listeners.EnamorBrandHowToUseTapListener;
import app.listeners.BaseActivity;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.alert.RequestHolder;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class EnamorBrandHomePageActivity extends BaseActivity implements ResponseListener {

    public FrameLayout rootLayout, mainLayout;
    public TextView pointsText2, userNameText, nextButton;
    public ImageView leftArrow, rightArrow;

    public PrefStore preferences;
    public BrandItem selectedItem;

    public Ad2 brandInfo;

    public ArrayList<Ad2> brands;

    @Override
    public void initViews() {

        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        rootLayout = (FrameLayout) layoutInflater.inflate(R.layout.activity_enamor_home, null);
        pointsText2 = (TextView) rootLayout.findViewById(R.id.tvEnamorPoints);
        userNameText = (TextView) rootLayout.findViewById(R.id.tvUserName);
        nextButton = (TextView) rootLayout.findViewById(R.id.tvNext);
        leftArrow = (ImageView) rootLayout.findViewById(R.id.imgLeft);
        rightArrow = (ImageView) rootLayout.findViewById(R.id.imgRight);
        mainLayout = (FrameLayout) rootLayout.findViewById(R.id.flMain);

        preferences = new PrefStore(EnamorBrandHomePageActivity.this);
        ApiRequests presenter = new ApiRequests(EnamorBrandHomePageActivity.this, EnamorBrandHomePageActivity.this);

        try {
            // zoom is the display density; if reading it throws, zoom keeps its previous value.
            zoom = getResources().getDisplayMetrics().density;
        } catch (Exception e) {
        }

        try {
            // Pick the background for high-density screens
            if (zoom > 3.3) {
                mainLayout.setBackgroundResource(R.mipmap.img_enamor_home2);
            } else {
                mainLayout.setBackgroundResource(R.mipmap.img_enamor_home1);
            }

            // Missing names are read as "", so the text can be a single space.
            userNameText.setText(preferences.getString(PrefStore.firstName, "") + " " +
                    preferences.getString(PrefStore.lastName, ""));

            if (getIntent().hasExtra("itemObj")) {
                selectedItem = (BrandItem) getIntent().getExtras().get("itemObj");
            }

            String mfrom = "";

            if (getIntent().hasExtra("mfrom")) {
                mfrom = getIntent().getExtras().getString("mfrom");
            }

            if (getIntent().hasExtra("object")) {

                brandInfo = (Ad2) getIntent().getExtras().get("object");

                // An "object" extra that is present but null leaves the points text unset and
                // sends no request.
                if (brandInfo != null) {
                    pointsText2.setText("Your Total Points  - " + brandInfo.points);
                }

            } else {
                if (NetworkUtils.isConnected(EnamorBrandHomePageActivity.this)) {
                    ApiRequests presenter1 = new ApiRequests(this, this);
                    // The coordinates and brandId are sent as strings. Loading shows only when the
                    // request goes out; a false return shows nothing.
                    if (presenter1.getUserLoyalty(preferences.getString(PrefStore.userId,
                            ""), "" + locationHelper.getInstance().latitude,
                            "" + locationHelper.getInstance().longitude, selectedItem.brandId))
                        showLoading("");
                } else {
                    showInternetError();
                }
            }
        } catch (Exception e) {
            // Any exception above is only printed. The listeners and layout below are still
            // attached because they sit outside the try.
            e.printStackTrace();
        }

        nextButton.setOnClickListener(new EnamorBrandHowToUseClickListener(EnamorBrandHomePageActivity.this));

        leftArrow.setOnClickListener(new EnamorBrandLoyaltyClickListener(EnamorBrandHomePageActivity.this));

        rightArrow.setOnClickListener(new EnamorBrandHowToUseTapListener(EnamorBrandHomePageActivity.this));

        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, rootLayout);
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        switch (holder.request) {
            case WS_GET_USER_LOYALYY:
                // Only the first Ad2 is used. A flagged, null or empty reply leaves the points
                // text as it was, and loading is hidden either way.
                if (!holder.flagged) {
                    brands = (ArrayList<Ad2>) holder.payload;
                    if (brands != null) {
                        if (brands.size() > 0) {
                            brandInfo = brands.get(0);
                            if (brandInfo != null) {
                                UiHelper.setTextFromBuilder(UiHelper.newBuilder("Your Total Points - "), brandInfo.points, pointsText2);
                            }
                        }
                    }
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent backIntent = new Intent(EnamorBrandHomePageActivity.this, LoyaltySelectBrandActivity.class);

        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
        // LoyaltySelectBrandActivity in the task, so back lands on that screen rather than on the
        // screens in between.
        finish();
        backIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backIntent);
    }

    public static Ad2 getBrandInfo(EnamorBrandHomePageActivity activity) {
        return activity.brandInfo;
    }
}
