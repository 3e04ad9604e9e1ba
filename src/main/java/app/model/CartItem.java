/*
 * A serializable cart line; price is kept as text, while quantity is an int starting at 0.
 */
package app.model;

import java.io.Serializable;

public class CartItem implements Serializable {
    public String comments = "";
    public String imageUrl = "";
    public String itemId = "";
    public String name = "";
    public String price = "";
    public int quantity;
    public String videoUrl = "";
}
