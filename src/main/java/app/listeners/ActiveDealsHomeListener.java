/*
 * Returns from the active-deals screen to the home screen. A click starts WhamHomeScreen with
 * FLAG_ACTIVITY_CLEAR_TOP and then finishes the current activity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.ActiveDealsAcrivity1;
import com.obdarix.sandy.samples.WhamHomeScreen;

public class ActiveDealsHomeListener implements View.OnClickListener {
    public final ActiveDealsAcrivity1 activity;

    public ActiveDealsHomeListener(ActiveDealsAcrivity1 activeDealsAcrivity1) {
        this.activity = activeDealsAcrivity1;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, WhamHomeScreen.class);
        // CLEAR_TOP reuses a home screen already in the task and removes the activities above it,
        // so no second copy is stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
