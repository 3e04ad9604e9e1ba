/*
 * Click handler that submits the phone field as a referral for the stored user ID; a blank field
 * shows an alert instead.
 */
package app.listeners;

import android.view.View;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.ReferralActivity;

public class ReferralSubmitListener implements View.OnClickListener {

    public final ReferralActivity activity;

    public ReferralSubmitListener(ReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The untrimmed text is checked, so spaces alone pass, while the value sent is trimmed;
        // loading starts only if the presenter reports success.
        if (!ReferralActivity.getPhoneField(this.activity).getText().toString().equalsIgnoreCase("")) {
            boolean isSubmit = ReferralActivity.getPresenter(this.activity).addUserReferral(ReferralActivity.getPrefs(this.activity).getString(PrefStore.userId, ""), ReferralActivity.getPhoneField(this.activity).getText().toString().trim());
            if (isSubmit)
                this.activity.showLoading("");
        } else {
            this.activity.showAlertDialog(this.activity, "Alert!", "Please enter phone number.", "OK", "", "");
        }
    }
}
