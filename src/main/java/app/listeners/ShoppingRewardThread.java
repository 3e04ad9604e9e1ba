/*
 * Moves the shopping reward step onto the activity's UI thread by posting a ShoppingRewardRunnable
 * through runOnUiThread.
 */
package app.listeners;

public class ShoppingRewardThread extends Thread {
    public final ShoppingCountdownTimer shoppingOwner;

    public ShoppingRewardThread(ShoppingCountdownTimer timer) {
        shoppingOwner = timer;
    }

    @Override
    public void run() {
        shoppingOwner.owner.owner.activity.runOnUiThread(new ShoppingRewardRunnable(this));
    }
}
