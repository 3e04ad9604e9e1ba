package app.listing;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.RestaurantHomePage1;
import com.obdarix.sandy.samples.StoreChknsActivity;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.model.Ad2;

/**
 * Nothing proceeds unless checkedIn is 0; a nonzero count shows a try-later alert. A matched
 * store opens its home page and finishes the current screen, which must be a StoreChknsActivity.
 * Otherwise canCheckIn == 1 awards whams and anything else asks the user to be inside the store.
 */
public class CheckInClickListener implements View.OnClickListener {
    public final DealsAdapter holder;
    public final Ad2 mPlace;

    @Override
    public void onClick(View v) {
        if (mPlace.checkedIn == 0) {
            if (mPlace.storeMatched != 0) {
                Intent store = new Intent(holder.context, RestaurantHomePage1.class);
                store.putExtra("ResId", Integer.parseInt(mPlace.storeId));
                holder.context.startActivity(store);
                ((StoreChknsActivity) holder.context).finish();
            } else {
                if (mPlace.canCheckIn == 1)
                    ((BaseActivity) holder.context).showWhamsPopupWithId(mPlace.storeId, Integer.parseInt(mPlace.walkIns), 0,
                            "Geo", "Here we go!", UiHelper.concatWithSuffix(UiHelper.newBuilder("You’ve earned "), Integer.parseInt(mPlace.walkIns), " Wham!s for \nCheck-in."), 9);
                else
                    ((BaseActivity) holder.context).showAlertDialog(holder.context, "Alert", "You should be inside the store to check in and earn whams.",
                            "Ok", "", "");
            }
        } else
            ((BaseActivity) holder.context).showAlertDialog(holder.context, "Alert", "You have checked into this store too many times. Please try later",
                    "Ok", "", "");
    }

    public CheckInClickListener(DealsAdapter restaurantRowHolder, Ad2 store) {
        this.holder = restaurantRowHolder;
        this.mPlace = store;
    }
}
