package app.model;

import java.io.Serializable;

public class CartItem implements Serializable {
    public String comments = "";
    public String id = "";
    public String imageUrl = "";
    public String imgUrl = "";
    public String itemId = "";
    public String name = "";
    public String price = "";
    public int qty;
    public int quantity;
    public String videoUrl = "";
}
