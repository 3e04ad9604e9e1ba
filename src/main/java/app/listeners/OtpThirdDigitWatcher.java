/*
 * Handles the third OTP box like the first two, storing its single digit in builder and passing
 * focus to the fourth box.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.obdarix.sandy.samples.LoginOtpActivity;

public  class  OtpThirdDigitWatcher implements TextWatcher {

	public final StringBuilder builder;

	public OtpThirdDigitWatcher(LoginOtpActivity loginOtpActivity,
			StringBuilder builder)
	{
		this.builder=builder;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (builder.length() == 0) {
			LoginOtpActivity.otpDigit3.requestFocus();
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
		// The single-character check keeps a paste or a second keystroke from being stored. Such
		// text leaves builder empty, and afterTextChanged keeps focus here.
		if (builder.length() == 0 & LoginOtpActivity.otpDigit3.length() == 1) {
			builder.append(s);
			LoginOtpActivity.otpDigit3.clearFocus();
			LoginOtpActivity.otpDigit4.requestFocus();
			LoginOtpActivity.otpDigit4.setCursorVisible(true);
		}
	}

}
