/*
 * On a click, opens the home screen class with TrendName set to the fixed literal "Top Picks", so
 * every tap requests the same trend.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.SandyHomeScreen;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class WhamHomeTrendClickListener implements View.OnClickListener {
    public final WhamHomeScreen screen;

    public WhamHomeTrendClickListener(WhamHomeScreen whamHomeScreen) {
        screen = whamHomeScreen;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(screen, SandyHomeScreen.class);
        intent.putExtra("TrendName", "Top Picks");
        screen.startActivity(intent);
    }
}
