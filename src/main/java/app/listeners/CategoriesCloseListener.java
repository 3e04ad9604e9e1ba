/*
 * Finishes the given categories activity on any click of the view this listener is attached to.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.CategoriesActivity;

public class CategoriesCloseListener implements View.OnClickListener {
    public final CategoriesActivity activity;

    public CategoriesCloseListener(CategoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
