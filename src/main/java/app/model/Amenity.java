/*
 * Serializable holder whose int fields start at 0 and whose label and name strings start empty.
 */
package app.model;

import java.io.Serializable;

public class Amenity implements Serializable {
    public int id;
    public int quantity;
    public String label;
    public String name = "";
    public int selected;

    {
        id = 0;
        quantity = 0;
        label = "";
    }

}
