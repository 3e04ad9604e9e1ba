/*
 * Click handler that closes the deal details screen's secondary alert, reaching the activity
 * through the alert holder given at construction, and does nothing else on click.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AllDealsDetailsActivity;

/**
 * Dismisses the secondary alert of the deal details screen.
 */
public class AllDealsDismissListener implements View.OnClickListener {

    public final AllDealsDetailsActivity.AlertRunnable holder;

    public AllDealsDismissListener(AllDealsDetailsActivity.AlertRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.secondaryAlert.dismiss();
    }
}
