/*
 * Sets the OTP bar's maximum to the task's position and starts a countdown of that many seconds
 * with one-second ticks, kept in the shared static field.
 */
package app.listeners;

import com.obdarix.sandy.samples.LoginOtpActivity;

public class OtpStartRunnable implements Runnable {

    public final OtpUpdateTask task;

    public OtpStartRunnable(OtpUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        LoginOtpActivity.getProgressBar(this.task.activity).setMax(this.task.position);
        LoginOtpActivity.countDownTimer= new OtpCountdownTimer(this,this.task.position * 1000,1000).start();

    }
}
