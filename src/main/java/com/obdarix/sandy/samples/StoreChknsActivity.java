/*
 * initViews starts a LocationTracker, shows the selected items in a vertical list or an empty
 * message, builds an ApiRequests with this activity as its listener, and wires the two back
 * controls. A successful WS_GET_PRODUCTDETAILS result is kept in feedbackResult. When
 * onFeedbackSubmitted later calls showRewardDialog, it reads that stored result, so a reward popup
 * depends on an earlier successful code scan.
 */
package com.obdarix.sandy.samples;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.listeners.BaseActivity;
import app.listeners.StoreChknsBackListener;
import app.listeners.StoreChknsCloseListener;
import app.listing.DealsAdapter;
import app.model.GiftCard;
import app.model.Snapshot;
import app.notify.AppGlobals;
import app.callbacks.FeedbackListener;
import app.callbacks.RewardListener;
import app.location.LocationTracker;

import com.obdarix.sandy.R;

import java.util.ArrayList;

/**
 * Lists check-ins from AppGlobals.selectedItems and handles the feedback (WS_POST_FEEDBACK) and
 * scanned code (WS_GET_PRODUCTDETAILS) results.
 */
public class StoreChknsActivity extends BaseActivity implements
		FeedbackListener, RewardListener,ResponseListener {

	// Unused contacts permission array
	static {
		String[] permissions = { Manifest.permission.READ_CONTACTS };
	}

	public LocationTracker sessionManager;

	public LinearLayout container;
	public RecyclerView checkinList;
	public GiftCard orderDetail;
	public TextView noDataText,titleText;
	public RelativeLayout backLayout;
	public ImageView backButton;
	public DealsAdapter checkinAdapter;
	public Snapshot feedbackResult;

	@Override
	public void initViews() {
		hideAlert();
		pointsLayout.setVisibility(View.GONE);
		sessionManager = new LocationTracker(StoreChknsActivity.this);
		sessionManager.start();
		container = (LinearLayout) layoutInflater.inflate(R.layout.activity_active_deals, null);
		noDataText = (TextView) container.findViewById(R.id.tvNoDataAvail);
		checkinList = (RecyclerView) container.findViewById(R.id.rvActiveDeals);
		backLayout = (RelativeLayout) container.findViewById(R.id.rlBack);
		backButton = (ImageView) container.findViewById(R.id.ivbAck);
		titleText = (TextView) container.findViewById(R.id.tvGiftCardsTitle);
		// A null list and an empty list both take the else branch and show the no-data message.
		if (AppGlobals.selectedItems != null
				&& AppGlobals.selectedItems.size() > 0) {
			checkinList.setVisibility(View.VISIBLE);
			noDataText.setVisibility(View.GONE);
			checkinAdapter = new DealsAdapter(StoreChknsActivity.this,AppGlobals.selectedItems,StoreChknsActivity.this);
			checkinList.setLayoutManager(new LinearLayoutManager(StoreChknsActivity.this, LinearLayoutManager.VERTICAL, false));
			// Tells the RecyclerView that changes to the content don't change its own size, so it
			// can skip re-measuring on updates.
			checkinList.setHasFixedSize(true);
			checkinList.setAdapter(checkinAdapter);
			noDataText.setVisibility(View.GONE);
			hideLoading();
		} else {
			hideLoading();
			noDataText.setVisibility(View.VISIBLE);
			checkinList.setVisibility(View.GONE);
			noDataText.setText("No WHAM!s around you, please try again later");
		}
		UiHelper.addViewWithSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, middleLayout, container);
		headerLayout.setVisibility(View.GONE);
		new ApiRequests(this, this);
		titleText.setText("Check-ins");
		backButton.setOnClickListener(new StoreChknsCloseListener(StoreChknsActivity.this));
		backLayout.setOnClickListener(new StoreChknsBackListener(StoreChknsActivity.this));
	}



	@Override
	public void onFeedbackSubmitted() {
		// Feedback submission leads straight into the reward check, which uses the last stored
		// scan result.
		showRewardDialog();
	}

	/**
	 * With feedbackForm.points 25, the popup gets "0" and "25" as its first two arguments, then 6
	 * and the form's image URL, and a message reading "You’ve earned 25 Wham!s for providing your
	 * feedback."
	 */
	@Override
	public void showRewardDialog() {
		// The popup shows only when the last scanned code result, its feedback form and a positive
		// whams count are all present.
		if (feedbackResult != null)
			if (feedbackResult.feedbackForm != null)
				if (feedbackResult.feedbackForm.points > 0)
					showWhamsPopup("0",feedbackResult.feedbackForm.points + "",6, feedbackResult.feedbackForm.imageUrl,
					"Eye for an Eye!","You\u2019ve earned " +feedbackResult.feedbackForm.points +" Wham!s for providing your feedback.");

	}

	@Override
	public void onResultEvent(RequestHolder requestHolder) {
		// Request types other than the two cases below are ignored.
		switch (requestHolder.request) {
		
		case WS_POST_FEEDBACK:
			// When not flagged the payload is read as a GiftCard: a non-null card opens the gift
			// dialog with an empty second argument, and null shows the failure alert.
			if (!requestHolder.flagged) {
				hideLoading();
				orderDetail = (GiftCard) requestHolder.payload;
				if (orderDetail != null)
					showGiftDialog(orderDetail, "");
				else
					showAlertDialog(StoreChknsActivity.this, "Alert!",
							"Feedback submission failed, Please try again!", "Ok",
							"", "");
			} else {
				try {
					hideLoading();
					// When flagged the payload is read as a String. The exact text "Feedback
					// submitted successfully", in any case, opens showFeedbackRequest, and any
					// other text is shown as an alert. A null or non-String payload throws inside
					// the try and ends in the generic failure alert.
					if(((String) requestHolder.payload).equalsIgnoreCase("Feedback submitted successfully"))
						showFeedbackRequest(StoreChknsActivity.this, (String) requestHolder.payload);
					else
						showAlertDialog(StoreChknsActivity.this, "Alert!",
							(String) requestHolder.payload, "Ok", "", "");

				} catch (Exception e) {
					showAlertDialog(StoreChknsActivity.this, "Alert!",
							"Feedback submission failed, Please try again!", "Ok",
							"", "");
				}
			}
			break;
		case WS_GET_PRODUCTDETAILS:
			if (!requestHolder.flagged) {
				// Stored in the field even when null, which replaces any earlier result, so
				// showRewardDialog then finds nothing and shows no popup.
				feedbackResult = (Snapshot) requestHolder.payload;
				if (feedbackResult != null) {
					hideLoading();
					// Status 1 shows the gift card offer with a greeting and points, 2 offers the
					// gift card unless isPurchased is 1, 3 shows the feedback form, and 5 opens
					// the restaurant menu. Any other value, 4 included, reports feedback already
					// submitted.
					switch (feedbackResult.type) {
					case 1:
						showGiftCardOffer(feedbackResult.offer);
						
						// The name comes from the default shared preferences under "USER_NAME"; a
						// stored name N gives "Hi N, ", and a missing one gives "Hi , ".
						greetingText.setText(new StringBuilder("Hi ").append(PreferenceManager.getDefaultSharedPreferences(StoreChknsActivity.this).getString("USER_NAME", "")).append(", ").toString());
						UiHelper.setTextFromBuilderWithInt(new StringBuilder("You Have "),feedbackResult.offer.points, " ", pointsText);
						break;
					case 2:
						// Only isPurchased equal to 1 counts as bought; any other value, 0
						// included, opens the gift dialog with "2" as its second argument.
						if (feedbackResult.giftCard.isPurchased != 1)
							showGiftDialog(feedbackResult.giftCard, "2");
						else
							showAlertDialog(StoreChknsActivity.this, "Alert!",
									"You have already purchased this gift card", "Ok", "", "");
						break;
					case 3:
						showFeedbackDialog(feedbackResult.feedbackForm);
						break;
					case 5:
						Intent intent = new Intent(StoreChknsActivity.this,
								RestaurantMenuScreen.class);
						// The restaurant object is passed to RestaurantMenuScreen under the
						// "object" key.
						intent.putExtra("object", feedbackResult.restaurant);
						startActivity(intent);
						break;
					default:
						showAlertDialog(StoreChknsActivity.this, "Alert!",
								"Feedback already submitted", "Ok", "", "");
						break;
					}

				} else
					showAlertDialog(StoreChknsActivity.this, "Alert!",
							"Wrong Code Scanned!", "Ok", "", "");
			} else {
				hideLoading();
				// When AppGlobals.authToken is non-null and non-empty, its text becomes the alert
				// message; otherwise the generic wrong-code text is shown.
				if (AppGlobals.authToken != null
						&& !AppGlobals.authToken.equalsIgnoreCase(""))
					showAlertDialog(StoreChknsActivity.this, "Alert!",
							AppGlobals.authToken, "Ok", "", "");
				else
					showAlertDialog(StoreChknsActivity.this, "Alert!",
							"Wrong Code Scanned!", "Ok", "", "");
			}
			break;
		default:
			break;
		}
	}
}
