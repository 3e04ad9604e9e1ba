/*
 * Click handler on the shopping view screen that starts a tracking runnable on a new thread and,
 * without waiting for it, opens the shopping ad's download URL in an ACTION_VIEW intent.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdarix.sandy.samples.ShoppingViewActivity;

public class OpenUrlClickListener implements View.OnClickListener {
    public final ShoppingViewActivity activity;

    public OpenUrlClickListener(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(new ShoppingTrackRunnable(this)).start();
        ShoppingViewActivity shoppingActivity = this.activity;
        // The StringBuilder round-trip leaves downloadUrl unchanged before Uri.parse.
        shoppingActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(new StringBuilder(ShoppingViewActivity.getShoppingAd(shoppingActivity).downloadUrl).toString())));
    }
}
