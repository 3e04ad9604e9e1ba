/*
 * Serializable offer with id, title, code, text and optionId strings and a list of Option choices;
 * every field starts empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Offer implements Serializable {
    public String id;
    public String title;
    public String code;
    public ArrayList<Option> options;
    public String text = "";
    public String optionId = "";

    {
        id = "";
        title = "";
        code = "";
        options = new ArrayList<>();
    }

}
