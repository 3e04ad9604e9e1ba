/*
 * A record that is not Serializable; its image, top user and winner lists start empty, and the two
 * user lists hold Schedule entries.
 */
package app.model;

import java.util.ArrayList;

public class Contest {
    public String announcement = "";
    public int chances;
    public String description = "";
    public String icon = "";
    public int id;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public int rank;
    public String text = "";
    public ArrayList<Schedule> topUsers = new ArrayList<>();
    public ArrayList<Schedule> winners = new ArrayList<>();
}
