/*
 * Shows nearby deals grouped by venue in a swipeable ViewPager with a tab strip, above a greeting
 * and a point count read from preferences. initViews starts LocationTracker and requests trending
 * deals for the current latitude and longitude. onRefresh repeats that request after clearing the
 * preselected gift card. onResultEvent chooses a branch by the ordinal of the reply's request: one
 * builds the pager, and the others handle a JSON ResultType reply, a Snapshot payload and a
 * GiftCard payload by opening dialogs or RestaurantMenuScreen. The Snapshot stored in
 * feedbackResponse is read again by showRewardDialog once feedback is submitted.
 */
package com.obdarix.sandy.samples;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.DealSelectionListener;
import app.callbacks.FeedbackListener;
import app.callbacks.RewardListener;
import app.listeners.BaseActivity;
import app.listeners.TrendingDealsCloseClickListener;
import app.listing.RedeemPagerAdapter;
import app.location.LocationTracker;
import app.model.GiftCard;
import app.model.Snapshot;
import app.model.Venue;
import app.notify.AppGlobals;

import com.obdarix.sandy.R;
import com.astuetz.PagerSlidingTabStrip;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TrendingDealsActivity extends BaseActivity implements ResponseListener, DealSelectionListener, SwipeRefreshLayout.OnRefreshListener, FeedbackListener, RewardListener
{
    public ViewPager dealsPager;
    public RelativeLayout backButton;
    public ApiRequests presenter;
    public LocationTracker sessionManager;
    public PagerSlidingTabStrip tabStrip;
    public ArrayList<Venue> dealList;
    /**
     * Index of the pager page to open. The deal-list branch sets it to the venue that holds
     * giftCardId, and onRefresh resets it to 0.
     */
    public int selectedPage;
    /**
     * Comes from the GCId extra; it stays 0 when the extra is absent and becomes -1 after a
     * refresh. Only values above 0 make the deal-list branch look for a matching page.
     */
    public int giftCardId;
    public TextView noDataText, title, pointsText,presents;
    public LinearLayout listContainer;
    public LinearLayout rootView;
    public GiftCard giftCard;
    public PrefStore pointsStore;
    /**
     * Kept from the Snapshot reply so that showRewardDialog can later read its feedbackForm points
     * and id.
     */
    public Snapshot feedbackResponse;

    @Override
    public void initViews() {
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.VISIBLE);
        rootView = (LinearLayout) layoutInflater.inflate(R.layout.redeem_cards, null);
        sessionManager = new LocationTracker(TrendingDealsActivity.this);
        // The tracker is started before getLocation is read for the first deals request.
        sessionManager.start();
        listContainer = (LinearLayout) rootView.findViewById(R.id.llListView);
        TextView noDataAvailable = (TextView) rootView.findViewById(R.id.tvNoDataAvail);
        LinearLayout llNodata = (LinearLayout) rootView.findViewById(R.id.llNodata);
        backButton = (RelativeLayout) rootView.findViewById(R.id.rlBack);
        ImageView ivbAck = (ImageView) rootView.findViewById(R.id.ivbAck);
        LinearLayout pinkTop = (LinearLayout) rootView.findViewById(R.id.llpinkTop);
        noDataText = (TextView) rootView.findViewById(R.id.tvNoDataAvailable);
        title = (TextView) rootView.findViewById(R.id.tvGiftCardsTitle);
        dealsPager = (ViewPager) rootView.findViewById(R.id.vpCards);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        presents = (TextView) rootView.findViewById(R.id.tvHomeTitle);
        pointsText = (TextView) rootView.findViewById(R.id.tvWhamPoint);
        presenter = new ApiRequests(TrendingDealsActivity.this, this);
        pointsStore = new PrefStore(TrendingDealsActivity.this);
        // setPadding takes raw pixels, so the side gaps around pages are not scaled by screen
        // density.
        dealsPager.setPadding(25,10,25,0);

        try{
            // The fallback "Hi User, " is used only when reading the preference throws. A missing
            // USER_NAME key yields "Hi , " instead.
            presents.setText("Hi " + PreferenceManager.getDefaultSharedPreferences(TrendingDealsActivity.this).getString("USER_NAME", "") + ", ");
        }catch (Exception e){
            presents.setText("Hi User, ");
        }

        // The count comes from the stored whamPoints integer, defaulting to 0. For example, 120
        // gives "You Have 120 ".
        pointsText.setText(UiHelper.newBuilder("You Have ").append(pointsStore.getInt(PrefStore.whamPoints, 0)).append(" ").toString());

        title.setText("All Deals");

        tabStrip.setIndicatorHeight(7);
        tabStrip.setUnderlineHeight(7);
        tabStrip.setTabPaddingLeftRight(15);
        tabStrip.setIndicatorColor(getResources().getColor(R.color.pink_color));

        listContainer.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new TrendingDealsCloseClickListener(this));

        if ((getIntent().hasExtra("GCId"))){
            giftCardId = UiHelper.getIntExtra(TrendingDealsActivity.this, "GCId");
            int giftId = getIntent().getExtras().getInt("GCGId");

            if ((getIntent().hasExtra("HomePage"))){
                String homePage = getIntent().getExtras().getString("HomePage");
            }
        }

        // Latitude and longitude are turned into strings by appending each double to an empty
        // builder. The loading spinner shows when the request is accepted, and the internet error
        // shows otherwise.
        if (presenter.getUserDealsTrend(UiHelper.newBuilder("").append(sessionManager.getLocation().latitude).toString(), UiHelper.newBuilder("").append(sessionManager.getLocation().longitude).toString())) {
            showLoading("");
        } else {
            showInternetError();
        }

        // The inflated root is attached to middleLayout at full width and height, after every view
        // in it has been set up.
        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, rootView);
    }

    @Override
    public void onRefresh() {
        // Clearing giftCardId to -1 stops the refreshed list from jumping back to an earlier card.
        // Resetting selectedPage makes the pager open on the first venue.
        giftCardId = -1;
        selectedPage = 0;
        if (presenter.getUserDealsTrend(UiHelper.newBuilder("").append(sessionManager.getLocation().latitude).toString(), UiHelper.newBuilder("").append(sessionManager.getLocation().longitude).toString())) {
            showLoading("");
        } else {
            showInternetError();
        }
    }

    @Override
    public void onSelected(int pageNo, int type) {
    }

    @Override
    public void onResultEvent(RequestHolder holder) {

        // Branches are chosen by the enum ordinal, so reordering the constants of the request enum
        // changes which branch handles a reply.
        if (holder.request.ordinal() == 74){

            if (!holder.flagged){
                String strResponse = (String) holder.payload;
                JSONObject responseObj = null;
                try {
                    responseObj = new JSONObject(strResponse);

                    // The ResultType prefix picks the outcome. On "$200", the Response field is
                    // itself a JSON string and is parsed a second time before its Message is
                    // shown.
                    if (responseObj.getString("ResultType").startsWith("$200")) {
                        String message = responseObj.getString("Response");
                        JSONObject object = new JSONObject(message);
                        int points = object.getInt("Points");
                        String mesage = object.getString("Message");
                        int isQrRdm = object.getInt("IsQrRdm");
                        String rdmCode = object.getString("RdmCode");
                        String qrImg = object.getString("QrImgUrl");
                        showAlertDialog(TrendingDealsActivity.this, "", mesage, "Ok", "", "ActiveDeals");
                    } else if (responseObj.getString("ResultType").startsWith("$100")) {
                        String message = responseObj.getString("ResultType");
                        // Keeps the text after the first "-". For example, "$100-Expired" shows
                        // "Expired". With no "-", indexOf returns -1, the start index becomes 0
                        // and the whole ResultType is shown.
                        final String messageStr = message.substring(message.indexOf("-") + 1);
                        showAlertDialog(TrendingDealsActivity.this, "", messageStr, "Ok", "", "MYBLIPS");
                    }
                    else if (responseObj.getString("ResultType").startsWith("$300")) {
                        String message = responseObj.getString("ResultType");
                        final String messageStr = message.substring(message.indexOf("-") + 1);
                        showAlertDialog(TrendingDealsActivity.this, "", messageStr, "Ok", "", "MYBLIPS");
                    }

                } catch (JSONException e) {
                    // A parse error only prints the stack trace. Control still reaches hideAlert
                    // below.
                    e.printStackTrace();
                }
            }

            // hideAlert runs for both flagged and unflagged replies in this branch.
            hideAlert();
        }

        else if (holder.request.ordinal() == 64){
            if (!holder.flagged){
                feedbackResponse = (Snapshot) holder.payload;

                if (feedbackResponse != null){
                    hideLoading();
                    // The Snapshot type chooses the action: 1 shows the offer and refreshes the
                    // greeting and points, 2 opens the gift card, 3 opens the feedback form, and 5
                    // opens the restaurant menu. Any other value, such as 4, reports that feedback
                    // was already submitted.
                    if (feedbackResponse.type == 1){
                        showGiftCardOffer(feedbackResponse.offer);
                        presents.setText("Hi " + PreferenceManager.getDefaultSharedPreferences(TrendingDealsActivity.this).getString("USER_NAME", "") + ", ");
                        pointsText.setText(UiHelper.newBuilder("You Have ").append(feedbackResponse.offer.points).append(" ").toString());
                    }
                    else if (feedbackResponse.type == 2){
                        // The gift dialog opens for any isPurchased value other than 1, and the
                        // value 1 shows the already-purchased alert instead.
                        if (feedbackResponse.giftCard.isPurchased != 1){
                            showGiftDialog(feedbackResponse.giftCard, "2");
                        }
                        else {
                            showAlertDialog(TrendingDealsActivity.this, "Alert!", "You have already purchased this gift card", "Ok", "", "");
                        }
                    }
                    else if (feedbackResponse.type == 3){
                        showFeedbackDialog(feedbackResponse.feedbackForm);
                    }
                    else if (feedbackResponse.type == 5){
                        Intent i = new Intent(TrendingDealsActivity.this, RestaurantMenuScreen.class);
                        i.putExtra("object", feedbackResponse.restaurant);
                        startActivity(i);
                    }
                    else {
                        showAlertDialog(TrendingDealsActivity.this, "Alert!", "Feedback already submitted", "Ok", "", "");
                    }
                }
                else {
                    showAlertDialog(TrendingDealsActivity.this, "Alert!", "Wrong Code Scanned!", "Ok", "", "");
                }
            }
            else {
                hideLoading();
                // For a flagged reply the alert shows AppGlobals.authToken when it is non-null and
                // non-empty, and "Wrong Code Scanned!" otherwise.
                showAlertDialog(TrendingDealsActivity.this, "Alert!", AppGlobals.authToken != null && !AppGlobals.authToken.equalsIgnoreCase("") ? AppGlobals.authToken : "Wrong Code Scanned!", "Ok", "", "");
            }
        }

        else if (holder.request.ordinal() == 71){
            if (!holder.flagged){
                hideLoading();
                giftCard = (GiftCard) holder.payload;
                if (giftCard != null){
                    showGiftDialog(giftCard, "");
                }
                else {
                    showAlertDialog(TrendingDealsActivity.this, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");
                }
            }
            else {
                // In the flagged case the payload is treated as a String. A text equal to
                // "Feedback submitted successfully", ignoring case, opens showFeedbackRequest, and
                // any other text is shown as an alert. A payload that is not a String throws
                // ClassCastException, which the catch turns into the generic failure message.
                try {
                    hideLoading();
                    if (((String)holder.payload).equalsIgnoreCase("Feedback submitted successfully")){
                        showFeedbackRequest(this, ((String)holder.payload));
                    }
                    else {
                        showAlertDialog(TrendingDealsActivity.this, "Alert!", (String)holder.payload, "Ok", "", "");
                    }
                }
                catch (Exception ex){
                    showAlertDialog(TrendingDealsActivity.this, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");
                }

            }
        }

        else if (holder.request.ordinal() == 99) {
            if (!holder.flagged) {
                dealList = (ArrayList<Venue>) holder.payload;
                if (dealList != null && dealList.size() > 0) {
                    // Every venue is scanned and later matches overwrite earlier ones, so the last
                    // venue whose deals contain giftCardId decides the opening page. When
                    // giftCardId is 0 or less, selectedPage keeps its current value.
                    for (int i = 0; i < dealList.size(); i++) {
                        if (giftCardId > 0) {
                            for (int j = 0; j < dealList.get(i).deals.size(); j++) {
                                if (giftCardId == dealList.get(i).deals.get(j).giftCardId) {
                                    selectedPage = i;
                                }
                            }
                        }
                    }
                    RedeemPagerAdapter redeemAdaper = new RedeemPagerAdapter(this, TrendingDealsActivity.this, dealList, TrendingDealsActivity.this, giftCardId);
                    dealsPager.setAdapter(redeemAdaper);
                    // A limit of size - 1 keeps every venue page alive. With a single venue the
                    // limit is 0, which ViewPager raises to its minimum of 1.
                    dealsPager.setOffscreenPageLimit(dealList.size() - 1);
                    dealsPager.setCurrentItem(selectedPage);
                    // PagerSlidingTabStrip reads its tabs from the pager's adapter, so this call
                    // must come after setAdapter.
                    tabStrip.setViewPager(dealsPager);

                    tabStrip.setVisibility(View.VISIBLE);
                    dealsPager.setVisibility(View.VISIBLE);
                    noDataText.setVisibility(View.GONE);
                }
                else {
                    // An empty or null list hides the pager and tabs and shows the no-data text.
                    tabStrip.setVisibility(View.GONE);
                    dealsPager.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                }
                hideAlert();
            } 
            else {
                // A flagged deals reply shows the same no-data state as an empty list.
                hideAlert();
                tabStrip.setVisibility(View.GONE);
                dealsPager.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFeedbackSubmitted()
    {
        // Submitting feedback leads straight to the reward check in showRewardDialog.
        showRewardDialog();
    }

    @Override
    public void showRewardDialog(){
        // The popup appears only when the stored Snapshot carries a feedbackForm worth more than 0
        // points. That points value is used both as the popup amount and inside the message text,
        // and the form id is passed along with it.
        if (feedbackResponse != null && feedbackResponse.feedbackForm != null && feedbackResponse.feedbackForm.points > 0){
            showWhamsPopup("0", UiHelper.appendIntAndString(new StringBuilder(), feedbackResponse.feedbackForm.points, ""), 6, feedbackResponse.feedbackForm.id, "Eye for an Eye!", UiHelper.appendIntAndString(UiHelper.newBuilder("You\u2019ve earned "), feedbackResponse.feedbackForm.points, " Wham!s for providing your feedback."));
        }
    }
}
