/*
 * On a click, opens the all-products screen from the home screen with no extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.AllProductsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class WhamHomeAllProductsClickListener implements View.OnClickListener {
    public final WhamHomeScreen screen;

    public WhamHomeAllProductsClickListener(WhamHomeScreen whamHomeScreen) {
        screen = whamHomeScreen;
    }

    @Override
    public void onClick(View view) {
        screen.startActivity(new Intent(screen, AllProductsActivity.class));
    }
}
