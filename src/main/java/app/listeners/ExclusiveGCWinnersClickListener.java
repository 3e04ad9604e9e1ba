/*
 * On a click, opens the winners screen and passes the details activity's winners list under the
 * "object" extra.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.ExclusiveGCDetailsActivity;
import com.obdarix.sandy.samples.ExclusiveGCWinnersActivity;

public class ExclusiveGCWinnersClickListener implements View.OnClickListener {
    public final ExclusiveGCDetailsActivity activity;

    public ExclusiveGCWinnersClickListener(ExclusiveGCDetailsActivity exclusiveGCDetailsActivity) {
        activity = exclusiveGCDetailsActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, ExclusiveGCWinnersActivity.class);
        // The list is read from the activity at click time, so a list loaded after this listener
        // was attached is still the one passed.
        intent.putExtra("object", com.obdarix.sandy.samples.ExclusiveGCDetailsActivity.getWinnersList(activity));
        activity.startActivity(intent);
    }
}
