/*
 * Opens the contest winners screen from the contests activity, with a left slide animation.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.ContestWinners;
import com.obdarix.sandy.samples.ContestsActivity;

public class OpenWinnersListener implements View.OnClickListener {
    public final ContestsActivity activity;

    public OpenWinnersListener(ContestsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ContestWinners.class);
        activity.startActivity(intent);
        // The transition is set right after startActivity, so it applies to this launch.
        activity.overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }
}
