/*
 * Mirrors a checkbox into the order screen's selected id as a string: checked stores "1" and
 * unchecked stores "0". That value is sent as the last argument when the shipping address is
 * saved.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.obdarix.sandy.samples.PlaceYourOrderActivity;

public class   PlaceOrderCheckedListener implements CompoundButton.OnCheckedChangeListener {
	public final PlaceYourOrderActivity activity;

	public PlaceOrderCheckedListener(PlaceYourOrderActivity activity) {
		this.activity=activity;
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked)
			PlaceYourOrderActivity.setSelectedId(activity,"1");
		else
			PlaceYourOrderActivity.setSelectedId(activity,"0");
	}
}
