/*
 * Opens the other home screen from this one on click, passing the trend name "Top Picks" as an
 * extra. The current screen is not finished and no flags are set, so back returns here.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.SandyHomeScreen;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class WhamSandyHomeClickListener implements View.OnClickListener {
    public final WhamHomeScreen screen;

    public WhamSandyHomeClickListener(WhamHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View arg0) {
        Intent go_next = new Intent(screen, SandyHomeScreen.class);
		go_next.putExtra("TrendName", "Top Picks");
		screen.startActivity(go_next);
	}
};
