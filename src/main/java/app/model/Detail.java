package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * bannerUrl starts empty, so HomeFragment falls back to the first ad's image.
 */
public class Detail implements Serializable {
    public String bannerUrl;
    public String title;
    public String subtitle;
    public String description;
    public ArrayList<Section3> sections;
    public ArrayList<Ad2> ads;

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
