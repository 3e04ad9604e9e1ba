/*
 * Serializable rating with comment and name strings, starting empty, and score and code ints,
 * starting at zero.
 */
package app.model;

import java.io.Serializable;

public class Rating implements Serializable {
    public String comment;
    public int score;
    public int code;
    public String name = "";

    {
        score = 0;
        comment = "";
    }

}
