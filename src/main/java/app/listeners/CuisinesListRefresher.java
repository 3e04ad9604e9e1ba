package app.listeners;

import com.obdarix.sandy.samples.CuisinesActivity;

import app.model.Ad2;

public class CuisinesListRefresher implements Runnable {
    public final CuisinesActivity activity;

    public CuisinesListRefresher(CuisinesActivity cuisinesActivity) {
        this.activity = cuisinesActivity;
    }

    @Override
    public void run() {
        // The last restaurant's ad id becomes the next page index and is read before the new batch is
        // appended. For example, a last id of 42 gives page index 42. An empty list throws here.
        CuisinesActivity.setPageIndex(activity,
                Integer.parseInt(((Ad2) CuisinesActivity.getRestaurants(activity).get(CuisinesActivity.getRestaurants(activity).size() - 1)).adId));
        // Top restaurants are appended to the existing list, and the adapter then receives the
        // grown list.
        CuisinesActivity.getRestaurants(activity).addAll(CuisinesActivity.getTopRestaurants(activity));
        CuisinesActivity.getAdapter(activity).setItems(CuisinesActivity.getRestaurants(activity));
        activity.hideLoading();
    }
}
