/*
 * Success callback for a Play services Task with no result value; on success it only writes a
 * debug log line, using the log tag read from the OTP login activity.
 */
package app.listeners;

import android.util.Log;

import com.obdarix.sandy.samples.LoginOtpActivity;
import com.google.android.gms.tasks.OnSuccessListener;

public class LogRetrieverSuccessListener implements OnSuccessListener<Void> {
    public final LoginOtpActivity activity;

    public LogRetrieverSuccessListener(LoginOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Log.d(LoginOtpActivity.getLogTag(this.activity), "Successfully started retriever");
    }
}
