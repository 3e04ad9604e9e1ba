package app.listeners;

import android.content.IntentSender;

import com.obdarix.sandy.samples.SelectCityActivity;
import com.google.android.gms.common.api.Status;

import app.util.Logger;

public class SelectCityLocationCallback implements c.e.b.a.c.a.j {
    public final SelectCityActivity activity;

    public SelectCityLocationCallback(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(c.e.b.a.c.a.i result) {
        final c.e.b.a.j.e_2 locationResult = (c.e.b.a.j.e_2) result;
        final Status status = locationResult.a_5;
        final c.e.b.a.j.f states = locationResult.b;
        // Handles codes 0, 6 and 8502 as logged below; any other code is ignored without logging.
        switch (status.f) {
            case 0:
                Logger.info("Success : ", "Success");
                break;
            case 6:
                Logger.info("RESOLUTION_REQUIRED : ", "RESOLUTION_REQUIRED");
                try {
                    // Passes the activity and request code 1000; a SendIntentException is
                    // swallowed.
                    status.a(activity, 1000);
                } catch (IntentSender.SendIntentException e) {
                    // resolution could not be started; nothing else to do
                }
                break;
            case 8502:
                Logger.info("SETTINGS_CHANGE_UNAVAILABLE : ", "SETTINGS_CHANGE_UNAVAILABLE");
                break;
        }
    }
}
