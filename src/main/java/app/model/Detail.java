/*
 * Serializable detail model with text fields, a Section3 list and three Ad2 lists; its fields
 * start empty rather than null. HomeFragment reads bannerUrl and items from the
 * AppGlobals.appSession instance to pick its page-0 banner, using the first item's image when
 * bannerUrl is empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Detail implements Serializable {
    public String bannerUrl;
    public String title;
    public String subtitle;
    public String description;
    public ArrayList<Section3> sections;
    public ArrayList<Ad2> ads;
    public String canOrder = "";
    public String category = "";
    public ArrayList<Ad2> items = new ArrayList<>();
    public ArrayList<Ad2> brands = new ArrayList<>();
    public String restaurantId = "";
    public String restaurantName = "";
    public String topPicUrl = "";

    {
        bannerUrl = "";
        title = "";
        subtitle = "";
        description = "";
        ads = new ArrayList<>();
        new ArrayList<>();
        sections = new ArrayList<>();
    }

}
