/*
 * Serializable titled group of BrandItem entries; the title and the list start empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Section2 implements Serializable {
    public ArrayList<BrandItem> brands;
    public String title;

    {
        title = "";
        brands = new ArrayList<>();
    }

}
