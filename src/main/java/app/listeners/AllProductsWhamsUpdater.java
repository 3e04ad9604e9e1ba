/*
 * Runnable that writes the stored Whams points into the products screen's points label as the
 * number followed by " Whams! ". For example, a stored 40 shows "40 Whams! ", and no stored value
 * shows "0 Whams! ".
 */
package app.listeners;

import com.obdarix.sandy.samples.AllProductsActivity;
import app.alert.PrefStore;
import app.analytics.UiHelper;

/**
 * Shows the stored Whams count.
 */
public class AllProductsWhamsUpdater implements Runnable {

    public final AllProductsRunnable owner;

    public AllProductsWhamsUpdater(AllProductsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AllProductsActivity.getWhamsPointsText(owner.activity).setText(
                UiHelper.newBuilder("")
                        .append(AllProductsActivity.getPrefs(owner.activity).getInt(PrefStore.whamPoints, 0))
                        .append(" Whams! ").toString()
        );
    }
}
