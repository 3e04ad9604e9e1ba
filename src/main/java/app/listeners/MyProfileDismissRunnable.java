/*
 * Closes the profile screen's loading dialog if one exists and is showing. Any exception raised
 * while dismissing is printed and swallowed, so running this on the UI thread never crashes it.
 */
package app.listeners;

import com.obdarix.sandy.samples.MyProfileActivity;

public class MyProfileDismissRunnable implements Runnable {
    public final MyProfileActivity activity;

    public MyProfileDismissRunnable(MyProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run () {
        try
        {
            if(activity.loadingDialog !=null && activity.loadingDialog.isShowing())
                activity.loadingDialog.dismiss();
        }

        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
};
