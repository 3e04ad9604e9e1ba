/*
 * Click handler that closes the ActiveDealsActivity it was built with by calling finish, so the
 * user returns to the screen below it.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ActiveDealsActivity;

public class ActiveDealsBackListener implements View.OnClickListener {

    public final ActiveDealsActivity activity;

    public ActiveDealsBackListener(ActiveDealsActivity activeDealsActivity) {
        this.activity = activeDealsActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
