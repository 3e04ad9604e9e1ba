/*
 * Serializable choice with id, name, value and text strings, all empty at first, and selected
 * starting false.
 */
package app.model;

import java.io.Serializable;

public class Option implements Serializable {
    public String value;
    public String name;
    public boolean selected;
    public String id = "";
    public String text = "";

    {
        name = "";
        value = "";
        selected = false;
    }

}
