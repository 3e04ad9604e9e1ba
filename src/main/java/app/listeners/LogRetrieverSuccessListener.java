package app.listeners;

import android.util.Log;

import com.obdarix.sandy.samples.LoginOtpActivity;
import c.e.b.a.m.c_2;

public class LogRetrieverSuccessListener implements c_2 {
    public final LoginOtpActivity activity;

    public LogRetrieverSuccessListener(LoginOtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object ignored) {
        // The result carries no data; only success is logged, under the activity's log tag.
        Void aVoid = (Void) ignored;
        Log.d(LoginOtpActivity.getLogTag(this.activity), "Successfully started retriever");
    }
}
