package app.listeners;

import com.obdarix.sandy.samples.ShoppingViewActivity;

/**
 * Starts the shopping countdown and stores it in the activity.
 */
public class ShoppingTimerStarter implements Runnable {

    public final ShoppingDataPoster owner;

    public ShoppingTimerStarter(ShoppingDataPoster owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // viewSecs times 1000 with a one-second tick, e.g. 20 gives 20000 ms. The running
        // timer is stored on the activity.
        ShoppingViewActivity.setCountDownTimer(owner.activity, new ShoppingCountdownTimer(this,
                ShoppingViewActivity.getShoppingAd(owner.activity).viewSecs * 1000,
                1000L).start());
    }
}
