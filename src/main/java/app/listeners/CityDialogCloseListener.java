/*
 * Click handler that dismisses the custom dialog of the select-city activity, which it finds
 * through the activity held by its runnable.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.SelectCityActivity;

public class CityDialogCloseListener implements View.OnClickListener {

    public final SelectCityActivity.AlertRunnable holder;

    public CityDialogCloseListener(SelectCityActivity.AlertRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        SelectCityActivity.getCustomDialog(this.holder.activity).dismiss();
    }
}
