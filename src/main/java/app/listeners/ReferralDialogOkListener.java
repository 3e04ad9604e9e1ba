/*
 * OK handler for the referral alert. It dismisses the activity's alert dialog, then passes the
 * task's action target to dismissAndOpenReferral. It is the counterpart of the cancel listener on
 * the same dialog.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.EnamoreReferalActivity;

public class ReferralDialogOkListener implements View.OnClickListener {
    public final EnamoreReferalActivity.AlertDialogTask owner;

    public ReferralDialogOkListener(EnamoreReferalActivity.AlertDialogTask alertDialogTask) {
        this.owner = alertDialogTask;
    }

    @Override
    public void onClick(View v)
    {
        EnamoreReferalActivity.getAlertDialog(owner.activity).dismiss();
        EnamoreReferalActivity.AlertDialogTask.dismissAndOpenReferral(owner, EnamoreReferalActivity.AlertDialogTask.getActionTarget(owner));
    }
}
