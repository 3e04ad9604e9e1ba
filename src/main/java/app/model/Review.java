package app.model;

import java.io.Serializable;

public class Review implements Serializable {
    public String comment = "";
    public String createdDate = "";
    public String date = "";
    public String description = "";
    public int id;
    public String rating = "";
    public String userName = "";
}
