package app.callbacks;

import java.util.ArrayList;

import app.model.Ad2;

/**
 * Told by a list adapter that its end is near, with the offers shown so far, so the screen can ask
 * for the next page. The home feed pages through onItemsLoaded, the tabbed home's fragments through
 * onOffersLoaded; a screen overrides the one its adapters page through.
 */
public interface LocationListener {
    default void onItemsLoaded(ArrayList<Ad2> items) {
    }

    default void onOffersLoaded(ArrayList<Ad2> offers) {
    }

    /**
     * Told which offer of the list was tapped; offerSelectedPhysical for an offer of a store in the
     * mall (appType "0"), offerSelected for any other.
     */
    default void offerSelected(Ad2 offer) {
    }

    default void offerSelectedPhysical(Ad2 offer) {
    }
}
