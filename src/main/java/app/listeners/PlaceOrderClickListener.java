package app.listeners;

import android.preference.PreferenceManager;
import android.view.View;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.PlaceYourOrderActivity;

public class PlaceOrderClickListener implements View.OnClickListener {
	public final PlaceYourOrderActivity activity;

	public PlaceOrderClickListener(PlaceYourOrderActivity activity) {
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		if (PlaceYourOrderActivity.validateForm(activity)) {
            String prefValue = PreferenceManager.getDefaultSharedPreferences(activity).getString("I", "");
            boolean result = PlaceYourOrderActivity.getApiClient(activity).addUpdateShippingAddress(prefValue,
                    PlaceYourOrderActivity.getPrefs(activity).getString(PrefStore.userId, ""), PlaceYourOrderActivity.getNameField(activity).getText().toString().trim(),
                    PlaceYourOrderActivity.getPhoneField(activity).getText().toString().trim(),
                    PlaceYourOrderActivity.getEmailField(activity).getText().toString().trim(),
                    PlaceYourOrderActivity.getAddressField(activity).getText().toString().trim(),
                    PlaceYourOrderActivity.getPincodeField(activity).getText().toString().trim(),
                    PlaceYourOrderActivity.getSelectedId(activity));
            // A true result from the call shows the loading indicator; false shows the internet
            // error instead, and the form stays as entered.
            if (
                    result
                    )
                activity.showLoading("");
            else
                activity.showInternetError();
        }
	}

}
