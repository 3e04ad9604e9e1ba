/*
 * Shows the services menu layout at full size inside BaseActivity's middle area, with the footer
 * hidden. initViews first cancels notification id 120, the same id that ServiceForBecons' download
 * receiver cancels.
 */
package com.obdarix.sandy.samples;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import app.listeners.BaseActivity;
import app.analytics.UiHelper;

import com.obdarix.sandy.R;

public class ServicesMenuActivity extends BaseActivity{

    public LinearLayout contentView;


    @Override
    public void initViews() {
        NotificationManager mNotificationManager = (NotificationManager) ServicesMenuActivity.this
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(120);
        footerLayout.setVisibility(View.GONE);
        contentView = (LinearLayout) layoutInflater
                .inflate(R.layout.services_menu,null);
        
        UiHelper.addViewWithSize(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, middleLayout, contentView);
    }
}
