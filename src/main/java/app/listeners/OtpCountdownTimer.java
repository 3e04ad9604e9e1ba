/*
 * Countdown for the OTP login screen: each tick shows the remaining seconds, stores them on the
 * activity and moves the progress bar; at the end a thread posts the next step to the main thread.
 */
package app.listeners;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ProgressBar;

import com.obdarix.sandy.samples.LoginOtpActivity;

public class OtpCountdownTimer extends CountDownTimer {

    public final OtpStartRunnable task;

    public OtpCountdownTimer(OtpStartRunnable task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.task = task;
    }

    @Override
    public void onFinish() {
        // The resend step follows once the last tick showed 1 or, where the platform ticks once more
        // with under a second left, 0.
        if (LoginOtpActivity.getState(this.task.task.activity) <= 1)
            new UiPostThread2(this).start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LoginOtpActivity.getTimerText(this.task.task.activity).setVisibility(View.VISIBLE);
        // Integer division drops the fraction, so 29600 ms left shows "29".
        LoginOtpActivity.getTimerText(this.task.task.activity).setText("" + millisUntilFinished / 1000);
        // The value is parsed back from the text that was just set, so it always matches the
        // seconds on screen.
        LoginOtpActivity.setTimerValue(this.task.task.activity, Integer.parseInt(LoginOtpActivity.getTimerText(this.task.task.activity).getText().toString()));
        ProgressBar bar = LoginOtpActivity.getProgressBar(this.task.task.activity);
        // The bar shows position minus state: with position 30 and state 12 it stands at 18 of 30.
        bar.setProgress(this.task.task.position - (LoginOtpActivity.getState(this.task.task.activity)));
    }
}
