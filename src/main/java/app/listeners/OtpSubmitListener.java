/*
 * Click handler on the referral screen that joins four OTP digit fields and sends them, along with
 * the stored user ID and the phone number, through the presenter.
 */
package app.listeners;

import android.view.View;

import app.alert.PrefStore;
import com.obdarix.sandy.samples.ReferralActivity;

public class OtpSubmitListener implements View.OnClickListener {

    public final ReferralActivity activity;

    public OtpSubmitListener(ReferralActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Each field must be non-empty, or an alert shows and nothing is sent; the length check
        // uses the untrimmed text, so a field holding only a space passes.
        if (ReferralActivity.otpDigit1.length() > 0 && ReferralActivity.otpDigit2.length() > 0 && ReferralActivity.otpDigit3.length() > 0 && ReferralActivity.otpDigit4.length() > 0) {
            // The digits are joined in field order, so 1, 2, 3, 4 give "1234".
            String otp = ReferralActivity.otpDigit1.getText().toString().trim() + ReferralActivity.otpDigit2.getText().toString().trim() + ReferralActivity.otpDigit3.getText().toString().trim() + ReferralActivity.otpDigit4.getText().toString().trim();
            boolean isSubmit = ReferralActivity.getPresenter(this.activity).sendReferralOtp(ReferralActivity.getPrefs(this.activity).getString(PrefStore.userId, ""), ReferralActivity.getPhoneField(this.activity).getText().toString().trim(), otp);
            // The loading indicator shows only when the presenter reports that it sent the
            // request.
            if (isSubmit)
                this.activity.showLoading("");
        } else {
            this.activity.showAlertDialog(this.activity, "Alert!", "Please enter otp correctly.", "OK", "", "");
        }
    }
}
