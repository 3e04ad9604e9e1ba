/*
 * Moves the feedback quiz on RestaurantHomePage1 forward when Next is pressed. It finds the
 * current question through the page's review index and requires at least one of its options to be
 * selected. It then either shows the next question or, after the last one, hides the quiz views
 * and shows the feedback layout. AnswerSelectListener reads the same index, so both act on the
 * same question.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.listing.FeedbackOptionsAdapter;
import app.model.FeedbackForm;
import app.analytics.UiHelper;

public class QuizNextListener implements View.OnClickListener {
    public final FeedbackForm survey;
    public final RestaurantHomePage1 page;
    public final TextView questionLabel;
    public final LinearLayout progressLayout;
    public final LinearLayout resultLayout;
    public final ListView answerList;

    public QuizNextListener(RestaurantHomePage1 activity, FeedbackForm survey, TextView questionLabel, ListView answerList, LinearLayout quizLayout, LinearLayout feedbackLayout) {
        this.page = activity;
        this.survey = survey;
        this.questionLabel = questionLabel;
        this.answerList = answerList;
        this.progressLayout = quizLayout;
        this.resultLayout = feedbackLayout;
    }

    @Override
    public void onClick(View v) {
        // When selections come only from AnswerSelectListener, this count is 0 or 1.
        int count = 0;
        for (int i = 0; i < this.survey.questions.get(RestaurantHomePage1.getReviewIndex(this.page)).options.size(); i++) {
            if (this.survey.questions.get(RestaurantHomePage1.getReviewIndex(page)).options.get(i).selected) {
                count++;
            }
        }
        if (count == 0) {
            this.page.showAlertDialog(this.page, "Alert!", "Please Select an Answer!", "Ok", "", "");
        } else if (RestaurantHomePage1.getReviewIndex(this.page) + 1 == this.survey.questions.size()) {
            RestaurantHomePage1.setReviewIndex(this.page, 0);
            this.questionLabel.setVisibility(View.GONE);
            this.answerList.setVisibility(View.GONE);
            this.progressLayout.setVisibility(View.INVISIBLE);
            this.resultLayout.setVisibility(View.VISIBLE);
        } else {
            RestaurantHomePage1.setReviewIndex(this.page, RestaurantHomePage1.getReviewIndex(this.page) + 1);
            // The old adapter is detached, and the new one is stored on the page, so
            // AnswerSelectListener refreshes the adapter that is on screen.
            this.answerList.setAdapter(null);
            RestaurantHomePage1.setOptionsAdapter(this.page, new FeedbackOptionsAdapter(this.page, this.survey.questions.get(RestaurantHomePage1.getReviewIndex(this.page)).options));
            this.answerList.setAdapter(RestaurantHomePage1.getOptionsAdapter(this.page));
            TextView textView = this.questionLabel;
            // Numbers are one-based: index 2 is labelled "3. " followed by the question text.
            UiHelper.setTextFromBuilder(new StringBuilder().append(RestaurantHomePage1.getReviewIndex(this.page) + 1).append(". "), this.survey.questions.get(RestaurantHomePage1.getReviewIndex(this.page)).text, textView);
        }
    }

}
