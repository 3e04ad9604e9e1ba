package app.model;

import java.io.Serializable;

/**
 * Each nested object is created at construction, so none starts null.
 */
public class Snapshot implements Serializable {
    public FeedbackForm feedback;
    public Detail detail;
    public GiftCard giftCard;
    public Product product;
    public int version;

    {
        version = 0;
        product = new Product();
        feedback = new FeedbackForm();
        giftCard = new GiftCard();
        detail = new Detail();
    }

}
