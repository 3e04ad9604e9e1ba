/*
 * Serializable menu with name, description, order date and status strings plus two Product2 lists,
 * items and products; every field starts empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Menu2 implements Serializable {
    public String description;
    public String name;
    public ArrayList<Product2> items;
    public String orderDate = "";
    public ArrayList<Product2> products = new ArrayList<>();
    public String status = "";

    {
        name = "";
        description = "";
        items = new ArrayList<>();
    }

}
