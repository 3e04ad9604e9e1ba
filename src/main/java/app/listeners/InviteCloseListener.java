/*
 * Click handler that closes the InviteActivity it holds by calling finish.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.InviteActivity;

public class InviteCloseListener implements View.OnClickListener {

    public final InviteActivity activity;

    public InviteCloseListener(InviteActivity inviteActivity) {
        this.activity = inviteActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
