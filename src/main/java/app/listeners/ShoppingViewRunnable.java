package app.listeners;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class ShoppingViewRunnable implements Runnable {
    public final ShoppingViewActivity activity;

    public ShoppingViewRunnable(ShoppingViewActivity a) {
        this.activity = a;
    }

    @Override
    public void run() {
        // Loads the shopping info URL into the activity's video player.
        ShoppingViewActivity.getVideoPlayer(this.activity).load(ShoppingViewActivity.getShoppingInfo(this.activity).url, 1);
    }
}
