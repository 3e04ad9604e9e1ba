package app.model;

import java.util.ArrayList;

public class Contest {
    public String announcement = "";
    public int chances;
    public String description = "";
    public String emptyText = "";
    public String icon = "";
    public int id;
    public String imageUrl = "";
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ArrayList<String> images = new ArrayList<>();
    public String message = "";
    public String name = "";
    public int rank;
    public String text = "";
    public String title = "";
    public ArrayList<Schedule> topUsers = new ArrayList<>();
    public String userChances = "";
    public String userRank = "";
    public ArrayList<Schedule> winners = new ArrayList<>();
}
