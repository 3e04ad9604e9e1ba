/*
 * Serializable container of two Badge lists, a Store list and three strings; every field starts
 * non-null, with lists and strings empty.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Catalog implements Serializable {
    public ArrayList<Badge> badges;
    public String name;
    public ArrayList<Badge> items = new ArrayList<>();
    public String resultMessage = "";
    public ArrayList<Store> stores = new ArrayList<>();
    public String title = "";

    {
        name = "";
        badges = new ArrayList<>();
    }

}
