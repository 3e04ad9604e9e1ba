/*
 * Applies a city picked from the create-account popup list. The chosen BrandItem's name goes into
 * the dropdown text in white, its id becomes the selected city id, the name is also handed to
 * passString, and the popup is hidden.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import app.model.BrandItem;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.CreateAccountActivity;

public class CreateAccountItemClickListener implements
		AdapterView.OnItemClickListener {

	public final CreateAccountActivity activity;
	
	public CreateAccountItemClickListener(CreateAccountActivity activity2) {
		activity = activity2;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// position indexes the activity's cities list directly, so the popup must show that same
		// list in the same order.
		CreateAccountActivity.getCityDropdownText(activity).setText(((BrandItem) CreateAccountActivity.getCities(activity).get(position)).name);
		CreateAccountActivity.getCityDropdownText(activity).setTextColor(activity.getResources().getColor(R.color.white));
		CreateAccountActivity.setSelectedCityId(activity,((BrandItem) CreateAccountActivity.getCities(activity).get(position)).id);

		CreateAccountActivity.passString(activity, ((BrandItem) CreateAccountActivity.getCities(activity).get(position)).name);
		CreateAccountActivity.getPopupList(activity).setVisibility(View.GONE);
	}
}
