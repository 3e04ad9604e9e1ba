/*
 * On submit, asks the reviews presenter to fetch the store review questions for the stored user
 * and the activity's restaurant id, and shows loading only when the call returns true; false
 * leaves the screen unchanged.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ReviewsActivity;

import app.alert.PrefStore;

public class ReviewsSubmitClickListener implements View.OnClickListener {
    public final ReviewsActivity activity;

    public ReviewsSubmitClickListener(ReviewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ReviewsActivity.getReviewsPresenter(activity).getStoreReviewQuestions(BaseActivity.preferences.getString(PrefStore.userId, ""), ReviewsActivity.getRestaurantId(activity))) {
            activity.showLoading("");
        }
    }
}
