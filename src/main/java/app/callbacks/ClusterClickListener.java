package app.callbacks;

import java.util.ArrayList;

import app.model.Place;

/**
 * Told by the around-me list adapter that its end is near, with the places shown so far, so the
 * screen can ask for the next page of stores.
 */
public interface ClusterClickListener {
    void onStoresLoaded(ArrayList<Place> places);
}
