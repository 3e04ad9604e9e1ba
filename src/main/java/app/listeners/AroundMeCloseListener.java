/*
 * Click handler whose only action is finishing the around-me activity passed to its constructor.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.GeneralAroundMeActivity;

/**
 * Closes the around-me screen.
 */
public class AroundMeCloseListener implements View.OnClickListener {

    public final GeneralAroundMeActivity activity;

    public AroundMeCloseListener(GeneralAroundMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
