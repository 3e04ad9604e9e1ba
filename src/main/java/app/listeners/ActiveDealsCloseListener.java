/*
 * Click handler that closes its ActiveDealsActivity with finish, the same action as the back
 * listener, so either button leaves the deals screen.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ActiveDealsActivity;

public class ActiveDealsCloseListener implements View.OnClickListener {

    public final ActiveDealsActivity activity;

    public ActiveDealsCloseListener(ActiveDealsActivity activeDealsActivity) {
        this.activity = activeDealsActivity;

    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
