/*
 * Cancel handler for the referral alert. It dismisses the activity's alert dialog, then passes the
 * task's action target to dismissAndFinish. The dialog is closed before that call, whatever the
 * call then does.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamoreReferalActivity;

public class ReferralDialogCancelListener implements View.OnClickListener {
    public final EnamoreReferalActivity.AlertDialogTask owner;

    public ReferralDialogCancelListener(EnamoreReferalActivity.AlertDialogTask alertDialogTask) {
        this.owner = alertDialogTask;
    }

    @Override
    public void onClick(View v)
    {
        EnamoreReferalActivity.getAlertDialog(owner.activity).dismiss();
        EnamoreReferalActivity.AlertDialogTask.dismissAndFinish(owner, EnamoreReferalActivity.AlertDialogTask.getActionTarget(owner));
    }
}
