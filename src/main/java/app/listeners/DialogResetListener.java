/*
 * Closes the dialog and sets the quiz screen's feedback index back to 0, so the next pass through
 * the questions starts at the first one.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public class DialogResetListener implements View.OnClickListener {
    public final BaseActivity quizScreen;
    public final Dialog dialog;

    public DialogResetListener(BaseActivity quizScreen,Dialog dialog){
        this.quizScreen = quizScreen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        BaseActivity.setFeedbackIndex(quizScreen,0);
    }
}
