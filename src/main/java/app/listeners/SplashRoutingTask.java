package app.listeners;

import android.content.Intent;
import android.preference.PreferenceManager;

import app.alert.PrefStore;
import app.geo.ApiHelper;
import com.obdarix.sandy.samples.LoginOtpActivity;
import com.obdarix.sandy.samples.SplashActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class SplashRoutingTask implements Runnable{
    public final SplashActivity activity;

    public SplashRoutingTask(SplashActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        try {
            // Each key uses its own editor and a synchronous commit(), so every value is written
            // before the next; a failure partway leaves earlier keys saved and later ones
            // unwritten.
            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString(
                            "A",
                            ApiHelper.getInstance().encrypt(
                                    SplashActivity.getLabelI(activity).getText()
                                            .toString(),
                                    SplashActivity.getLabelA(activity).getText()
                                            .toString())).commit();

            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("B",
                            SplashActivity.getLabelB(activity).getText().toString())
                    .commit();

            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("C",
                            SplashActivity.getLabelC(activity).getText().toString())
                    .commit();

            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("D",
                            SplashActivity.getLabelD(activity).getText().toString())
                    .commit();

            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("E",
                            SplashActivity.getLabelE(activity).getText().toString())
                    .commit();

            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("F",
                            SplashActivity.getLabelF(activity).getText().toString())
                    .commit();

            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("G",
                            SplashActivity.getLabelG(activity).getText().toString())
                    .commit();

            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("H",
                            SplashActivity.getLabelH(activity).getText().toString())
                    .commit();

            PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .edit()
                    .putString("I",
                            SplashActivity.getLabelI(activity).getText().toString())
                    .commit();

            // An empty user id sends the user to the OTP login screen without checking the OTP
            // flag.
            if (SplashActivity.getSettings(activity).getString(PrefStore.userId, "")
                    .equalsIgnoreCase("")) {
                SplashActivity.setLaunchIntent(activity,new Intent(activity, LoginOtpActivity.class));
                activity.finish();
                activity.startActivity(SplashActivity.getLaunchIntent(activity));
            } else {
                // The OTP flag must equal "true" ignoring case, so "TRUE" passes, while an empty
                // or any other value sends the user back to the OTP login screen.
                if (!SplashActivity.getSettings(activity).getString(
                        PrefStore.otpKey, "").equalsIgnoreCase("true")) {
                    SplashActivity.setLaunchIntent(activity, new Intent(
                            activity, LoginOtpActivity.class));
                    activity.finish();
                    activity.startActivity(SplashActivity.getLaunchIntent(activity));

                } else {
                    // Only this branch adds FLAG_ACTIVITY_CLEAR_TOP and starts the next screen
                    // before finishing; the login branches finish first, which does not stop the
                    // startActivity call that follows.
                    SplashActivity.setLaunchIntent(activity,new Intent(activity,WhamHomeScreen.class));
                    SplashActivity.getLaunchIntent(activity).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(SplashActivity.getLaunchIntent(activity));
                    activity.finish();
                }

            }

        } catch (Exception e) {
            // Errors from encrypt, the label reads, the commits or navigation land here, and every
            // step after the failing one is skipped.
            e.printStackTrace();
        }
    }
}
