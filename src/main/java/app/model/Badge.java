/*
 * Serializable pair of an int id, starting at 0, and a name, starting empty.
 */
package app.model;

import java.io.Serializable;

public class Badge implements Serializable {
    public int id;
    public String name;

    {
        id = 0;
        name = "";
    }

}
