/*
 * Shows the home screen's city information using the text of the sandy_city_info string. The
 * screen itself is passed as the CityInfoCallback, so the cast throws ClassCastException on click
 * unless WhamHomeScreen implements that interface.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.WhamHomeScreen;

import app.ui.CityInfoCallback;

public class CityInfoClickListener implements View.OnClickListener {

    public final WhamHomeScreen screen;

    public CityInfoClickListener(WhamHomeScreen whamHomeScreen) {
        this.screen = whamHomeScreen;
    }

    @Override
    public void onClick(View v) {
        screen.showCityInfo((CityInfoCallback) screen, screen.getResources().getString(R.string.sandy_city_info));
    }
}
