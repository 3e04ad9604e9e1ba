package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.AddAddressActivity;

/**
 * Takes taps on the address screen's back area and does nothing with them, as its back key does.
 */
public class EmptyClickListener implements View.OnClickListener {
    public EmptyClickListener(AddAddressActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
