/*
 * Closes TrendingDealsActivity on any click of the view this listener is attached to, by calling
 * finish on the activity given to the constructor.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.TrendingDealsActivity;

public class TrendingDealsCloseClickListener implements View.OnClickListener {

    public final TrendingDealsActivity activity;

    public TrendingDealsCloseClickListener(TrendingDealsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
