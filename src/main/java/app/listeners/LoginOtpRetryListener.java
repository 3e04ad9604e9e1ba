/*
 * Click handler of the OTP dialog that closes the dialog first, then hands the task's current OTP
 * to the send step. LoginOtpResendListener verifies it instead.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.LoginOtpActivity;

/**
 * Dismisses the OTP dialog and sends the current OTP again.
 */
public class LoginOtpRetryListener implements View.OnClickListener {

    public final LoginOtpActivity.OtpTask holder;

    public LoginOtpRetryListener(LoginOtpActivity.OtpTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        LoginOtpActivity.getDialog(holder.activity).dismiss();
        LoginOtpActivity.OtpTask.sendOtp(holder, LoginOtpActivity.OtpTask.getOtp(holder));
    }
}
