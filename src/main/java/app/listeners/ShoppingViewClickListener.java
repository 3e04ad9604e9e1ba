/*
 * Click listener whose handler does nothing; its constructor ignores the activity it receives.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingViewClickListener implements View.OnClickListener {

    public ShoppingViewClickListener(ShoppingViewActivity a) {
    }

    @Override
    public void onClick(View v) {
    }
}
