package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Three independent brand lists, each starting empty, plus an empty title.
 */
public class Listing implements Serializable {
    public ArrayList<BrandItem> featured;
    public ArrayList<BrandItem> popular;
    public ArrayList<BrandItem> recent;
    public String title;

    {
        title = "";
        featured = new ArrayList<>();
        popular = new ArrayList<>();
        recent = new ArrayList<>();
    }

}
