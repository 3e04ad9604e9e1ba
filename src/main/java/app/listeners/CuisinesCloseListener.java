/*
 * Closes the cuisines screen on click by finishing the activity, which returns to the screen below
 * it.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.CuisinesActivity;

public class CuisinesCloseListener implements View.OnClickListener {
    public final CuisinesActivity activity;

    public CuisinesCloseListener(CuisinesActivity cuisinesActivity) {
        this.activity = cuisinesActivity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
