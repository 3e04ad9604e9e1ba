/*
 * Closes StoreChknsActivity on click by finishing it; like the back handler, it saves no state and
 * starts no other screen.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.StoreChknsActivity;

public class StoreChknsCloseListener implements View.OnClickListener {
    public final StoreChknsActivity activity;

    public StoreChknsCloseListener(StoreChknsActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
