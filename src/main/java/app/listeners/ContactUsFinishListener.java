/*
 * Click handler that closes the ContactUsActivity it was built with by calling finish on it.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.ContactUsActivity;

public class ContactUsFinishListener implements View.OnClickListener {
    public final ContactUsActivity activity;

    public ContactUsFinishListener(ContactUsActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
