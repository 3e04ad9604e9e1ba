/*
 * Serializable category with id and name, its Label and Ad2 lists and two brand strings; every
 * field starts as an empty string or list.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
    public String id;
    public String name;
    public ArrayList<Label> labels;
    public ArrayList<Ad2> ads;
    public String brandId = "";
    public String brandName = "";

    {
        id = "";
        name = "";
        labels = new ArrayList<>();
        ads = new ArrayList<>();
    }

}
