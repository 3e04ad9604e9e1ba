package app.callbacks;

/**
 * A screen that lets the user share a gift card with a phone number.
 */
public interface ShareCardOffer {
    void showShareDialog(String concat);
}
