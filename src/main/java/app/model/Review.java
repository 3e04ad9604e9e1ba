/*
 * A serializable review; rating and date are text, id an int starting at 0.
 */
package app.model;

import java.io.Serializable;

public class Review implements Serializable {
    public String comment = "";
    public String date = "";
    public int id;
    public String rating = "";
    public String userName = "";
}
