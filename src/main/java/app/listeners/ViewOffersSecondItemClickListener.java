/*
 * Opens ShoppingViewActivity for a tapped row of the second list. It passes the offer at that
 * position in the activity's other offers list as a Serializable "object" extra, with 1 under
 * "from".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obdarix.sandy.samples.ShoppingViewActivity;
import com.obdarix.sandy.samples.ViewOffersActivity;

import java.io.Serializable;

public class ViewOffersSecondItemClickListener implements AdapterView.OnItemClickListener {
    public final ViewOffersActivity activity;

    public ViewOffersSecondItemClickListener(ViewOffersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent intent = new Intent(activity, ShoppingViewActivity.class);
        // The tapped position indexes getOtherOffers directly, so that list must line up with the
        // rows the view shows, or get throws.
        intent.putExtra("object", (Serializable) ViewOffersActivity.getOtherOffers(activity).get(arg2));
        intent.putExtra("from", 1);
        activity.startActivity(intent);
    }
}
