/*
 * Closes the review dialog and sets the reviews screen's current question index back to 0, so the
 * next round of questions starts from the first.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.obdarix.sandy.samples.ReviewsActivity;

public class ReviewDismissListener implements View.OnClickListener {
    public final ReviewsActivity activity;
    public final Dialog dialog;

    public ReviewDismissListener(ReviewsActivity activity,Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ReviewsActivity.setCurrentQuestionIndex(activity,0);
    }
}
