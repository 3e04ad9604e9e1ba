/*
 * Serializable label pairing text with an image URL, both starting empty.
 */
package app.model;

import java.io.Serializable;

public class Label implements Serializable {
    public String text;
    public String imgUrl = "";

    {
        text = "";
    }

}
