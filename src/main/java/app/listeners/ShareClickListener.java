package app.listeners;

import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.obdarix.sandy.samples.AllDealsDetailsActivity;

import app.model.GiftCard;

/**
 * Shares the shown deal through the Facebook share dialog; FacebookShareListener hears the result.
 */
public class ShareClickListener implements View.OnClickListener {
    public final AllDealsDetailsActivity activity;

    public ShareClickListener(AllDealsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GiftCard deal = AllDealsDetailsActivity.getDeal(activity);
        if (deal == null || !ShareDialog.canShow(ShareLinkContent.class)) {
            return;
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(deal.title)
                .setContentDescription(deal.description)
                .setContentUrl(Uri.parse(deal.imageUrl))
                .build();
        activity.dealPresenter.show(content);
    }
}
