package app.main.core.callbacks;

/**
 * Shows the offer image of an active deal in a dialog.
 */
public interface TransactionHelper {
    void showOfferDialog(String imagePath, int dealValue);
}
