package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.HowToUseActivity;
import com.obdarix.sandy.samples.VideoViewActivity;

/**
 * Opens the screen of the side menu entry tapped: the how-to-use list or the video tutorial.
 */
public class SideMenuClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public SideMenuClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.drawerLayout.closeDrawer(activity.sideMenuView);
        activity.startActivity(new Intent(activity, view.getId() == R.id.tvMenuHowToUse ? HowToUseActivity.class : VideoViewActivity.class));
    }
}
