/*
 * Steps through the questions of a review form, keeping the current index on ReviewsActivity
 * through static accessors. Without a selected option on the current question it shows an alert
 * and stays put; otherwise it loads the next question into the list or, after the last one, swaps
 * the question views for the result layout.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.listing.FeedbackOptionsAdapter;
import app.model.FeedbackForm;
import com.obdarix.sandy.samples.ReviewsActivity;

public class ReviewsNextListener implements View.OnClickListener {
    public final ReviewsActivity activity;
    public final FeedbackForm questions;
    public final TextView questionCounter;
    public final ListView answerList;
    public final LinearLayout quizLayout;
    public final LinearLayout resultLayout;

    public ReviewsNextListener(ReviewsActivity activity, FeedbackForm questions,
                               TextView questionCounter, ListView answerList, LinearLayout quizLayout, LinearLayout resultLayout){
        this.activity = activity;
        this.questions = questions;
        this.questionCounter = questionCounter;
        this.answerList = answerList;
        this.quizLayout = quizLayout;
        this.resultLayout = resultLayout;
    }
    @Override
    public void onClick(View v) {
        // Tallies the selected options of the question at the current index; any count above zero
        // passes.
        int selected = 0;
        for (int i = 0; i < questions.questions
                .get(ReviewsActivity.getCurrentQuestionIndex(activity)).options.size(); i++)
            if (questions.questions.get(ReviewsActivity.getCurrentQuestionIndex(activity)).options
                    .get(i).selected)
                selected++;
        if (selected == 0)
            activity.showAlertDialog(activity, "Alert!", "Please Select an Answer!","Ok","","");
        else {
            // A 4-question form at index 3 gives 3 + 1 == 4, so the index resets to 0 and the
            // result layout shows; counter and list become GONE while the quiz layout stays
            // INVISIBLE and keeps its space.
            if (ReviewsActivity.getCurrentQuestionIndex(activity) + 1 == questions.questions.size()) {
                ReviewsActivity.setCurrentQuestionIndex(activity,0);
                questionCounter.setVisibility(View.GONE);
                answerList.setVisibility(View.GONE);
                quizLayout.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
            } else {
                // Increment first: the new adapter and the counter label both read the index, so
                // index 1 becomes 2 and the label reads "3. " plus that question's text.
                ReviewsActivity.setCurrentQuestionIndex(activity,ReviewsActivity.getCurrentQuestionIndex(activity)+1);
                answerList.setAdapter(null);
                ReviewsActivity.setOptionsAdapter(activity,new FeedbackOptionsAdapter(activity,
                        questions.questions.get(ReviewsActivity.getCurrentQuestionIndex(activity)).options));
                answerList.setAdapter(ReviewsActivity.getOptionsAdapter(activity));
                UiHelper.setTextFromBuilder(new StringBuilder().append(ReviewsActivity.getCurrentQuestionIndex(activity) + 1).append(". "),
                        questions.questions.get(ReviewsActivity.getCurrentQuestionIndex(activity)).text, questionCounter);
            }
        }
    }
}
