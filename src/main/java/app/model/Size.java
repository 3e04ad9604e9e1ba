/*
 * Serializable record of the height, width, dayLimit and seen ints, all starting at 0.
 */
package app.model;

import java.io.Serializable;

public class Size implements Serializable {
    public int height;
    public int width;
    public int dayLimit;
    public int seen;

    {
        width = 0;
        height = 0;
    }

}
