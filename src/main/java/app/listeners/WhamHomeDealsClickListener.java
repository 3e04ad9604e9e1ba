/*
 * Click handler on the home screen that opens ActiveDealsAcrivity1 through an explicit intent with
 * no extras, leaving the home screen running below it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.ActiveDealsAcrivity1;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class WhamHomeDealsClickListener implements View.OnClickListener {
    public final WhamHomeScreen screen;

    public WhamHomeDealsClickListener(WhamHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(screen, ActiveDealsAcrivity1.class);
        screen.startActivity(intent);
    }
}
