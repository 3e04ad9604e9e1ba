/*
 * Shows a tracking timeline for one item. initViews reads the intent extras, fills the header text
 * and icon, and asks ApiRequests for card tracking using the UGRId extra. onResultEvent takes the
 * reply and binds its list of Credential records to the inner TrackingCardAdapter. The adapter
 * draws one cell per record: it hides the connector line above the first row and below the last,
 * and greys out rows whose date is empty. A loading indicator started for the request is cleared
 * by hideAlert only when an unflagged tracking reply arrives.
 */
package com.obdarix.sandy.samples;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.TrackingBackClickListener;
import app.model.Credential;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class TrackingCardActivity extends BaseActivity implements ResponseListener
{

    public TextView mainText, subText;
    public ImageView smallIcon;
    public LinearLayout container;
    public ListView trackingList;
    public RelativeLayout backButton;
    public ApiRequests presenter;
    public ArrayList<Credential> trackingItems;
    /**
     * Each string starts as "", so a missing extra gives empty header text instead of null. When
     * UGRId is absent, "" is what getCardTracking receives.
     */
    public String ugrId="",storeImageUrl="",title="",description="";

    @Override
    public void initViews()
    {
        footerLayout.setVisibility(View.GONE);
        // The layout is inflated with no parent and is attached to middleLayout only as the last
        // step of initViews.
        container = (LinearLayout) layoutInflater.inflate(R.layout.tracking_layout, null);
        trackingList=(ListView)container.findViewById(R.id.lvTracking);
        backButton = (RelativeLayout) container.findViewById(R.id.rlBack);
        // This activity is passed twice, once as context and once as the ResponseListener that
        // implements onResultEvent.
        presenter = new ApiRequests(this, this);
        smallIcon = (ImageView) container.findViewById(R.id.iv_smallicon);
        mainText = (TextView) container.findViewById(R.id.tv_maintext);
        subText = (TextView) container.findViewById(R.id.tv_subtext);

        if ((getIntent().hasExtra("UGRId"))){
            ugrId = UiHelper.getStringExtra(TrackingCardActivity.this, "UGRId");
        }
        if ((getIntent().hasExtra("StoreImgUrl"))){
            storeImageUrl = UiHelper.getStringExtra(TrackingCardActivity.this, "StoreImgUrl");
        }
        if ((getIntent().hasExtra("Title"))){
            title = UiHelper.getStringExtra(TrackingCardActivity.this, "Title");
        }
        if ((getIntent().hasExtra("Description"))){
            description = UiHelper.getStringExtra(TrackingCardActivity.this, "Description");
        }

        mainText.setText(title);
        subText.setText(description);
        ImageLoader.loadImage(smallIcon, storeImageUrl, R.mipmap.pre_loading_list, 86400000L);

        // showLoading runs only when getCardTracking returns true. A false return shows neither a
        // spinner nor an error, and the list stays empty.
        if (presenter.getCardTracking(ugrId)) {
            showLoading("");
        }

        backButton.setOnClickListener(new TrackingBackClickListener(TrackingCardActivity.this));

        middleLayout.addView(container);
    }

    @Override
    public void onResultEvent(RequestHolder holder) {
        // Only card-tracking replies are handled. A flagged reply sets no adapter and skips
        // hideAlert.
        if (holder.request == ApiEndpoint.WS_GET_CARD_TRACKING) {
            if (!holder.flagged) {
                trackingItems = (ArrayList<Credential>)holder.payload;
                // A null or empty payload sets no adapter, so the list stays blank and hideAlert
                // still runs.
                if (trackingItems != null && trackingItems.size() > 0){
                    trackingList.setAdapter(new TrackingCardAdapter(trackingItems));
                }

                hideAlert();
            }
        }
    }

    /**
     * Adapter over a fixed list of Credential records. It reads the outer activity's
     * layoutInflater and resources, so it cannot exist without that activity.
     */
    class TrackingCardAdapter extends BaseAdapter {
        public ArrayList<Credential> items;

        public TrackingCardAdapter(ArrayList<Credential> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position is the id, so ids are stable only while the list is not changed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is never reused. Because of
            // this, lines hidden or greyed on one row can never carry over to another row.
            RelativeLayout trackingRegion = (RelativeLayout) layoutInflater.inflate(R.layout.tracking_cell, null);

            TextView tvTrackingDate = (TextView) trackingRegion.findViewById(R.id.tvTrackingDate);
            TextView tvTrackingStatus = (TextView) trackingRegion.findViewById(R.id.tvTrackingStatus);

            ImageView ivBottomLine = (ImageView) trackingRegion.findViewById(R.id.ivBottomLine);
            ImageView ivTopLine = (ImageView) trackingRegion.findViewById(R.id.ivTopLine);
            ImageView ivTrackingStatus = (ImageView) trackingRegion.findViewById(R.id.ivTrackingStatus);

            tvTrackingDate.setText(items.get(position).date);
            tvTrackingStatus.setText(items.get(position).status);

            // With a single record, position 0 is both first and last (size - 1 = 0), so both
            // connector lines are hidden.
            if (position == 0){
                ivTopLine.setVisibility(View.INVISIBLE);
            }

            if (position == items.size() - 1){
                ivBottomLine.setVisibility(View.INVISIBLE);
            }
            // An empty date switches both lines to the hint colour and the marker to the
            // unselected radio image. The date must not be null, or equalsIgnoreCase throws a
            // NullPointerException.
            if (items.get(position).date.equalsIgnoreCase("")){
                ivTopLine.setBackgroundColor(getResources().getColor(R.color.text_hint_color));
                ivBottomLine.setBackgroundColor(getResources().getColor(R.color.text_hint_color));
                ivTrackingStatus.setImageResource(R.mipmap.radio_unselect);
            }

            return trackingRegion;
        }
    }
}
