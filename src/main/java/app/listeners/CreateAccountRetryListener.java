package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.CreateAccountActivity;

public class CreateAccountRetryListener implements View.OnClickListener {
    public final CreateAccountActivity.AlertDialogRunnable owner;

    public CreateAccountRetryListener(CreateAccountActivity.AlertDialogRunnable owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        // Closes the custom dialog, then passes the action label to dismissAlert rather than
        // onAlertAction.
        CreateAccountActivity.getCustomDialog(owner.activity).dismiss();
        owner.dismissAlert(owner.action);
    }
}
