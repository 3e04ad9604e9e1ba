/*
 * A serializable form whose questions are Offer objects in a list that starts empty; storeId is an
 * int here, restaurantId text.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackForm implements Serializable {
    public String id = "";
    public String imageUrl = "";
    public int points;
    public ArrayList<Offer> questions = new ArrayList<>();
    public String restaurantId = "";
    public int storeId;
    public String title = "";
}
