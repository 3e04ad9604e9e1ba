/*
 * Submits a written review from a dialog: the dialog closes first, then the reviews presenter gets
 * the stored user id (empty string if absent), the form and the typed review text.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.alert.PrefStore;
import app.model.FeedbackForm;
import com.obdarix.sandy.samples.ReviewsActivity;

public class ReviewSubmitListener implements View.OnClickListener {
    public final ReviewsActivity activity;
    public final Dialog dialog;
    public final FeedbackForm account;
    public final EditText reviewInput;

    public ReviewSubmitListener(ReviewsActivity activity, Dialog dialog, FeedbackForm account,
                                EditText reviewInput){
        this.activity = activity;
        this.dialog = dialog;
        this.account = account;
        this.reviewInput = reviewInput;
    }
    @Override
    public void onClick(View v) {
        // Dismissal comes before the check, so the dialog closes even when nothing is saved
        // because the form has zero points or saveFeedback returns false.
        dialog.dismiss();
        // A form worth 0 points short-circuits, so saveFeedback is never called. The loader appears only
        // when saveFeedback returns true.
        if ((account.points != 0)
                && (ReviewsActivity
                .getReviewsPresenter(activity).saveFeedback(BaseActivity.PointsFormatter.getString(PrefStore.userId, ""),account
                        , reviewInput.getText().toString()))) {
            activity.showLoading("");
        }
    }
}
