/*
 * Records one like on the deal shown by the details activity. A click acts only while the
 * activity's like count is 0 and its deal is set. It raises that count, saves the deal through
 * AdStorage, and may start a background AllDealsLinkRunnable thread. It then adds one to the
 * deal's likes, marks the deal liked, rewrites the likes text and switches the icon to the filled
 * heart.
 */
package app.listeners;

import android.view.View;
import android.widget.TextView;

import ads.database.AdStorage;
import app.analytics.UiHelper;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;
import app.util.NetworkUtils;

public class DealLikeClickListener implements View.OnClickListener {
    public final AllDealsDetailsActivity activity;

    public DealLikeClickListener(AllDealsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A nonzero like count means this screen already took a like, so every later click does
        // nothing.
        if (AllDealsDetailsActivity.getLikeCount(activity) == 0) {
            if (AllDealsDetailsActivity.getDeal(activity) == null) {
                return;
            }
            AllDealsDetailsActivity.getAndIncrementLikeCount(activity);
            new AdStorage().saveGiftCard(AllDealsDetailsActivity.getDeal(activity));
            if (AllDealsDetailsActivity.getDeal(activity) != null &&
                    AllDealsDetailsActivity.getDeal(activity).stores != null &&
                    AllDealsDetailsActivity.getDeal(activity).stores.size() > 0 &&
                    NetworkUtils.isNetworkAvailable(activity)) {
                // Starts only when the deal has at least one store and NetworkUtils.isNetworkAvailable(activity) holds.
                new Thread(new AllDealsLinkRunnable(this)).start();
            }
            // Both branches give likes + 1: 0 becomes 1, and 4 becomes 5.
            if (AllDealsDetailsActivity.getDeal(activity).likes != 0) {
                AllDealsDetailsActivity.getDeal(activity).likes = AllDealsDetailsActivity.getDeal(activity).likes + 1;
            } else {
                AllDealsDetailsActivity.getDeal(activity).likes = 1;
            }
            AllDealsDetailsActivity.getDeal(activity).liked = 1;
            TextView likeText = AllDealsDetailsActivity.getLikesText(activity);
            UiHelper.setTextFromBuilderWithInt(new StringBuilder(), AllDealsDetailsActivity.getDeal(activity).likes,
                    " Likes", likeText);
            AllDealsDetailsActivity.getSavedIcon(activity).setImageResource(R.mipmap.ic_heart_hover);
        }
    }
}
