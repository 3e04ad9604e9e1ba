/*
 * Lists the user's bill transactions. initViews checks the network, then sends the
 * bill-transaction request with the stored user and member ids. onResultEvent inflates one
 * listitem_transactions row per Promotion into the scrolling container, showing the date, points,
 * status and a bill image that responds to clicks. A flagged, null or empty reply hides the scroll
 * view and shows the empty view, and hideAlert runs after every bill-transaction reply.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.alert.JsonRequests;
import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.alert.ServiceRequester;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.BillTransactionCloseListener;
import app.listeners.ImageClickListener2;
import app.model.Promotion;
import app.api.ApiEndpoint;

import com.obdarix.sandy.R;

import java.util.ArrayList;
import app.util.NetworkUtils;

public class UserBillTransaction extends BaseActivity implements ResponseListener {
    public ArrayList<Promotion> transactions;
    public ScrollView scrollView;
    public LinearLayout emptyView, listContainer, rootView;
    public ImageView backButton;

    @Override
    public void initViews() {

        footerLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        rootView = (LinearLayout) layoutInflater.inflate(R.layout.userbilltransaction, null);
        listContainer = (LinearLayout) rootView.findViewById(R.id.dynamic_layout);
        emptyView = (LinearLayout) rootView.findViewById(R.id.llNodata);
        backButton = (ImageView) rootView.findViewById(R.id.ivback);
        scrollView = (ScrollView) rootView.findViewById(R.id.svDynamic);

        // The request is sent only when the network check passes. Otherwise the alert is shown and the list
        // stays empty.
        if (NetworkUtils.isNetworkAvailable(UserBillTransaction.this)) {
            // The ApiRequests instance supplies its context, itself and its stored deviceKey
            // setting to ServiceRequester, which sends the request directly.
            ApiRequests presenter = new ApiRequests(UserBillTransaction.this, this);
            // Missing ids become "" and are still placed in the request body built by
            // buildWIdRequest.
            String userId = session.getString(PrefStore.userId, "");
            String memberId = session.getString(PrefStore.sandyId, "");
            // showLoading runs only when startConnection returns true. Otherwise no spinner or
            // error is shown.
            if (new ServiceRequester(presenter.context, presenter).startConnection(ApiEndpoint.WS_USER_BILL_TRANSACTION, JsonRequests.buildWIdRequest(userId, memberId), presenter.settings.getString(PrefStore.deviceKey, ""))) {
                showLoading("");
            }
        }
        else {
            showAlertDialog(UserBillTransaction.this, "Alert!", "No Internet Connection \n Please Try Again.", "OK", "", "");
        }

        backButton.setOnClickListener(new BillTransactionCloseListener(UserBillTransaction.this));
        // The root gets match-parent layout params before being added to middleLayout, so it fills
        // the middle area.
        rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        middleLayout.addView(rootView);
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        if (holder.request == ApiEndpoint.WS_USER_BILL_TRANSACTION) {

            if (!holder.flagged) {
                transactions = (ArrayList<Promotion>) holder.payload;

                if (transactions != null && transactions.size() > 0) {
                    scrollView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    // Rows are appended to listContainer without clearing it, so each successful
                    // reply adds its rows after any already there.
                    for (int i = 0; i < transactions.size(); i++) {

                        String dateTime = transactions.get(i).date;
                        String value = UiHelper.newBuilder("").append(transactions.get(i).points).toString();
                        String status = transactions.get(i).status;
                        String imageUrl = transactions.get(i).imageUrl;

                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View listView = inflater.inflate(R.layout.listitem_transactions, null);

                        TextView tvDate = (TextView) listView.findViewById(R.id.tv_Date);
                        // Only the text before the first space is shown, so a date followed by a
                        // time displays just the date. A value with no space is shown whole.
                        if (dateTime.contains(" ")) {

                            String[] dateTimeSplit = dateTime.split(" ");
                            tvDate.setText(UiHelper.newBuilder("").append(dateTimeSplit[0]).toString());
                        } else {
                            tvDate.setText(UiHelper.concatObject("", dateTime));
                        }

                        TextView tvPoints = (TextView) listView.findViewById(R.id.tv_Value);
                        // The points value and the word Points go on separate lines; for example,
                        // 40 gives "40\nPoints".
                        tvPoints.setText(value + "\nPoints");
                        TextView tvStatus = (TextView) listView.findViewById(R.id.tv_Status);
                        tvStatus.setText("" + status);
                        // Only the status "Approved", in any letter case, is turned green. Other
                        // statuses keep the layout's colour, and a null status would throw a
                        // NullPointerException here.
                        if (status.equalsIgnoreCase("Approved")) {
                            UiHelper.setTextColorForContext(this, R.color.green_text_color, tvStatus);
                        }
                        ImageView bilImage = (ImageView) listView.findViewById(R.id.iv_BillImage);
                        ImageLoader.loadImage(bilImage, imageUrl, R.mipmap.pre_loading_banner, 86400000L);

                        // Each image gets its own click listener holding that row's imageUrl.
                        bilImage.setOnClickListener(new ImageClickListener2(UserBillTransaction.this, imageUrl));
                        listContainer.addView(listView);
                    }
                } else {
                    scrollView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                scrollView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            }

            // Runs for flagged, empty and filled replies alike, which closes any loading indicator
            // started in initViews.
            hideAlert();
        }
    }
}
