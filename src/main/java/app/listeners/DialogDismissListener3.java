/*
 * Click handler that only dismisses the dialog held by the address adapter reached through the
 * owning alert runnable; it starts no other action.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.PlaceYourOrderActivity;

public class DialogDismissListener3 implements View.OnClickListener {
    public final PlaceYourOrderActivity.AddressAdapter.AlertRunnable owner;

    public DialogDismissListener3(PlaceYourOrderActivity.AddressAdapter.AlertRunnable owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        this.owner.adapter.dialog.dismiss();
    }
}
