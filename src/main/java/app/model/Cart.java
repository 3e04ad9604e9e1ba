/*
 * Groups lists of Place, Store and Ad2, each starting empty; unlike most models here, it is not
 * Serializable.
 */
package app.model;

import java.util.ArrayList;

public class Cart {
    public ArrayList<Place> places;
    public ArrayList<Store> stores;
    public ArrayList<Ad2> ads;

    {
        places = new ArrayList<>();
        stores = new ArrayList<>();
        ads = new ArrayList<>();
    }

}
