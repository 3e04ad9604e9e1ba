package app.listeners;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.analytics.UiHelper;
import app.alert.PrefStore;
import app.util.NetworkUtils;

/**
 * Posts the store visit to the presenter when the store details carry an offer id.
 */
public class RestaurantDataSubmitter implements Runnable {

    public final RestaurantHomePage1 activity;

    public RestaurantDataSubmitter(RestaurantHomePage1 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The visit is posted only when adId is non-empty. storeId is parsed to an int and adId
        // is turned into a string.
        if (!RestaurantHomePage1.getStoreDetails(activity).adId.equalsIgnoreCase("")) {
            RestaurantHomePage1.getStorePresenter(activity).saveUserAdBehaviour(
                    RestaurantHomePage1.getPrefs(activity).getString(PrefStore.userId, ""),
                    UiHelper.appendTwoStrings(
                            new StringBuilder(),
                            RestaurantHomePage1.getStoreDetails(activity).adId,
                            ""
                    ),
                    "1",
                    NetworkUtils.parseInt(RestaurantHomePage1.getStoreDetails(activity).storeId)
            );
        }
    }
}
