/*
 * Shows the user's active deals in a vertical RecyclerView inside the base activity's middle
 * layout. initViews builds that view, starts location tracking and asks the server for deals.
 * Replies arrive in onResultEvent, which switches on the request type: it fills the deals list,
 * handles a feedback submission, or acts on a scanned code's Snapshot. The Snapshot is kept in
 * responseData so that onFeedbackSubmitted and showRewardDialog can later offer points from its
 * feedback form. Pressing back always goes to WhamHomeScreen instead of the previous screen.
 */
package com.obdarix.sandy.samples;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.FeedbackListener;
import app.callbacks.RewardListener;
import app.main.core.callbacks.TransactionHelper;
import app.image.ImageLoader;
import app.listeners.ActiveDealsHomeListener;
import app.listeners.BaseActivity;
import app.listeners.DialogDismissClickListener;
import app.listing.ActiveDealsAdapter;
import app.location.LocationTracker;
import app.model.GiftCard;
import app.model.Snapshot;
import app.notify.AppGlobals;
import app.notify.PopupDialog;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

import java.util.ArrayList;

/**
 * This is the activity class for display of the gift cards which user has
 */

public class ActiveDealsAcrivity1 extends BaseActivity
        implements ResponseListener, TransactionHelper, FeedbackListener, RewardListener {

    /**
     * Built in initViews with this activity as both constructor arguments; its getUserDeals return
     * value decides between the loading indicator and the internet error.
     */
    public ApiRequests dataManager;
    public LinearLayout rootLayout;
    public RecyclerView dealsList;
    public TextView noDataText, titleText;
    public LocationTracker requestHelper;
    public ImageView ackImage;
    /**
     * Set from the GCId extra when present and otherwise stays 0; only values above 0 are compared
     * with gcId in the deals response.
     */
    public int giftCardId;


    /**
     * Static, so the latest deals list outlives this instance; it is replaced by the payload of
     * every unflagged WS_GET_USER_DEALS response, even a null one.
     */
    public static ArrayList<GiftCard> dealList;

    /**
     * Result of a decoded QR code
     */
    public Snapshot responseData;
    /**
     * Holds the GiftCard from an unflagged WS_POST_FEEDBACK response; when it is non-null, the
     * gift dialog opens for it.
     */
    public GiftCard selectedDeal;

    static {
        String[] permissions = {"android.permission.READ_CONTACTS"};
    }

    @Override
    public void initViews() {


        pointsLayout.setVisibility(View.GONE);
        requestHelper = new LocationTracker(this);
        requestHelper.start();

        // Inflated without a parent and then added to middleLayout below, with -1 passed for both
        // size arguments.
        rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_active_deals, null);

        noDataText = (TextView) rootLayout.findViewById(R.id.tvNoDataAvail);
        dealsList = (RecyclerView) rootLayout.findViewById(R.id.rvActiveDeals);

        ackImage = (ImageView) rootLayout.findViewById(R.id.ivbAck);
        titleText = (TextView) rootLayout.findViewById(R.id.tvGiftCardsTitle);

        UiHelper.addViewWithSize(-1, -1, middleLayout, rootLayout);

        headerLayout.setVisibility(View.GONE);

        dataManager = new ApiRequests(this, this);

        titleText.setText("Active Deals");

        // Without this extra, giftCardId keeps its default 0 and the gcId comparison in
        // onResultEvent is skipped.
        if (getIntent().hasExtra("GCId")) {
            giftCardId = UiHelper.getIntExtra(this, "GCId");
        }

        // getUserDeals is called with "1". A true return leaves the loading indicator up until
        // onResultEvent hides it, and false shows the internet error at once.
        if (dataManager.getUserDeals("1"))
            showLoading("");
        else
            showInternetError();

        ackImage.setOnClickListener(new ActiveDealsHomeListener(this));

    }


    /**
     * Builds a popup from offers_dialog with popup_anim and stores the deal value under
     * CURRENT_DEAL. It loads imagePath into the offer image with R.mipmap.pre_loading_list and
     * 86400000L as the other arguments, then shows the dialog.
     */
    @Override
    public void showOfferDialog(String imagePath, int dealValue) {

        showLoading("");
        RelativeLayout layout = (RelativeLayout) layoutInflater.inflate(R.layout.offers_dialog, null);

        TextView tvDismiss = (TextView) layout.findViewById(R.id.tvDismiss);
        ImageView ivOffer = (ImageView) layout.findViewById(R.id.ivOffers);
        PopupDialog dialog = new PopupDialog(this, layout);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_anim);
        layout.setAnimation(animation);
        tvDismiss.setOnClickListener(new DialogDismissClickListener(this, dialog));

        // Stored as text through the shared PointsFormatter editor, so a dealValue of 5 is saved
        // as "5" and committed before the dialog appears.
        PointsFormatter.editor.putString("CURRENT_DEAL", "" + dealValue);
        PointsFormatter.editor.commit();
        ImageLoader.load(ivOffer, imagePath, R.mipmap.pre_loading_list, 86400000L);

        hideAlert();

        dialog.show();
    }

    @Override
    public void onResultEvent(RequestHolder holder) {

        // Each case treats flagged as the other outcome: deals only hide loading, feedback reads a
        // message string from the payload, and product details fall back to AppGlobals.authToken.
        switch (holder.request) {

            case WS_GET_USER_DEALS:

                if (!holder.flagged) {
                    dealList = (ArrayList<GiftCard>) holder.payload;
                    if (dealList != null && dealList.size() > 0) {

                        if (giftCardId > 0) {
                            for (int i = 0; i < dealList.size(); i++) {
                                if (giftCardId == dealList.get(i).gcId) {
                                    break;
                                }
                            }
                        }
                        // The adapter and the vertical, non-reversed layout manager are rebuilt on
                        // every successful response, so the list always shows the newest dealList.
                        dealsList.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        ActiveDealsAdapter adapter = new ActiveDealsAdapter(this, dealList, this);
                        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                        dealsList.setLayoutManager(manager);
                        dealsList.setHasFixedSize(true);

                        dealsList.setAdapter(adapter);
                        noDataText.setVisibility(View.GONE);
                        hideLoading();

                    } else {
                        // Reached when the payload is null or an empty list; the list is hidden
                        // and the fixed "No Active Deals Available" text is shown.
                        hideLoading();
                        noDataText.setVisibility(View.VISIBLE);
                        dealsList.setVisibility(View.GONE);

                        noDataText.setText("No Active Deals Available");
                    }

                } else {//If No Data Returned
                    hideLoading();
                }

                break;

            case WS_POST_FEEDBACK:

                if (!holder.flagged) {
                    hideLoading();

                    // A null GiftCard in an unflagged reply means no card came back, so the
                    // generic failure alert is shown instead.
                    selectedDeal = (GiftCard) holder.payload;
                    if (selectedDeal != null) {
                        showGiftDialog(selectedDeal, "");
                    } else
                        showAlertDialog(this, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");

                } else {
                    // Here the payload should be a String. The exact success text, in any case,
                    // leads to showFeedbackRequest, and any other text is shown as is. A null or
                    // non-String payload throws into the catch, which shows the generic failure
                    // message.
                    try {
                        hideLoading();
                        if (((String) holder.payload).equalsIgnoreCase("Feedback submitted successfully")) {
                            showFeedbackRequest((FeedbackListener) this, (String) holder.payload);
                        } else
                            showAlertDialog(this, "Alert!", (String) holder.payload, "Ok", "", "");
                    } catch (Exception e) {
                        showAlertDialog(this, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");
                    }
                }

                break;

            case WS_GET_PRODUCTDETAILS:

                if (!holder.flagged) {
                    // Kept in a field because showRewardDialog later reads its feedback points.
                    responseData = (Snapshot) holder.payload;
                    if (responseData != null) {
                        hideLoading();

                        // type picks the handling: 1 shows a gift card offer with greeting and
                        // points, 3 a feedback form, 2 a purchase dialog, and 5 opens
                        // RestaurantMenuScreen. Any other value, such as 4, reports that feedback
                        // was already submitted.
                        if (responseData.type == 1) {

                            showGiftCardOffer(responseData.offer);

                            // Uses USER_NAME from the default shared preferences; if the key is
                            // missing, the greeting reads "Hi , ".
                            greetingText.setText("Hi " + PreferenceManager.getDefaultSharedPreferences(this).getString("USER_NAME", "") + ", ");
                            pointsText.setText("You Have " + responseData.offer.points + " ");

                        } else if (responseData.type == 3) {
                            showFeedbackDialog(responseData.feedbackForm);
                        } else if (responseData.type == 2) {
                            // A gift card with isPurchased 1 is not offered again.
                            if (!(responseData.giftCard.isPurchased == 1))
                                showGiftDialog(responseData.giftCard, "2");
                            else
                                showAlertDialog(this, "Alert!", "You have already purchased this gift card", "Ok", "", "");

                        } else if (responseData.type == 5) {
                            Intent intent = new Intent(this, RestaurantMenuScreen.class);
                            // The restaurant travels under the "object" extra, which
                            // RestaurantMenuScreen must read with that same key.
                            intent.putExtra("object", responseData.restaurant);
                            startActivity(intent);
                        } else {
                            showAlertDialog(this, "Alert!", "Feedback already submitted", "Ok", "", "");
                        }
                    } else
                        showAlertDialog(this, "Alert!", "Wrong Code Scanned!", "Ok", "", "");

                } else {
                    hideLoading();
                    // A non-empty AppGlobals.authToken becomes the alert text; null or empty falls
                    // back to "Wrong Code Scanned!".
                    if (AppGlobals.authToken != null && !AppGlobals.authToken.equalsIgnoreCase(""))
                        showAlertDialog(this, "Alert!", AppGlobals.authToken, "Ok", "", "");
                    else
                        showAlertDialog(this, "Alert!", "Wrong Code Scanned!", "Ok", "", "");

                }

                break;
        }

    }

    /**
     * Relies on responseData from the last WS_GET_PRODUCTDETAILS reply; showRewardDialog does
     * nothing if that reply had no feedback form.
     */
    @Override
    public void onFeedbackSubmitted() {

        showRewardDialog();
    }

    /**
     * Shows the points popup only if the stored Snapshot has a feedback form with points above 0.
     * With 10 points, "10" is passed along with 6 and the form id, and the text reads "You’ve
     * earned 10 Wham!s…".
     */
    @Override
    public void showRewardDialog() {
        if (responseData != null && responseData.feedbackForm != null && responseData.feedbackForm.points > 0) {
            showWhamsPopup("0", "" + responseData.feedbackForm.points, 6, responseData.feedbackForm.id,
                    "Eye for an Eye!", "You’ve earned " + responseData.feedbackForm.points + " Wham!s for providing your feedback.");
        }
    }


    @Override
    public void onBackPressed() {

        // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing WhamHomeScreen in the
        // task, and finish then closes this screen as well.
        Intent intent = new Intent(this, WhamHomeScreen.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
