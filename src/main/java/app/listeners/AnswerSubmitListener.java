/*
 * Sends a quiz answer together with the device position when a dialog's submit button is tapped.
 * BaseActivity's points API receives the stored user id (empty string if absent), the form,
 * latitude and longitude as text, and the typed answer.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.model.FeedbackForm;

public class AnswerSubmitListener implements View.OnClickListener {
    public final BaseActivity quizScreen;
    public final Dialog dialog;
    public final FeedbackForm account;
    public final EditText answerInput;

    public AnswerSubmitListener(BaseActivity quizScreen, Dialog dialog, FeedbackForm account,
                                EditText answerInput){
        this.quizScreen = quizScreen;
        this.dialog = dialog;
        this.account = account;
        this.answerInput = answerInput;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Dismissing first means the dialog closes even when postFeedback returns false; only a
        // true result shows the loader.
        if (BaseActivity.getPointsApi(quizScreen).
                postFeedback(BaseActivity.PointsFormatter.getString(PrefStore.userId, ""),account
                        , UiHelper.newBuilder("").append(quizScreen.locationHelper.getInstance().latitude).toString()
                        , UiHelper.newBuilder("").append(quizScreen.locationHelper.getInstance().longitude).toString()
                        , answerInput.getText().toString()))
            quizScreen.showLoading("");
    }
}
