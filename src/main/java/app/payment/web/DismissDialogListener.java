/*
 * Click handler that only closes the activity's secondaryAlert dialog, reaching the activity
 * through the AlertDialogTask that created it.
 */
package app.payment.web;

import android.view.View;

import com.obdarix.sandy.weblistners.NonSemiWebViewActivity;

public class DismissDialogListener implements View.OnClickListener {

    public final NonSemiWebViewActivity.AlertDialogTask owner;

    public DismissDialogListener(NonSemiWebViewActivity.AlertDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.activity.secondaryAlert.dismiss();
    }
}
