/*
 * Asks for confirmation before activating the deal at a fixed pager position, using the host
 * activity's alert dialog.
 */
package app.listeners;

import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;

public class DealActivateClickListener implements View.OnClickListener {
    public final RestaurantHomePage1.DealPagerAdapter holder;
    public final int position;

    public DealActivateClickListener(RestaurantHomePage1.DealPagerAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Position indexes holder.deals, so it must still be in range when the click happens;
        // "deals" tags the dialog's purpose.
        holder.activity.showAlertDialog(holder.activity, "Alert!", "Do you want to activate this deal ?", "Yes", "No", "deals", holder.deals.get(position).gcId, RestaurantHomePage1.getResId(holder.activity));
    }
}
