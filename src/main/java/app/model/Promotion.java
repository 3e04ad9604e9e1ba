package app.model;

import java.io.Serializable;

/**
 * Priority starts at zero; text fields start empty.
 */
public class Promotion implements Serializable {
    public String title;
    public int priority;
    public String code;
    public String description;

    {
        title = "";
        priority = 0;
        code = "";
        description = "";
    }

}
