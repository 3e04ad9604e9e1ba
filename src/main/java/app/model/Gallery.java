/*
 * Serializable wrapper around a single Store list that starts empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Gallery implements Serializable {
    public ArrayList<Store> stores;

    {
        stores = new ArrayList<>();
    }

}
