/*
 * A serializable item record; mrp, lessMrp and points are text, while isInCart, isInStock and
 * qtyLeft are ints starting at 0, so the two kinds are compared differently.
 */
package app.model;

import java.io.Serializable;

public class Product2 implements Serializable {
    public String delCharge = "";
    public String description = "";
    public String discPercent = "";
    public int gcprId;
    public String imgUrl = "";
    public String imgUrl2 = "";
    public int isInCart;
    public int isInStock;
    public String isWish = "";
    public String lessMrp = "";
    public String mrp = "";
    public String points = "";
    public int qtyLeft;
    public String redeemFlow = "";
    public String stockMsg = "";
    public String title = "";
}
