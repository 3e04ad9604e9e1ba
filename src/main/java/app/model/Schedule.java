/*
 * Serializable schedule entry with id, priority and chances starting at 0 and name, notes and item
 * starting empty.
 */
package app.model;

import java.io.Serializable;

public class Schedule implements Serializable {
    public int id;
    public String name;
    public int priority;
    public String notes;
    public int chances;
    public String item = "";

    {
        id = 0;
        name = "";
        priority = 0;
        notes = "";
    }

}
