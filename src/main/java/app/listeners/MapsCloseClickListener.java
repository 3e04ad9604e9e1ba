/*
 * Finishes the MapsActivity given to the constructor whenever the view this listener is set on is
 * clicked.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.MapsActivity;

public class MapsCloseClickListener implements View.OnClickListener {

    public final MapsActivity activity;

    public MapsCloseClickListener(MapsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
