package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The constructor creates an empty offers list, so it is never null on a new instance.
 */
public class SubSection implements Serializable {
	public String name = "";
	public ArrayList<CartItem> offers;

	public SubSection() {
		offers = new ArrayList<CartItem>();
	}
}
