/*
 * Serializable setting with key, value and name strings and three boolean flags; the strings start
 * empty and all flags start false.
 */
package app.model;

import java.io.Serializable;

public class Preferences implements Serializable {
    public String value;
    public String key;
    public boolean enabled;
    public boolean visible;
    public boolean checked;
    public String name = "";

    {
        key = "";
        value = "";
        enabled = false;
        visible = false;
    }

}
