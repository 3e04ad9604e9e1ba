/*
 * Finishes the profile activity on any click. The clicked view is ignored, so the platform shows
 * whatever screen lies below it in the back stack.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.MyProfileActivity;

public class MyProfileFinishClickListener implements View.OnClickListener {
    public final MyProfileActivity activity;

    public MyProfileFinishClickListener(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.finish();
    }
};
