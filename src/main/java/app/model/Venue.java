package app.model;

import java.util.ArrayList;

/**
 * Not Serializable; both lists start empty.
 */
public class Venue {
    public String description;
    public int id;
    public String name;
    public ArrayList<GiftCard> giftCards;
    public ArrayList<Ad2> ads;

    {
        id = 0;
        name = "";
        description = "";
        giftCards = new ArrayList<>();
        ads = new ArrayList<>();
    }

}
