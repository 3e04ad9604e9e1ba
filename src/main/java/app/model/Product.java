/*
 * A serializable record that nests others: groups holds Group entries and products holds Product2
 * entries, both lists starting empty rather than null.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Product implements Serializable {
    public String description = "";
    public String feature1 = "";
    public String feature2 = "";
    public String feature3 = "";
    public ArrayList<Group> groups = new ArrayList<>();
    public String id = "";
    public String imageUrl = "";
    public String imgUrl = "";
    public String linkUrl = "";
    public String name = "";
    public String pdfUrl = "";
    public String pid = "";
    /**
     * points and totalPoints are separate ints; the class doesn't work out one from the other.
     */
    public int points;
    public ArrayList<Product2> products = new ArrayList<>();
    public String title = "";
    public int totalPoints;
    public String url = "";
    public String videoUrl = "";
}
