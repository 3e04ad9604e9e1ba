/*
 * Shows the current contest for the stored user: it requests contest data, then fills two inflated
 * views from the result that arrives in onResultEvent. The two views are the main contest view and
 * a header view, and each has its own pager, page indicator, chances text and top-users block, all
 * filled from the same Contest. The same handler also takes feedback-post and product-detail
 * results and picks an alert, gift, offer or feedback dialog for each. showRewardDialog reads the
 * feedback form from the last product-detail Snapshot, so it only shows anything after such a
 * result has arrived. Static getters hand private fields to the listener objects attached in
 * initViews.
 */
package com.obdarix.sandy.samples;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.callbacks.FeedbackListener;
import app.callbacks.RewardListener;
import app.notify.AppGlobals;
import app.listeners.BaseActivity;
import app.listeners.CloseContestsListener;
import app.listeners.LostFilterClickListener;
import app.listeners.OpenWinnersListener;
import app.listeners.WonFilterClickListener;
import app.listing.ContestAdapter;
import app.listing.ImagePagerAdapter;
import app.model.Contest;
import app.model.GiftCard;
import app.model.Schedule;
import app.model.Snapshot;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;
import com.obdarix.sandy.circleindicator.CirclePageIndicator;

import java.util.ArrayList;

/**
 * Shows the current contest with its images in a ViewPager and the list of top users.
 */

public class ContestsActivity extends BaseActivity implements ResponseListener, FeedbackListener, RewardListener {

    private LinearLayout contestView,headerTopUsersLayout,topUsersLayout,allLayout ;
    private View headerView;
    private RelativeLayout backLayout ;
    private TextView headerText,chancesText,headerChancesText,youWonText,allText ,noImagesText,headerNoImagesText, headerIsTopOrWinText,
            isTopOrWinText, noContestsText ,noDataText;
    private ListView contestList;
    private ViewPager pager,headerPager;
    private CirclePageIndicator indicator,headerIndicator ;
    /**
     * Starts empty; this class only exposes it through getContests.
     */
    private ArrayList<Schedule> contests = new ArrayList<>();
    private Contest   contestData ;
    private ApiRequests presenter;
    /**
     * Stays 0 when the stored user id does not parse as an int.
     */
    private int userId = 0 ;
    private ImageView winnersImage ;
    private LinearLayout dataLayout,noContestLayout ;
    /**
     * Last successful product-detail result, kept so showRewardDialog can read its feedback form
     * later.
     */
    private Snapshot response;
    private GiftCard feedbackResponse ;


    @Override
    public void initViews() {
        // The base header and footer are hidden; the inflated view supplies its own back control.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);
        // Both views are inflated with a null parent, so neither has layout params until it is
        // added to a container.
        contestView = (LinearLayout) layoutInflater.inflate(R.layout.activity_contest, null);
        headerView = getLayoutInflater().inflate(R.layout.contest_header, null);

        // Most ids are looked up in both views, giving paired fields that are filled with the same
        // data.
        chancesText = (TextView) contestView.findViewById(R.id.tvChances);
        headerChancesText = (TextView) headerView.findViewById(R.id.tvChances);
        headerText = (TextView) contestView.findViewById(R.id.tvHeaderText);
        headerNoImagesText = (TextView) headerView.findViewById(R.id.tvNoImages);
        headerIsTopOrWinText  = (TextView) headerView.findViewById(R.id.tvIsTopOrWin);
        noImagesText = (TextView) contestView.findViewById(R.id.tvNoImages);
        isTopOrWinText  = (TextView) contestView.findViewById(R.id.tvIsTopOrWin);
        youWonText = (TextView) contestView.findViewById(R.id.tvYouWon);
        allText = (TextView) contestView.findViewById(R.id.tvAll);
        noDataText = (TextView) contestView.findViewById(R.id.tvNodata);

        indicator = (CirclePageIndicator) contestView.findViewById(R.id.cpiContests);
        headerIndicator = (CirclePageIndicator) headerView.findViewById(R.id.cpiContests);

        headerPager    = (ViewPager) headerView.findViewById(R.id.pager);
        pager = (ViewPager) contestView.findViewById(R.id.pager);
        noContestsText = (TextView) contestView.findViewById(R.id.tvNoContests);
        contestList = (ListView) contestView.findViewById(R.id.lvContestList);
        backLayout = (RelativeLayout) contestView.findViewById(R.id.rlBack);
        headerTopUsersLayout = (LinearLayout) headerView.findViewById(R.id.llTopUsers);
        topUsersLayout = (LinearLayout) contestView.findViewById(R.id.llTopUsers);
        allLayout = (LinearLayout) contestView.findViewById(R.id.llAll);

        dataLayout = (LinearLayout) contestView.findViewById(R.id.lldata);
        winnersImage = (ImageView) contestView.findViewById(R.id.ivContestWinners);
        noContestLayout = (LinearLayout) contestView.findViewById(R.id.llNoContest);


        youWonText.setOnClickListener(new WonFilterClickListener(this));
        allText.setOnClickListener(new LostFilterClickListener(this));

        winnersImage.setOnClickListener(new OpenWinnersListener(this));

        // The contest view fills the whole middle area of the base layout.
        middleLayout.addView(contestView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        presenter = new ApiRequests(ContestsActivity.this,ContestsActivity.this);

        try{
            // A missing id reads as "", which fails to parse and leaves userId at 0.
            userId = Integer.parseInt(BaseActivity.preferences
                    .getString(PrefStore.userId, ""));
        }catch(Exception e){
            // keeps the default id when the stored one is not a number
        }
        // The request sends the raw stored string, not the parsed userId. A true return shows the
        // loading indicator, and a false one shows the internet error.
        if(presenter.getContestData(BaseActivity.preferences
                .getString(PrefStore.userId, ""))){
            showLoading("");
        }else{
            showInternetError();
        }
        final View.OnClickListener onclick = new CloseContestsListener(
                this);
        backLayout.setOnClickListener(onclick);
    }


    @Override
    public void onResultEvent(RequestHolder response) {

         
        // A flagged response is an error, and for each request handled here its payload is read as
        // a String message.
        switch(response.request){
         
        case WS_GET_CONTEST_DATA :

            if(!response.flagged){
                hideAlert();

                // A null Contest means there is no current contest, and the no-contest layout is
                // shown instead.
                contestData =(Contest)response.payload;
                if(contestData!=null) {
                    dataLayout.setVisibility(View.VISIBLE);
                    noContestLayout.setVisibility(View.GONE);
                    headerText.setText(contestData.text);
                    // With chances of 3, both texts read "Your Chances : 3".
                    chancesText.setText(UiHelper.newBuilder("Your Chances : ").append(contestData.chances).toString());
                    headerChancesText.setText(UiHelper.newBuilder("Your Chances : ").append
                            (contestData.chances).toString());

                    allLayout.setVisibility(View.GONE);
                    isTopOrWinText .setText("Top Users");
                    headerIsTopOrWinText .setText("Top Users");

                    topUsersLayout.setVisibility(View.VISIBLE);
                    headerTopUsersLayout.setVisibility(View.VISIBLE);


                    // When there are top users, the inline block is hidden and the list shows
                    // them, with the header view added on top so the pager and chances scroll with
                    // the rows. With none, the inline block shows "Be the first to win a chance".
                    if(contestData.topUsers.size()>0) {
                        topUsersLayout.setVisibility(View.GONE);
                        isTopOrWinText.setVisibility(View.GONE);
                        contestList.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);


                        // The header is added before setAdapter, which older ListView versions
                        // require.
                        contestList.addHeaderView(headerView);

                        contestList.setAdapter(new ContestAdapter(this, contestData.topUsers, 1));
                    }else{
                        topUsersLayout.setVisibility(View.VISIBLE);
                        isTopOrWinText.setVisibility(View.VISIBLE);
                        contestList.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                        noDataText.setText("Be the first to win a chance");
                    }

                    // A null or empty URL list shows the no-images texts in both views. Otherwise
                    // each pager gets its own adapter over the same URLs, and each indicator is
                    // bound to its own pager.
                    if(contestData.imageUrls!=null&&contestData.imageUrls.size()>0) {
                        pager.setVisibility(View.VISIBLE);
                        headerPager.setVisibility(View.VISIBLE);
                        noImagesText.setVisibility(View.GONE);
                        headerNoImagesText.setVisibility(View.GONE);
                        pager.setAdapter(new ImagePagerAdapter(ContestsActivity.this, contestData.imageUrls));
                        headerPager.setAdapter(new ImagePagerAdapter(ContestsActivity.this,
                                contestData.imageUrls));
                        indicator.setViewPager(pager);
                        headerIndicator.setViewPager(headerPager);
                    }else{
                        pager.setVisibility(View.GONE);
                        headerPager.setVisibility(View.GONE);
                        noImagesText.setVisibility(View.VISIBLE);
                        headerNoImagesText.setVisibility(View.VISIBLE);

                    }
                }else{
                    dataLayout.setVisibility(View.GONE);
                    noContestLayout.setVisibility(View.VISIBLE);
                }
            }else{
                dataLayout.setVisibility(View.GONE);
                noContestLayout.setVisibility(View.VISIBLE);
                try{
                // A payload that is not a String throws ClassCastException, which is caught and
                // printed, and the no-contest text keeps its previous value.
                String n = (String)response .payload;
                    noContestsText.setText(n);
                }catch (Exception e){
                    e.printStackTrace();
                }
                hideAlert();
            }

            break;
            case WS_POST_FEEDBACK :

                if(!response.flagged){
                    hideLoading();
                    // A returned GiftCard opens the gift dialog with an empty second argument, and
                    // a null one shows the generic failure alert.
                    feedbackResponse = (GiftCard)response .payload;
                    if(feedbackResponse != null) {
                        showGiftDialog(feedbackResponse, "");

                    }else{
                        showAlertDialog(ContestsActivity.this, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");
                    }
                }
                else{


                    try{
                        hideLoading();
                        // A payload equal to "Feedback submitted successfully", ignoring case,
                        // opens the feedback request. Any other string is shown as an alert, and a
                        // null or non-String payload falls to the catch and shows the generic
                        // failure message.
                        if( ((String) response.payload).equalsIgnoreCase("Feedback submitted successfully"))
                            showFeedbackRequest(this, (String) response.payload);
                        else
                        showAlertDialog(ContestsActivity.this, "Alert!", (String)response.payload, "Ok", "", "");


                    }catch(Exception e){

                        showAlertDialog(ContestsActivity.this, "Alert!", "Feedback submission failed, Please try again!", "Ok", "", "");

                    }

                }


                break;
                case WS_GET_PRODUCTDETAILS:


                if(!response.flagged){
                    // The snapshot is stored on the field before branching, so a later
                    // onFeedbackSubmitted can reach its feedback form.
                    this.response = (Snapshot) response.payload;
                    if(this.response!=null){
                        hideLoading();
                        // Branches by type: 1 offer, 2 gift card, 3 feedback form, 5 menu
                        // screen. Any other value, including 4, shows "Feedback already
                        // submitted".
                        if(this.response.type==1){
                            showGiftCardOffer(this.response.offer);
                            // USER_NAME comes from the default shared preferences, not from
                            // BaseActivity.preferences. When it is absent the greeting reads "Hi ,
                            // ".
                            String userName =  PreferenceManager.getDefaultSharedPreferences(this ).getString(
                            "USER_NAME", "");

                            greetingText.setText(UiHelper.newBuilder("Hi ").append(userName).append(", ").toString());
                            // The points text is built as "You Have ", then the offer's points,
                            // then a trailing space.
                            UiHelper.setTextFromBuilderWithInt(UiHelper.newBuilder("You Have "),
                                    this.response.offer.points, " ", pointsText);


                        }else if(this.response.type==3){
                            showFeedbackDialog(this.response.feedbackForm);
                        }else if(this.response.type==2){

                            // An isPurchased of 1 blocks the gift dialog and shows the
                            // already-purchased alert instead.
                            if(this.response.giftCard.isPurchased!=1)
                            showGiftDialog(this.response.giftCard, "2");
                            else
                                showAlertDialog(ContestsActivity.this, "Alert!", "You have already purchased this gift card", "Ok", "", "");
                        }

                        else if(this.response.type==5){

                            Intent intent = new Intent(this, RestaurantMenuScreen.class);
                            // The restaurant is passed to the menu screen under the extra key
                            // "object".
                            intent.putExtra("object", this.response.restaurant);
                            startActivity(intent);

                        }else{
                            showAlertDialog(ContestsActivity.this, "Alert!", "Feedback already submitted", "Ok", "", "");
                        }

                    }else{
                        showAlertDialog(ContestsActivity.this, "Alert!", "Wrong Code Scanned!", "Ok", "", "");
                    }

                }
                else{

                    hideLoading();
                    // When AppGlobals.authToken is null or empty, the alert shows "Wrong Code
                    // Scanned!". Otherwise its text is the authToken value.
                    if(AppGlobals.authToken==null||AppGlobals.authToken.equalsIgnoreCase("")){
                        showAlertDialog(ContestsActivity.this, "Alert!", "Wrong Code Scanned!", "Ok", "", "");
                    }else{
                        showAlertDialog(ContestsActivity.this, "Alert!",
                                AppGlobals.authToken, "Ok", "", "");}


                }


                break;
            
        }


}

    @Override
    public void onFeedbackSubmitted() {
        // Submitting feedback leads straight to the reward popup check.
        showRewardDialog();
    }


    @Override
    public void showRewardDialog(){



        // The popup appears only when the last snapshot has a feedback form with positive points.
        // For example, 10 points gives the amount "10" and the message "You’ve earned 10 Wham!s
        // for providing your feedback.". Zero or negative points show nothing.
        if(this.response!=null){
            if(this.response.feedbackForm!=null){
                if(this.response.feedbackForm.points>0)
                    showWhamsPopup("0",
                            UiHelper.appendIntAndString(new StringBuilder(), this.response.feedbackForm.points, "") , 6,
                            this.response.feedbackForm.id, "Eye for an Eye!",
                            UiHelper.appendIntAndString(UiHelper.newBuilder("You’ve earned "), this.response.feedbackForm.points
                                    , " Wham!s for providing your feedback."));

            }
        }


    }

    /**
     * Each getter returns the activity's own field. contestData stays null until a successful
     * contest result arrives.
     */
    public static TextView getWinText(ContestsActivity activity) {
        return activity.youWonText;
    }

    public static TextView getAllText(ContestsActivity activity) {
        return activity.allText;
    }

    public static ArrayList<Schedule> getContests(ContestsActivity activity) {
        return activity.contests;
    }

    public static Contest getContestData(ContestsActivity activity) {
        return activity.contestData;
    }

    public static int getUserId(ContestsActivity activity) {
        return activity.userId;
    }

    public static ListView getContestList(ContestsActivity activity) {
        return activity.contestList;
    }

    public static TextView getNoDataText(ContestsActivity activity) {
        return activity.noDataText;
    }
}
