/*
 * A click finishes the EnamorAddAddressActivity given to the constructor, closing that screen.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamorAddAddressActivity;

public class AddAddressCloseListener implements View.OnClickListener {
    public final EnamorAddAddressActivity activity;

    public AddAddressCloseListener(EnamorAddAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
