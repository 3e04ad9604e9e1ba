/*
 * Advances a feedback quiz whose current question index lives on BaseActivity behind static
 * accessors. A tap needs a selected option on the current question, then moves to the next
 * question or, after the last, hides the quiz views and shows the result layout.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.analytics.UiHelper;
import app.listing.FeedbackOptionsAdapter;
import app.model.FeedbackForm;

public class QuestionNextListener implements View.OnClickListener {
    public final BaseActivity quizScreen;
    public final FeedbackForm questions;
    public final TextView questionCounter;
    public final ListView answerList;
    public final LinearLayout quizLayout;
    public final LinearLayout resultLayout;

    public QuestionNextListener(BaseActivity quizScreen, FeedbackForm questions,
                                TextView questionCounter, ListView answerList, LinearLayout quizLayout, LinearLayout resultLayout){
        this.quizScreen = quizScreen;
        this.questions = questions;
        this.questionCounter = questionCounter;
        this.answerList = answerList;
        this.quizLayout = quizLayout;
        this.resultLayout = resultLayout;
    }
    @Override
    public void onClick(View v) {
        // Counts selected options of the current question; only zero versus non-zero matters for
        // the check below.
        int selected = 0;
        for (int i = 0; i < questions.questions
                .get(BaseActivity.getFeedbackIndex(quizScreen)).options.size(); i++)
            if (questions.questions.get(BaseActivity.getFeedbackIndex(quizScreen)).options
                    .get(i).selected)
                selected++;
        if (selected == 0)
            quizScreen.showAlertDialog(quizScreen, "Alert!", "Please Select an Answer!","Ok","","");
        else {
            // With 3 questions at index 2, 2 + 1 == 3, so the quiz ends and the index returns to 0
            // for a later run; INVISIBLE keeps the quiz layout's space while GONE frees it.
            if (BaseActivity.getFeedbackIndex(quizScreen) + 1 == questions.questions.size()) {
                BaseActivity.setFeedbackIndex(quizScreen,0);
                questionCounter.setVisibility(View.GONE);
                answerList.setVisibility(View.GONE);
                quizLayout.setVisibility(View.INVISIBLE);
                resultLayout.setVisibility(View.VISIBLE);
            } else {
                // The index must rise before the adapter and counter are built, because both read
                // it; index 0 becomes 1 and the counter shows "2. " before that question's text.
                BaseActivity.setFeedbackIndex(quizScreen,BaseActivity.getFeedbackIndex(quizScreen)+1);
                answerList.setAdapter(null);
                BaseActivity.setFeedbackAdapter(quizScreen,new FeedbackOptionsAdapter(quizScreen,
                        questions.questions.get(BaseActivity.getFeedbackIndex(quizScreen)).options));
                answerList.setAdapter(BaseActivity.getFeedbackAdapter(quizScreen));
                UiHelper.setTextFromBuilder(new StringBuilder().append(BaseActivity.getFeedbackIndex(quizScreen) + 1).append(". "),
                        questions.questions.get(BaseActivity.getFeedbackIndex(quizScreen)).text, questionCounter);
            }
        }
    }
}
