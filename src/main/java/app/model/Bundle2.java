/*
 * Serializable container pairing an Ad2 list with a Category list; both lists start empty rather
 * than null.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Bundle2 implements Serializable {
    public ArrayList<Ad2> ads;
    public ArrayList<Category> categories;

    {
        ads = new ArrayList<>();
        categories = new ArrayList<>();
    }

}
