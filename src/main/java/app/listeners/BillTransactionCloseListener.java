package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.UserBillTransaction;

public class BillTransactionCloseListener implements View.OnClickListener {
    public final UserBillTransaction activity;

    public BillTransactionCloseListener(UserBillTransaction activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes the bills screen, returning to the screen below it.
        activity.finish();
    }
}
