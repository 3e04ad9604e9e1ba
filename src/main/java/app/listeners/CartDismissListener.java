/*
 * Closes the cart activity's secondary alert on click, reaching the activity through the dialog
 * task's adapter.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.YourCartActivity;

public class CartDismissListener implements View.OnClickListener {
    public final YourCartActivity.CartAdapter.CartDialogTask holder;

    public CartDismissListener(YourCartActivity.CartAdapter.CartDialogTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.adapter.activity.secondaryAlert.dismiss();
    }
}
