/*
 * Records a single-choice answer for the review question currently shown. A click shows the check
 * icon in the tapped row, then, if that option was not already selected, clears every option of
 * the current question, selects the tapped one, stores its id as the question's optionId and
 * refreshes the options adapter.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ReviewsActivity;

import app.model.FeedbackForm;
import app.model.Option;

public class ReviewsItemClickListener implements AdapterView.OnItemClickListener {
    public final ReviewsActivity activity;
    public final FeedbackForm menu;

    public ReviewsItemClickListener(ReviewsActivity activity, FeedbackForm menu) {
        this.activity = activity;
        this.menu = menu;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View view, int position, long id) {
        ImageView rb = (ImageView) view.findViewById(R.id.rb_select);
        // The icon is set on the tapped view at once, before any adapter refresh redraws the rows.
        rb.setImageResource(R.mipmap.feedback_check);
        // A second tap on the already selected option changes no state and skips the refresh.
        if (!menu.questions.get(ReviewsActivity.getCurrentQuestionIndex(activity)).options.get(position).selected) {
            // Clearing every option first keeps at most one selected per question.
            for (Option o : menu.questions.get(ReviewsActivity.getCurrentQuestionIndex(activity)).options) {
                o.selected = false;
            }
            menu.questions.get(ReviewsActivity.getCurrentQuestionIndex(activity)).options.get(position).selected = true;
            menu.questions.get(ReviewsActivity.getCurrentQuestionIndex(activity)).optionId = menu.questions.get(ReviewsActivity.getCurrentQuestionIndex(activity)).options.get(position).id;
            ReviewsActivity.getOptionsAdapter(activity).notifyDataSetChanged();
        }
    }
}
