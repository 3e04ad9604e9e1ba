/*
 * Runnable that reloads the home screen through WhamHomeScreen.reloadHome. It then starts
 * ServiceForBecons with an explicit intent, using that screen as the context.
 */
package app.listeners;

import android.content.Intent;

import com.obdarix.sandy.samples.ServiceForBecons;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class StartBeaconServiceRunnable implements Runnable {

    public final WhamHomeScreen screen;

    public StartBeaconServiceRunnable(WhamHomeScreen whamHomeScreen) {
        this.screen = whamHomeScreen;
    }

    @Override
    public void run() {
        WhamHomeScreen.reloadHome(screen);
        screen.startService(new Intent(screen, ServiceForBecons.class));
    }
}
