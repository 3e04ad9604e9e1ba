package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.obdarix.sandy.samples.RestaurantHomePage1;

import app.alert.PrefStore;
import app.model.FeedbackForm;

public class QuizSubmitListener implements View.OnClickListener {
    public final FeedbackForm survey;
    public final RestaurantHomePage1 page;
    public final EditText input;
    public final Dialog dialog;

    public QuizSubmitListener(RestaurantHomePage1 activity, Dialog d, FeedbackForm survey, EditText editText) {
        this.page = activity;
        this.dialog = d;
        this.survey = survey;
        this.input = editText;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, whatever the submit result.
        this.dialog.dismiss();
        // Nothing is sent when the form is worth 0 points. Feedback reloads only when saveFeedback returns
        // true; the user id defaults to empty.
        if (this.survey.points != 0 && RestaurantHomePage1.getStorePresenter(this.page).saveFeedback(RestaurantHomePage1.getPrefs(this.page).getString(PrefStore.userId, ""), this.survey, this.input.getText().toString())) {
            this.page.loadFeedbackData("");
        }
    }

}
