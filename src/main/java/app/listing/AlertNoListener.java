/*
 * Closes the alert dialog currently held by the adapter that encloses the given alert task, and
 * does nothing else.
 */
package app.listing;

import android.view.View;

public class  AlertNoListener implements View.OnClickListener {
    public final GiftCardAdapter.AlertRunnable task;

    public AlertNoListener(GiftCardAdapter.AlertRunnable task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        task.outer.alertDialog.dismiss();
    }
}
