/*
 * Tracks the first OTP digit box, with builder holding the accepted digit. beforeTextChanged
 * clears it on any edit. onTextChanged stores the new text and moves focus to the second box once
 * the box holds exactly one character. afterTextChanged keeps focus here when nothing is stored.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.obdarix.sandy.samples.LoginOtpActivity;

public  class  OtpFirstDigitWatcher implements TextWatcher {

	public final StringBuilder builder;

	public OtpFirstDigitWatcher(LoginOtpActivity loginOtpActivity,
			StringBuilder builder)
	{
		this.builder=builder;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (builder.length() == 0) {
			LoginOtpActivity.otpDigit1.requestFocus();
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
		if (builder.length() == 0 & LoginOtpActivity.otpDigit1.length() == 1) {
			builder.append(s);
			LoginOtpActivity.otpDigit1.clearFocus();
			LoginOtpActivity.otpDigit2.requestFocus();
			LoginOtpActivity.otpDigit2.setCursorVisible(true);
		}

	}


}
