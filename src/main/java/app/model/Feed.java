/*
 * Serializable holder of two EmptyResult lists, items and images, both starting empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Feed implements Serializable {
    public ArrayList<EmptyResult> items;
    public ArrayList<EmptyResult> images = new ArrayList<>();

    {
        items = new ArrayList<>();
    }

}
