/*
 * Returns to a home screen from the top picks web view: a fromSource of "home", in any case, opens
 * WhamHomeScreen and any other value opens SandyHomeScreen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.SandyHomeScreen;
import com.obdarix.sandy.samples.WebviewTopPicsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class WebviewTopPicsHomeClickListener implements View.OnClickListener {
    public final WebviewTopPicsActivity activity;

    public WebviewTopPicsHomeClickListener(WebviewTopPicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent aboutWham;
        if (WebviewTopPicsActivity.getFromSource(activity).equalsIgnoreCase("home"))
            aboutWham = new Intent(activity, WhamHomeScreen.class);
        else
            aboutWham = new Intent(activity, SandyHomeScreen.class);
        // If the chosen home screen is already in the task, every activity above it, this one
        // included, is finished, so back does not return here.
        aboutWham.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(aboutWham);
    }
}
