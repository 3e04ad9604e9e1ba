/*
 * Shows a list of how-to-use topics loaded from the server. initViews sends the WS_GET_HTU request
 * and shows a loader, or an internet error when the request cannot be sent. onResultEvent then
 * attaches HowToUseItemAdapter to the ListView. Each row hands its adapter and position to
 * HowToUseItemClickListener, and showInfoPopup shows one topic's image in a dialog.
 */
package com.obdarix.sandy.samples;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import app.alert.RequestHolder;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.HowToUseCloseListener;
import app.listeners.HowToUseDismissListener;
import app.listeners.HowToUseItemClickListener;
import app.model.Link;
import app.notify.PopupDialog;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class HowToUseActivity extends BaseActivity implements ResponseListener {

    public RelativeLayout rootLayout, backLayout;
    public ListView itemList;
    public TextView dismissButton;
    public ArrayList<Link> items;
    public ApiRequests presenter;

    @Override
    public void initViews() {

        rootLayout = (RelativeLayout)layoutInflater.inflate(R.layout.video, null);
        final VideoView videoView = (VideoView) rootLayout.findViewById(R.id.myVideo);
        itemList = (ListView) rootLayout.findViewById(R.id.lvHowToUse);
        backLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlBack);

        footerLayout.setVisibility(View.GONE);
        presenter = new ApiRequests(this, this);

        // A true return means the request was sent, and the list is filled later by onResultEvent.
        if (presenter.getHowToUse()) {
            showLoading("");
        } else {
            showInternetError();
        }

        // This runs whether or not the request went out, so the back action still works after a
        // connection error.
        backLayout.setOnClickListener(new HowToUseCloseListener(this));
        middleLayout.addView(rootLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

    }

    @Override
    public void onResultEvent(RequestHolder holder) {

        switch (holder.request) {
            case WS_GET_HTU: {

                if (!holder.flagged) {

                    // A null or empty payload leaves the list with no adapter, so it stays blank.
                    items = ((ArrayList<Link>)holder.payload);

                    if(items != null && items.size() > 0){

                        itemList.setAdapter(new HowToUseItemAdapter(items));
                    }
                }
                hideAlert();
                break;
            }
            default:
                break;
        }

    }



    /**
     * Replaces BaseActivity's infoDialog on every call with a new dialog built from a freshly
     * inflated infoview layout.
     */
    @Override
    public void showInfoPopup(String image) {

        LinearLayout vi = (LinearLayout)layoutInflater.inflate(R.layout.infoview, null);
        dismissButton = (TextView) vi.findViewById(R.id.btnDismiss);
        ImageView ivInfo = (ImageView)vi.findViewById(R.id.ivInfo);

        infoDialog = new PopupDialog(HowToUseActivity.this, vi, 1.0);

        // An empty image string skips loading and leaves ivInfo as the layout defines it. The last
        // argument to the loader is 24*60*60*1000 = 86,400,000 ms, one day.
        if(!image.equalsIgnoreCase("")){

            ImageLoader.load(ivInfo, image, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);
        }
        dismissButton.setOnClickListener(new HowToUseDismissListener(this));
        infoDialog.show();
    }


    /**
     * As an inner class it holds its enclosing HowToUseActivity, which is exposed through the
     * activity field.
     */
    public class HowToUseItemAdapter extends BaseAdapter {

        public ArrayList<Link> items;
        public HowToUseActivity activity = HowToUseActivity.this;

        public HowToUseItemAdapter(ArrayList<Link> items) {
            this.items = items;
        }

        public ArrayList getItems() {
            return items;
        }

        /**
         * A static form of getItems, for callers that have only the adapter reference.
         */
        public static ArrayList<Link> getItems(HowToUseItemAdapter adapter) {
            return adapter.items;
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
            // Row ids are positions, so they are stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(final int position, View inView, ViewGroup parent) {

            // A new row is inflated on every call and inView is never reused, so scrolling
            // inflates rows again.
            LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(HowToUseActivity.this).inflate(R.layout.htu, null);
            TextView itemTitle = (TextView) itemLayout.findViewById(R.id.tvHtu);
            itemTitle.setText(items.get(position).title);

            // The listener gets this adapter and the row position, which indexes into items.
            itemLayout.setOnClickListener(new HowToUseItemClickListener(this, position));

            return itemLayout;
        }
    }
}
