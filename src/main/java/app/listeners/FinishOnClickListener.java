package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ViewOffersActivity;

/**
 * Closes the offers screen on click by finishing its activity.
 */
public class FinishOnClickListener implements View.OnClickListener {
    public final ViewOffersActivity activity;

    public FinishOnClickListener(ViewOffersActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
