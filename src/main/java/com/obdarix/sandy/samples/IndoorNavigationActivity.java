/*
 * Shows an indoor-navigation screen with a search field and a navigation area. The editor-action
 * and touch listeners receive this activity and reach its views through the static getters.
 * showSearching and refresh bracket a timed search. onDestroy cancels any refresh that is still
 * pending.
 */
package com.obdarix.sandy.samples;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.listeners.BackgroundRefreshTask;
import app.listeners.BaseActivity;
import app.listeners.IndoorNavigationEditorActionListener;
import app.listeners.SearchTouchListener;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

public class IndoorNavigationActivity extends BaseActivity {

    public EditText searchField;
    public ImageView nearestBeacon;
    public LinearLayout navigationLayout, rootLayout;
    /**
     * Each activity has its own handler, so onDestroy cancels only the callbacks this instance
     * posted.
     */
    private final Handler searchHandler = new Handler();

    /**
     * The loader stays up until BackgroundRefreshTask runs 5000 ms (5 s) later. searchHandler
     * is bound to the main thread's Looper; call this from the main thread.
     */
    public static void showSearching(final IndoorNavigationActivity activity){
        activity.showLoading("");
        activity.searchHandler.postDelayed(new BackgroundRefreshTask(activity), 5000);
    }

    /**
     * Static accessors give the listener classes the views without touching the fields directly.
     */
    public static EditText getSearchField(IndoorNavigationActivity activity){
        return activity.searchField;
    }

    public static LinearLayout getNavigationLayout(IndoorNavigationActivity activity){
        return activity.navigationLayout;
    }

    /**
     * Ends the search started by showSearching: the loader goes.
     */
    public void refresh() {
        hideLoading();
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending post, including a queued BackgroundRefreshTask, so it
        // cannot run against a destroyed activity.
        searchHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initViews() {

        // The shared header and footer are hidden so the navigation layout fills the middle area.
        headerLayout.setVisibility(View.GONE);
        footerLayout.setVisibility(View.GONE);

        rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.indoornavigation, null);
        navigationLayout = (LinearLayout)rootLayout.findViewById(R.id.llNavigationImage);
        searchField = (EditText) rootLayout.findViewById(R.id.et_searchitem);
        nearestBeacon = (ImageView) rootLayout.findViewById(R.id.ivNearestBeacon);
        // The nearest-beacon image starts hidden.
        nearestBeacon.setVisibility(View.GONE);

        UiHelper.addViewWithSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, middleLayout, rootLayout);
        // The editor-action listener and the touch listener both receive this activity.
        searchField.setOnEditorActionListener(new IndoorNavigationEditorActionListener(this));
        searchField.setOnTouchListener(new SearchTouchListener(this));
    }
}
