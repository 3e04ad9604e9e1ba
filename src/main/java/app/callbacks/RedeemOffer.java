package app.callbacks;

import app.api.ApiRequests;
import app.model.GiftCard;

/**
 * A screen that offers its gift card for Wham!s; BaseActivity.showFeedbackDialog asks before buying it
 * through the screen's requests.
 */
public interface RedeemOffer {
    GiftCard getGiftCard();

    ApiRequests getApiClient();
}
