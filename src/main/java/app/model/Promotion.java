/*
 * Serializable promotion with six strings, starting empty, and int priority and points, starting
 * at 0.
 */
package app.model;

import java.io.Serializable;

public class Promotion implements Serializable {
    public String title;
    public int priority;
    public String code;
    public String description;
    public String date = "";
    public String imageUrl = "";
    public int points;
    public String status = "";

    {
        title = "";
        priority = 0;
        code = "";
        description = "";
    }

}
