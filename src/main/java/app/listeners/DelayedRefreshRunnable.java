package app.listeners;

/**
 * Hides the loading indicator of the offers screen.
 */
public class DelayedRefreshRunnable implements Runnable {

    public final ViewOffersRefresher owner;

    public DelayedRefreshRunnable(ViewOffersRefresher owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Runs one second after ViewOffersRefresher has rebound the lists.
        owner.owner.activity.hideLoading();
    }
}
