/*
 * Toggles full screen on the shopping view, using the clicked view's Boolean tag as the current
 * setting.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ToggleClickListener implements View.OnClickListener {
    public final ShoppingViewActivity activity;

    public ToggleClickListener(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag must already be a Boolean; a null tag throws when it is unboxed.
        activity.setFullScreen((Boolean)view.getTag());
        view.setTag(!(Boolean)view.getTag());
    }
}
