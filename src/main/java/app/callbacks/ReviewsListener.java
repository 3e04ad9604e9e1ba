package app.callbacks;

import java.util.ArrayList;

import app.model.Review;

/**
 * Told when the reviews list has been scrolled to its end, with the reviews it shows, so the next
 * page can be asked for.
 */
public interface ReviewsListener {
    void onReviewsLoaded(ArrayList<Review> reviewList);
}
