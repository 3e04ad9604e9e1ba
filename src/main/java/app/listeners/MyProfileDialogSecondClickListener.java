/*
 * On a click, dismisses the same custom dialog as the first button and then passes the runnable's
 * redirect target to dismissDialog rather than redirectFrom, so the two buttons differ only in
 * that second call.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.MyProfileActivity;

public class MyProfileDialogSecondClickListener implements View.OnClickListener {
    public final MyProfileActivity.AlertDialogRunnable dialogRunnable;

    public MyProfileDialogSecondClickListener(MyProfileActivity.AlertDialogRunnable alertDialogRunnable) {
        dialogRunnable = alertDialogRunnable;
    }

    @Override
    public void onClick(View view) {
        com.obdarix.sandy.samples.MyProfileActivity.getCustomDialog(dialogRunnable.activity).dismiss();
        dialogRunnable.dismissDialog(dialogRunnable.getRedirectTarget());
    }
}
