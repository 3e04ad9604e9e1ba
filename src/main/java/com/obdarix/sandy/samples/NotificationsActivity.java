/*
 * Builds a notifications screen inside the base activity's middle area. It inflates the layout,
 * hides the shared header and footer, attaches swipe, scroll and click handling to the list, shows
 * a loader and starts a background thread to load data. The loader and each listener receive this
 * activity, and the static getters and setters give them its list, adapter, data and empty-state
 * views.
 */
package com.obdarix.sandy.samples;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.listing.ShopBlipAdapter;
import app.listeners.AnimationQueue;
import app.listeners.BaseActivity;
import app.listeners.NotificationsCloseListener;
import app.listeners.NotificationsDismissCallback;
import app.listeners.NotificationsItemClickListener;
import app.listeners.NotificationsLoader;
import app.listeners.NotificationsScrollListener;
import app.model.Ad2;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class NotificationsActivity extends BaseActivity {
	
	public LinearLayout rootLayout;
	
	public TextView noDataText;
	public ListView listView;
	
	public RelativeLayout backLayout;
	
	/**
	 * Nothing in this class assigns it; it is filled from outside through setNotifications and
	 * starts as null.
	 */
	public ArrayList<Ad2> notifications;
	public ShopBlipAdapter adapter;
	
	public LinearLayout noDataLayout;
	
	public LinearLayout listContainer;
	
	@Override
	public void initViews() {
		
		headerLayout.setVisibility(View.GONE);
		
		// Inflated without a parent, so it takes its size from addViewWithSize below rather than
		// from the layout root's own parameters.
		rootLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_notifiations, null);
		
		listContainer = (LinearLayout) rootLayout.findViewById(R.id.llListView);
		noDataText = (TextView) rootLayout.findViewById(R.id.tvNoDataAvail);
		
		listView = (ListView) rootLayout.findViewById(R.id.lv_home_swipe);
		noDataLayout = (LinearLayout) rootLayout.findViewById(R.id.llNodata);
		
		backLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlBack);
		
		UiHelper.addViewWithSize(MATCH_PARENT, MATCH_PARENT, middleLayout, rootLayout);
		
		listContainer.setVisibility(View.VISIBLE);
		
		footerLayout.setVisibility(View.GONE);
		
		// The new object is not kept here; it only receives the list view, the dismiss callback,
		// the scroll listener and a false flag.
		new AnimationQueue(listView, new NotificationsDismissCallback(this), new NotificationsScrollListener(this), false);
		
		listView.setOnItemClickListener(new NotificationsItemClickListener(this));
		
		// The loader is shown before the thread starts, so it stays up while data loads; this
		// class never hides it.
		showLoading("");
		
		// A plain thread, so any view updates the loader makes must be posted back to the UI
		// thread.
		new Thread(new NotificationsLoader(this)).start();
		
		backLayout.setOnClickListener(new NotificationsCloseListener(this));
		
	}

	public static ArrayList<Ad2> getNotifications(NotificationsActivity activity) {
		return activity.notifications;
	}

	public static void setNotifications(NotificationsActivity activity, ArrayList<Ad2> notifications) {
		activity.notifications = notifications;
	}

	public static ShopBlipAdapter getAdapter(NotificationsActivity activity) {
		return activity.adapter;
	}

	public static void setAdapter(NotificationsActivity activity, ShopBlipAdapter adapter) {
		activity.adapter = adapter;
	}

	public static ListView getListView(NotificationsActivity activity) {
		return activity.listView;
	}

	public static LinearLayout getListContainer(NotificationsActivity activity) {
		return activity.listContainer;
	}

	public static LinearLayout getNoDataLayout(NotificationsActivity activity) {
		return activity.noDataLayout;
	}

	public static TextView getNoDataText(NotificationsActivity activity) {
		return activity.noDataText;
	}
}
