/*
 * Closes the loyalty view activity when the bound view is clicked, by calling finish on the held
 * activity.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorViewLoyaltyActivity;

public class CloseLoyaltyListener implements View.OnClickListener {
    public final EnamorViewLoyaltyActivity activity;
    public CloseLoyaltyListener(EnamorViewLoyaltyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
