/*
 * Click handler that starts SandyHomeScreen from the home screen and sets its TrendName extra to
 * "Trending Restaurants".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.SandyHomeScreen;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class TrendingClickListener implements View.OnClickListener {

    public final WhamHomeScreen screen;

    public TrendingClickListener(WhamHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent i=new Intent(screen, SandyHomeScreen.class);
        i.putExtra("TrendName","Trending Restaurants");
        screen.startActivity(i);
    }
}
