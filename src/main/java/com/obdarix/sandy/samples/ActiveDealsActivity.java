/*
 * Shows the user's redeemed cards in an animated expandable list. onCreate loads
 * activity_giftcardexpandlist1 and starts location tracking. It wires group click, expand, close
 * and back listeners, then asks for redeemed cards using both the current and the stored
 * coordinates. onResultEvent handles the reply, either attaching a DealsExpandableAdapter or
 * showing the no-data text. The two static helpers let the listener classes reach this activity's
 * list and group positions.
 */
package com.obdarix.sandy.samples;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.AlertActivity;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.main.core.callbacks.TransactionHelper;
import app.image.ImageLoader;
import app.listeners.ActiveDealsBackListener;
import app.listeners.ActiveDealsCloseListener;
import app.listeners.ActiveDealsDismissListener;
import app.listeners.ActiveDealsExpandListener;
import app.listeners.ActiveDealsGroupClickListener;
import app.listing.DealsExpandableAdapter;
import app.location.LocationTracker;
import app.prefs.PrefKeys;
import app.model.GiftCard;
import app.notify.PopupDialog;

import com.obdarix.sandy.R;
import com.obdarix.sandy.viewcomponents.AnimatedExpandableListView;

import java.util.ArrayList;

/**
 * This class is used to display redeemed cards for the user
 */
public class ActiveDealsActivity extends AlertActivity implements ResponseListener, TransactionHelper {

    /**
     * listLayout is shown and noDataLayout hidden at start; an empty result switches
     * noDataTextView and expandList instead of these layouts.
     */
    public LinearLayout listLayout, noDataLayout;
    public DealsExpandableAdapter adapter;
    public ApiRequests dataManager;
    /**
     * Replaced by the payload of every unflagged redeemed-cards or user-deals response and handed
     * to the adapter.
     */
    public ArrayList<GiftCard> deals;
    public AnimatedExpandableListView expandList;
    public LocationTracker requestHelper;
    public TextView noDataTextView, titleText;
    public RelativeLayout backLayout;
    public ImageView ackImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_giftcardexpandlist1);
        // Started before the request below, which reads getLocation() straight afterwards for the
        // current coordinates.
        requestHelper = new LocationTracker(this);
        requestHelper.start();

        listLayout = (LinearLayout) findViewById(R.id.llListView);
        noDataLayout = (LinearLayout) findViewById(R.id.llNodata);

        TextView text = (TextView) findViewById(R.id.tvNoDataAvail);
        expandList = (AnimatedExpandableListView) findViewById(R.id.elList);
        LinearLayout rootLayout = (LinearLayout) findViewById(R.id.llNodata);

        backLayout = (RelativeLayout) findViewById(R.id.rlBack);

        ackImage = (ImageView) findViewById(R.id.ivbAck);

        TextView titleText1 = (TextView) findViewById(R.id.tvHomeTitle);
        TextView from = (TextView) findViewById(R.id.tvWhamPoint);
        TextView pointsText = (TextView) findViewById(R.id.tvHeader);
        noDataTextView = (TextView) findViewById(R.id.tvNoDataAvailable);
        titleText = (TextView) findViewById(R.id.tvGiftCardsTitle);

        listLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        titleText.setText("Active Deals");
        // Both listeners get this activity and reach the list through getExpandList.
        expandList.setOnGroupClickListener(new ActiveDealsGroupClickListener(this));

        expandList.setOnGroupExpandListener(new ActiveDealsExpandListener(this));

        dataManager = new ApiRequests(this, this);

        // Sends the stored user id, the current latitude and longitude as strings, and the stored
        // latitude and longitude, each defaulting to empty. A latitude of 12.5 is sent as "12.5".
        // A false return shows the no-internet alert instead of the loading indicator.
        if (dataManager.getRedeemedCardsList(session.getString(PrefStore.userId, ""),
                "" + requestHelper.getLocation().latitude, "" + requestHelper.getLocation().longitude, session.getString(PrefKeys.latitudeKey, ""), session.getString(PrefKeys.longitudeKey, "")))
            showLoading("");
        else
            showNoInternetAlert();

        ackImage.setOnClickListener(new ActiveDealsCloseListener(this));
        backLayout.setOnClickListener(new ActiveDealsBackListener(this));

    }

    /**
     * Used by the group expand listener; hands back the expanded group position.
     */
    public static int trackExpandedGroup(ActiveDealsActivity activity, int groupPosition) {
        return groupPosition;
    }

    /**
     * Gives the listeners access to the expandable list.
     */
    public static AnimatedExpandableListView getExpandList(ActiveDealsActivity activity) {
        // Lets listener classes that hold only the activity reach expandList; it is null until
        // onCreate assigns it.
        return activity.expandList;
    }

    /**
     * This is the response callback from server after invoking the respective Api
     *
     * @param holder
     */
    @Override
    public void onResultEvent(RequestHolder holder) {


        // Redeemed-cards and user-deals replies are handled the same way; any other request type
        // is ignored here.
        switch (holder.request) {

            case WS_GET_REDEEMEDCARDS:
            case WS_GET_USER_DEALS:

                if (!holder.flagged) {
                    deals = (ArrayList<GiftCard>) holder.payload;

                    if (deals != null && deals.size() > 0) {

                        // Exceptions while building or attaching the adapter are caught and
                        // printed, so they do not escape onResultEvent.
                        try {

                            expandList.setVisibility(View.VISIBLE);
                            adapter = new DealsExpandableAdapter(this, deals, this, this);
                            expandList.setAdapter(adapter);
                            noDataTextView.setVisibility(View.GONE);
                            dismissLoading();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Reached when the payload is null or an empty list; the list is hidden
                        // and the no-data text is shown.
                        dismissLoading();
                        noDataTextView.setVisibility(View.VISIBLE);
                        expandList.setVisibility(View.GONE);
                    }

                } else {//If No Data Returned
                    // A flagged reply only dismisses the loading indicator, so the current list
                    // and text visibility stay as they were.
                    dismissLoading();
                }

                break;
        }

    }


    /**
     * Shows loading and builds the offers_dialog popup with popup_anim. It loads imagePath into
     * the offer image with R.mipmap.pre_loading_list, dismisses loading and shows the dialog.
     */
    @Override
    public void showOfferDialog(String imagePath, int dealValue) {

        showLoading("");
        RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.offers_dialog, null);

        TextView tvDismiss = (TextView) layout.findViewById(R.id.tvDismiss);
        ImageView ivOffer = (ImageView) layout.findViewById(R.id.ivOffers);
        PopupDialog dialog = new PopupDialog(this, layout);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_anim);
        layout.setAnimation(animation);
        // The dismiss listener receives the dialog itself, so tapping tvDismiss can close this
        // particular popup.
        tvDismiss.setOnClickListener(new ActiveDealsDismissListener(this, dialog));

        ImageLoader.load(ivOffer, imagePath, R.mipmap.pre_loading_list, 86400000L);

        dismissLoading();

        dialog.show();
    }
}
