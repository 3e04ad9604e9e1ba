package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.LoyaltyBrandsActivity;
import com.obdarix.sandy.samples.WhamHomeScreen;

/**
 * Opens the member's loyalty cards from the home screen, which stays underneath; the cards screen
 * returns here through its home button (HomeNavigationListener).
 */
public class WhamLoyaltyClickListener implements View.OnClickListener {
    public final WhamHomeScreen screen;

    public WhamLoyaltyClickListener(WhamHomeScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        screen.startActivity(new Intent(screen, LoyaltyBrandsActivity.class));
    }
}
