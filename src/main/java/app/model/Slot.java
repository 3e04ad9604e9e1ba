/*
 * Serializable slot with an int id starting at 0 and name, time and code strings starting empty.
 */
package app.model;

import java.io.Serializable;

public class Slot implements Serializable {
    public int id;
    public String name;
    public String time;
    public String code = "";

    {
        id = 0;
        name = "";
        time = "";
    }

}
