/*
 * Background thread whose only job is handing ResultUiUpdater to the web view activity's UI thread
 * through runOnUiThread.
 */
package app.listeners;

public class UiPostThread extends Thread {
    public final WebviewCountdownTimer owner;

    public UiPostThread(WebviewCountdownTimer owner){
        this.owner = owner;
    }
    @Override
    public void run() {
        owner.owner.activity.runOnUiThread(new ResultUiUpdater(this));
    }
}
