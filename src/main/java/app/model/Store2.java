/*
 * Store model with name and title strings, a Contest, and Product2, Ad2 and two GiftCard lists.
 * Every field is created non-null during construction. Unlike most models here, the class is not
 * Serializable.
 */
package app.model;

import java.util.ArrayList;

public class Store2 {
    public String name;
    public Contest contest;
    public ArrayList<Product2> products;
    public ArrayList<Ad2> ads;
    public ArrayList<GiftCard> giftCards;
    public ArrayList<GiftCard> deals = new ArrayList<>();
    public String title = "";

    {
        name = "";
        contest = new Contest();
        giftCards = new ArrayList<>();
        ads = new ArrayList<>();
        products = new ArrayList<>();
    }

}
