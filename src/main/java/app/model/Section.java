/*
 * Serializable section with an int id, a name and a Slot list, starting at 0 or empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Section implements Serializable {
    public ArrayList<Slot> slots;
    public int id;
    public String name;

    {
        id = 0;
        name = "";
        slots = new ArrayList<>();
    }

}
