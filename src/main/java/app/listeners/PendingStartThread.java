/*
 * Background thread whose only work is to post a RewardRunnable onto the web view activity's UI
 * thread once the countdown ends.
 */
package app.listeners;

public class PendingStartThread extends Thread {
    public final WebViewCountdownTimer timer;

    public PendingStartThread(WebViewCountdownTimer timer) {
        this.timer=timer;
    }

    @Override
    public void run() {
        timer.client.activity.runOnUiThread(new RewardRunnable(this));
    }
}
