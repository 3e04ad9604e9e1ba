package app.listeners;

import com.obdarix.sandy.samples.LoyaltySelectBrandActivity;

/**
 * Runnable that closes the brand-selection screen's progress dialog if it is present and showing.
 * Any exception from dismissing is printed and swallowed.
 */
public class DismissProgressRunnable implements Runnable {

    public final LoyaltySelectBrandActivity activity;

    public DismissProgressRunnable(LoyaltySelectBrandActivity loyaltySelectBrandActivity) {
        this.activity = loyaltySelectBrandActivity;
    }

    @Override
    public void run() {
        try {
            // Both checks let the runnable be run when no dialog was ever created, or after it is
            // already closed, without side effects.
            if (activity.progressDialog != null && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
        } catch (final Exception e) {

            e.printStackTrace();
        }
    }
}
