package app.listeners;

import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.obdarix.sandy.samples.ShoppingViewActivity;

import app.model.Ad2;

/**
 * Shares the shown shopping ad through the Facebook share dialog; FacebookShareCallback hears the
 * result.
 */
public class ShoppingShareClickListener implements View.OnClickListener {
    public final ShoppingViewActivity activity;

    public ShoppingShareClickListener(ShoppingViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Ad2 ad = ShoppingViewActivity.getShoppingAd(activity);
        if (ad == null || !ShareDialog.canShow(ShareLinkContent.class)) {
            return;
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(ad.title)
                .setContentDescription(ad.adText)
                .setContentUrl(Uri.parse(ad.imgUrl))
                .build();
        activity.adController.show(content);
    }
}
