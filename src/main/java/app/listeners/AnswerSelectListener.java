/*
 * Handles a tap on one answer in the feedback question list of RestaurantHomePage1 and keeps the
 * current question single-choice. The question is found through the page's review index, which
 * QuizNextListener advances, so both listeners always act on the same question. The tapped row's
 * check image is set at once, and the model change goes back to the list through the page's
 * options adapter.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.model.FeedbackForm;
import app.model.Option;

public class AnswerSelectListener implements AdapterView.OnItemClickListener {
    public final RestaurantHomePage1 page;
    public final FeedbackForm survey;

    public AnswerSelectListener(RestaurantHomePage1 activity, FeedbackForm survey) {
        this.page = activity;
        this.survey = survey;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ((ImageView) view.findViewById(R.id.rb_select)).setImageResource(R.mipmap.feedback_check);
        // Tapping an option that is already selected changes nothing. Otherwise every option is
        // cleared first, so exactly one stays selected and its id becomes the question's optionId.
        if (!this.survey.questions.get(RestaurantHomePage1.getReviewIndex(this.page)).options.get(i).selected) {
            for (Option item : this.survey.questions.get(RestaurantHomePage1.getReviewIndex(this.page)).options) {
                item.selected = false;
            }
            this.survey.questions.get(RestaurantHomePage1.getReviewIndex(this.page)).options.get(i).selected = true;
            this.survey.questions.get(RestaurantHomePage1.getReviewIndex(this.page)).optionId = this.survey.questions.get(RestaurantHomePage1.getReviewIndex(this.page)).options.get(i).id;
            // Refreshing the stored adapter makes the list redraw from the updated option flags.
            RestaurantHomePage1.getOptionsAdapter(this.page).notifyDataSetChanged();
        }
    }
}
