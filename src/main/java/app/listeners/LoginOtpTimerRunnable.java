/*
 * Stops the login OTP countdown, if one exists, and switches the screen from the OTP layout to the
 * resend layout.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.LoginOtpActivity;

import app.util.Logger;

public class LoginOtpTimerRunnable implements Runnable {
    public final UiPostThread2 owner;

    public LoginOtpTimerRunnable(UiPostThread2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // The timer is static on LoginOtpActivity, so it is cancelled there directly; when it is
        // null, only the layouts change.
        if (LoginOtpActivity.countDownTimer != null) {
            LoginOtpActivity.countDownTimer.cancel();
            Logger.error("Timer", " is cancelled");

        }

        // The activity is reached through the owner's timer and task chain.
        LoginOtpActivity.getOtpLayout(owner.timer.task.task.activity).setVisibility(View.GONE);
        LoginOtpActivity.getResendLayout(owner.timer.task.task.activity).setVisibility(View.VISIBLE);
    }
}
