/*
 * Runs the same flow as the first OTP box for the second box, with focus moving on to the third
 * box.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.obdarix.sandy.samples.LoginOtpActivity;

public class OtpSecondDigitWatcher implements TextWatcher {
    public final StringBuilder builder;

    public OtpSecondDigitWatcher(LoginOtpActivity loginOtpActivity,
            StringBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (builder.length() == 0) {
            LoginOtpActivity.otpDigit2.requestFocus();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

        if (builder.length() == 1) {
            builder.deleteCharAt(0);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trace: typing 7 into an empty box leaves builder empty in beforeTextChanged, then this
        // appends "7" and jumps to box three, and afterTextChanged does nothing. Deleting the
        // digit clears builder before this runs, so afterTextChanged returns focus to this box.
        if (builder.length() == 0 & LoginOtpActivity.otpDigit2.length() == 1) {
            builder.append(s);
            LoginOtpActivity.otpDigit2.clearFocus();
            LoginOtpActivity.otpDigit3.requestFocus();
            LoginOtpActivity.otpDigit3.setCursorVisible(true);
        }
    }

}
