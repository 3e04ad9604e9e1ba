/*
 * Closes the gift card list activity when the bound view is clicked, by calling finish on the held
 * activity instance.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.GiftCardExpandListActivity1;

public class CloseGiftCardListener implements View.OnClickListener {
    public final GiftCardExpandListActivity1 activity;
    public CloseGiftCardListener(GiftCardExpandListActivity1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
