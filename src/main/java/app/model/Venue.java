/*
 * Venue model with id, showTimer and type ints, six strings, five GiftCard lists and two Ad2
 * lists. Every list and string starts empty and every int starts at 0. Unlike most models here, it
 * does not implement Serializable.
 */
package app.model;

import java.util.ArrayList;

public class Venue {
    public String description;
    public int id;
    public String name;
    public ArrayList<GiftCard> giftCards;
    public ArrayList<Ad2> ads;
    public ArrayList<Ad2> brandList = new ArrayList<>();
    public String brandName = "";
    public ArrayList<GiftCard> cards = new ArrayList<>();
    public String categoryId = "";
    public ArrayList<GiftCard> deals = new ArrayList<>();
    public ArrayList<GiftCard> gcList = new ArrayList<>();
    public String groupName = "";
    public ArrayList<GiftCard> items = new ArrayList<>();
    public int showTimer;
    public String timeGap = "";
    public int type;

    {
        id = 0;
        name = "";
        description = "";
        giftCards = new ArrayList<>();
        ads = new ArrayList<>();
    }

}
