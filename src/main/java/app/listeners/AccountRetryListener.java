package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.CreateAccountActivity;

public class AccountRetryListener implements View.OnClickListener {
    public final CreateAccountActivity.AlertDialogRunnable owner;

    public AccountRetryListener(CreateAccountActivity.AlertDialogRunnable owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        // Closes the shared custom dialog first, then passes the owner's action label to
        // onAlertAction.
        CreateAccountActivity.getCustomDialog(this.owner.activity).dismiss();
        owner.onAlertAction(owner.action);
    }
}
