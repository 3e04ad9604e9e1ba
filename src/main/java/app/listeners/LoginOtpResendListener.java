/*
 * Click handler of the OTP dialog that closes the dialog first, then passes the task's current OTP
 * to the task's verify step. LoginOtpRetryListener sends the OTP instead.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.LoginOtpActivity;

/**
 * Dismisses the OTP dialog and verifies the current OTP.
 */
public class LoginOtpResendListener implements View.OnClickListener {

    public final LoginOtpActivity.OtpTask holder;

    public LoginOtpResendListener(LoginOtpActivity.OtpTask holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        LoginOtpActivity.getDialog(holder.activity).dismiss();
        LoginOtpActivity.OtpTask.verifyOtp(holder, LoginOtpActivity.OtpTask.getOtp(holder));
    }
}
