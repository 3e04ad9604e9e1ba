/*
 * Shows a restaurant's reviews in a paged vertical list and lets the user fill in a feedback popup
 * that steps through one question at a time. initViews reads the restaurant name and id from the
 * launching intent and requests the first page with offset 0. onResultEvent fills the list on the
 * first response and appends to it on later ones, using the id of the last review received as the
 * next page cursor. A feedback-form response opens the popup, whose listener objects get the views
 * and form they act on. The static accessors expose currentQuestionIndex, optionsAdapter, the
 * restaurant id and the request object to code outside the class.
 */
package com.obdarix.sandy.samples;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.ReviewsListener;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.ReviewDismissListener;
import app.listeners.ReviewSubmitListener;
import app.listeners.ReviewsItemClickListener;
import app.listeners.ReviewsNextListener;
import app.listeners.ReviewsSubmitClickListener;
import app.listing.FeedbackOptionsAdapter;
import app.listing.ReviewListAdapter;
import app.model.FeedbackForm;
import app.model.Review;
import app.notify.PopupDialog;
import app.util.Logger;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

 public class ReviewsActivity extends BaseActivity implements ResponseListener,ReviewsListener {

    /**
     * restaurantId starts empty and is later passed to Integer.parseInt when a feedback form
     * arrives, so by then it must hold a numeric string; an empty or non-numeric id throws
     * NumberFormatException.
     */
    public String restaurantName = "",restaurantId = "";
    public LinearLayout layoutContainer;
    public ImageView ivReviewPlus;
    public RecyclerView rvReviews;
    public TextView tvReviewsTitle,tvNoReviews;
    public ReviewListAdapter reviewsAdapter;
    /**
     * reviewList holds every review shown so far, while moreReviewList holds only the latest page
     * until it is appended.
     */
    public ArrayList<Review> reviewList,moreReviewList;
    public LinearLayoutManager reviewsLayoutManager;
    /**
     * Paging cursor: the id of the last review in the most recently received page, sent as the
     * offset of the next request; 0 asks for the first page.
     */
    public int lastReviewId = 0;
    /**
     * noMoreReviews stops further page requests once an empty or failed page arrives; loadingMore
     * switches onResultEvent from replacing the list to appending to it, and nothing in this class
     * sets it back to false.
     */
    public boolean noMoreReviews = false,loadingMore = false;
    public FeedbackForm feedbackModel;
    public PopupDialog progressDialog;
    /**
     * Zero-based index of the question shown in the popup; the question label displays it plus
     * one.
     */
    public int currentQuestionIndex = 0;
    public FeedbackOptionsAdapter optionsAdapter;
    public ApiRequests reviewsPresenter;

    @Override
    public void initViews() {
        footerLayout.setVisibility(View.GONE);
        layoutContainer = (LinearLayout) layoutInflater.inflate(R.layout.reviews, null);
        ivReviewPlus = (ImageView)layoutContainer.findViewById(R.id.ivReviewPlus);
        rvReviews = (RecyclerView)layoutContainer.findViewById(R.id.rvReviews);
        tvReviewsTitle = (TextView)layoutContainer.findViewById(R.id.tvReviewsTitle);
        tvNoReviews = (TextView)layoutContainer.findViewById(R.id.tvNoReviews);

        reviewsLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvReviews.setLayoutManager(reviewsLayoutManager);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // re-measuring itself when items change.
        rvReviews.setHasFixedSize(true);

        // Both arguments are this activity; the activity implements ResponseListener, and
        // onResultEvent below handles the review, form and submission results.
        reviewsPresenter = new ApiRequests(this,this);

        if (getIntent().hasExtra("RestaurantName")) {
            restaurantName = getIntent().getStringExtra("RestaurantName");
             // For example, a RestaurantName extra of "Blue Fin" gives the title "Reviews for the
             // Blue Fin".
             tvReviewsTitle.setText(new StringBuilder("Reviews for the ").append(restaurantName).toString());
        }

        if (getIntent().hasExtra("RestaurantId"))
            restaurantId = getIntent().getStringExtra("RestaurantId");

        // getStoreReviews returns a boolean, and the loading indicator is shown only when it
        // returns true; a missing user id is sent as an empty string.
        if(reviewsPresenter.getStoreReviews(session.getString(PrefStore.userId,""),restaurantId,0))
        showLoading("");


        ivReviewPlus.setOnClickListener(new ReviewsSubmitClickListener(this));

        middleLayout.addView(layoutContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * The static setters take the activity explicitly and return the value they store, so a caller
     * can assign and use the value in one expression.
     */
    public static int setCurrentQuestionIndex(ReviewsActivity activity, int index) {
        activity.currentQuestionIndex = index;
        return index;
    }

    public static FeedbackOptionsAdapter setOptionsAdapter(ReviewsActivity activity, FeedbackOptionsAdapter adapter) {
        activity.optionsAdapter = adapter;
        return adapter;
    }

    public static String getRestaurantId(ReviewsActivity activity) {
        return activity.restaurantId;
    }

    public static ApiRequests getReviewsPresenter(ReviewsActivity activity) {
        return activity.reviewsPresenter;
    }

    public static int getCurrentQuestionIndex(ReviewsActivity activity) {
        return activity.currentQuestionIndex;
    }

    public static FeedbackOptionsAdapter getOptionsAdapter(ReviewsActivity activity) {
        return activity.optionsAdapter;
    }

    /**
     * Does nothing once noMoreReviews is set. Otherwise it sets loadingMore so the next response
     * is appended, and for a non-empty list keeps that list and requests the page after
     * lastReviewId, showing the internet error if the request is not sent. An empty list only sets
     * loadingMore.
     */
    @Override
    public void onReviewsLoaded(ArrayList<Review> reviewList) {

        if(!noMoreReviews){
            loadingMore = true;
            if(reviewList.size() > 0){
                Logger.error("ListnerCalled",reviewList.size()+" is Size Of the Array");
                this.reviewList = reviewList;
                if(reviewsPresenter.getStoreReviews(session.getString(PrefStore.userId,""),restaurantId,lastReviewId))
                    showLoading("");
                else
                    showInternetError();
            }
        }
    }

    @Override
    public void onResultEvent(RequestHolder requestHolder) {
        String responseMessage;
        // request types are matched by their position in the request enum
        switch (requestHolder.request.ordinal()){
            // On the first load the payload replaces the list and a new adapter is built; on later
            // loads the page is appended and handed to the existing adapter. For example, a page
            // whose last review has id 57 sets lastReviewId to 57, which the next request sends as
            // its offset.
            case 101:
                if(!requestHolder.flagged){
                    if(!loadingMore) {
                        reviewList  = (ArrayList<Review>) requestHolder.payload;
                        if (reviewList != null && reviewList.size() > 0) {
                           //Last Review Id will be used to pagination
                            lastReviewId = reviewList.get(reviewList.size() - 1).id;
                            rvReviews.setVisibility(View.VISIBLE);
                            tvNoReviews.setVisibility(View.GONE);
                            reviewsAdapter = new ReviewListAdapter(this, reviewList, this);
                            rvReviews.setAdapter(reviewsAdapter);
                        } else {
                            rvReviews.setVisibility(View.GONE);
                            tvNoReviews.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // An appended page that is null or empty sets noMoreReviews, so
                        // onReviewsLoaded stops requesting further pages.
                        moreReviewList = (ArrayList<Review>) requestHolder.payload;
                        if (moreReviewList != null && moreReviewList.size() > 0) {
                            //Last Review Id will be used to pagination
                            lastReviewId = moreReviewList.get(moreReviewList.size() - 1).id;
                            reviewList.addAll(moreReviewList);
                            reviewsAdapter.setReviews(reviewList);
                        }
                        else
                        noMoreReviews = true;
                    }
                }else{
                    // On a failed response the empty-state text replaces the list only on the
                    // first load; a failed append leaves the shown reviews in place, and in both
                    // cases paging stops.
                    if(!loadingMore) {
                        rvReviews.setVisibility(View.GONE);
                        tvNoReviews.setVisibility(View.VISIBLE);
                    }
                    noMoreReviews = true;
                }
                hideAlert();
                break;
            // The plus button is made clickable and enabled again whatever the outcome. On success
            // the form gets the numeric store id and the popup opens; a failed response carries a
            // message string that is shown in a dialog tagged "Reviews".
            case 117:
                ivReviewPlus.setClickable(true);
                ivReviewPlus.setEnabled(true);
                if(!requestHolder.flagged){
                    feedbackModel =((FeedbackForm) requestHolder.payload);
                    feedbackModel.storeId = Integer.parseInt(restaurantId);
                    showFeedbackDialog(feedbackModel);
                }
                else{
                    hideLoading();
                    responseMessage = (String) requestHolder.payload;
                    showAlertDialog(this, "Alert!", responseMessage, "OK", "", "Reviews");
                }
                hideAlert();
                break;

            // The payload is a message string compared case-insensitively with "OK"; any other
            // text, or a failed response, reports that submission failed.
            case 119:
                if(!requestHolder.flagged){
                    responseMessage = (String) requestHolder.payload;
                    Logger.error("Response",responseMessage);
                    if (responseMessage.equalsIgnoreCase("OK"))
                        showAlertDialog(this, "Alert!", "Review submitted successfully", "Ok", "", "");
                    else
                        showAlertDialog(this,"Alert!","Review submission failed, Please try again!","Ok","","");
                    hideAlert();
                }else{
                    hideAlert();
                    showAlertDialog(this,"Alert!","Review submission failed, Please try again!","Ok","","");
                }
                break;
            case 100:
                if(!requestHolder.flagged){
                    responseMessage = (String)requestHolder.payload;
                    // progressDialog must already have been set when this success response
                    // arrives, because dismiss is called on it directly.
                    progressDialog.dismiss();
                    hideLoading();
                    showAlertDialog(this, "Alert!", responseMessage, "OK", "", "Reviews");
                }
                else{
                    hideLoading();
                }
                break;
        }
    }

    /**
     * Builds a popup for the question at currentQuestionIndex. Option taps, moving to the next
     * question, submitting and dismissing are handed to listener objects that get the form, the
     * dialog and the views they change.
     */
    @Override
    public void showFeedbackDialog(final FeedbackForm feedbackForm) {

        final Dialog feedbackDialog = new Dialog(this);
        feedbackDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        feedbackDialog.setContentView(R.layout.popup_feedback);

        final ListView lvOptions;
        final EditText etComments;
        final RelativeLayout rlQuestions;
        final LinearLayout llNext, llDismiss, llSubmit,llBottom,llComments;

        Window window = feedbackDialog.getWindow();
        // Copies the window's current attributes first, so only the width changes to full screen
        // width and the other attributes are kept.
        WindowManager.LayoutParams WMLP = new WindowManager.LayoutParams();
        WMLP.copyFrom(window.getAttributes());
        WMLP.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(WMLP);

        ImageView ivImage = (ImageView) feedbackDialog.findViewById(R.id.ivProductImage);
        llNext = (LinearLayout) feedbackDialog.findViewById(R.id.llNext);
        llComments = (LinearLayout) feedbackDialog.findViewById(R.id.llComments);
        rlQuestions = (RelativeLayout) feedbackDialog.findViewById(R.id.rlQuestions);
        llDismiss = (LinearLayout) feedbackDialog.findViewById(R.id.llDismiss);
        llSubmit = (LinearLayout) feedbackDialog.findViewById(R.id.llSubmit);
        llBottom = (LinearLayout) feedbackDialog.findViewById(R.id.llBottom);
        etComments = (EditText) feedbackDialog.findViewById(R.id.etComments);
        TextView etTitle = (TextView) feedbackDialog.findViewById(R.id.tvTitle);
        final TextView etQuestion = (TextView) feedbackDialog.findViewById(R.id.tvQuestion);
        lvOptions = (ListView) feedbackDialog.findViewById(R.id.lvOptions);

        // feedbackForm.questions must have an entry at currentQuestionIndex, or get throws
        // IndexOutOfBoundsException. A question with no options installs no adapter here, and
        // optionsAdapter keeps its earlier value.
        if(feedbackForm.questions.get(currentQuestionIndex).options.size() > 0) {
            optionsAdapter = new FeedbackOptionsAdapter(this,
                                    feedbackForm.questions.get(currentQuestionIndex).options);
            lvOptions.setAdapter(optionsAdapter);

        }

        etTitle.setText(feedbackForm.title);
        // For example, index 0 with the text "How was the food?" shows "1. How was the food?".
        etQuestion.setText(new StringBuilder().append(currentQuestionIndex + 1).append(". ")
                .append(feedbackForm.questions.get(currentQuestionIndex).text).toString());
        // The last argument is one day in milliseconds, 24 * 60 * 60 * 1000 = 86,400,000; the L
        // suffix makes the multiplication use long arithmetic.
        ImageLoader.loadImage(ivImage, feedbackForm.imageUrl, R.mipmap.pre_loading_banner, 24 * 60 * 60 * 1000L);

        lvOptions.setOnItemClickListener(new ReviewsItemClickListener(this,feedbackForm));

        llNext.setOnClickListener(new ReviewsNextListener(this,feedbackForm,etQuestion,lvOptions,llBottom,llComments));

        llSubmit.setOnClickListener(new ReviewSubmitListener(this,feedbackDialog,feedbackForm,etComments));

        llDismiss.setOnClickListener(new ReviewDismissListener(this,feedbackDialog));

        // With back presses and outside taps disabled, the popup closes through the submit and
        // dismiss listeners, which receive the dialog.
        feedbackDialog.setCancelable(false);
        feedbackDialog.setCanceledOnTouchOutside(false);
        feedbackDialog.show();

    }

}
