package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Badge list and name start empty, not null.
 */
public class Catalog implements Serializable {
    public ArrayList<Badge> badges;
    public String name;

    {
        name = "";
        badges = new ArrayList<>();
    }

}
