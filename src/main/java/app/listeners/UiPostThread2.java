/*
 * Thread started when the OTP countdown ends; it only posts the timer step to the login activity's
 * main thread.
 */
package app.listeners;

public class UiPostThread2 extends Thread {

    public final OtpCountdownTimer timer;

    public UiPostThread2(OtpCountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        this.timer.task.task.activity.runOnUiThread(new LoginOtpTimerRunnable(this));
    }
}
