/*
 * On a click, dismisses the profile activity's custom dialog and then calls redirectFrom on the
 * runnable with the runnable's own redirect target, so the dialog is closed before the redirect
 * work runs.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.MyProfileActivity;

public class MyProfileDialogFirstClickListener implements View.OnClickListener {
    public final MyProfileActivity.AlertDialogRunnable dialogRunnable;

    public MyProfileDialogFirstClickListener(MyProfileActivity.AlertDialogRunnable alertDialogRunnable) {
        dialogRunnable = alertDialogRunnable;
    }

    @Override
    public void onClick(View view) {
        com.obdarix.sandy.samples.MyProfileActivity.getCustomDialog(dialogRunnable.activity).dismiss();
        dialogRunnable.redirectFrom(dialogRunnable.getRedirectTarget());
    }
}
