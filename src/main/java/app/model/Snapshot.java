/*
 * Serializable bundle of one FeedbackForm, Detail, GiftCard and Product plus an int type; each
 * object is created during construction, so none starts null.
 */
package app.model;

import java.io.Serializable;

public class Snapshot implements Serializable {
    public FeedbackForm feedbackForm;
    public Detail restaurant;
    public GiftCard giftCard;
    public Product offer;
    public int type;

    {
        type = 0;
        offer = new Product();
        feedbackForm = new FeedbackForm();
        giftCard = new GiftCard();
        restaurant = new Detail();
    }

}
