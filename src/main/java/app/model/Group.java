/*
 * Serializable named group of Amenity entries; the name and the list start empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Group implements Serializable {
    public ArrayList<Amenity> amenities;
    public String name;

    {
        name = "";
        amenities = new ArrayList<>();
    }

}
