package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds a list of Store2 entries. catalogs stays null until it is assigned.
 */
public class CatalogList implements Serializable {
	public ArrayList<Store2> catalogs;
}
