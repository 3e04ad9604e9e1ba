/*
 * Click handler on the home screen that starts ContestsActivity with an explicit intent and no
 * extras; the home screen is not finished, so it stays underneath.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.ContestsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class WhamHomeContestsClickListener implements View.OnClickListener {
    public final WhamHomeScreen screen;

    public WhamHomeContestsClickListener(WhamHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(screen, ContestsActivity.class);
        screen.startActivity(intent);
    }
}
