/*
 * Click handler that finishes the add-transaction activity it was given, so the screen below it on
 * the back stack shows again.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AddTransactionActivity;

public class AddTransactionCloseListener implements View.OnClickListener {

    public final AddTransactionActivity activity;

    public AddTransactionCloseListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
