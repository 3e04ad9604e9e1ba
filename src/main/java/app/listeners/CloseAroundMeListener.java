/*
 * Closes the Around Me activity when the bound view is clicked, by calling finish on the held
 * activity.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AroundMeActivity;

public class CloseAroundMeListener implements View.OnClickListener {
    public final AroundMeActivity activity;

    public CloseAroundMeListener(AroundMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
