package app.listeners;

import android.net.Uri;
import android.view.View;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.obdarix.sandy.samples.ProductViewActivity;

import app.model.Ad2;

/**
 * Shares the shown product through the Facebook share dialog; FacebookShareCallback2 hears the
 * result.
 */
public class ProductShareClickListener implements View.OnClickListener {
    public final ProductViewActivity activity;

    public ProductShareClickListener(ProductViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Ad2 product = activity.category;
        if (product == null || !ShareDialog.canShow(ShareLinkContent.class)) {
            return;
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentTitle(product.title)
                .setContentDescription(product.desc)
                .setContentUrl(Uri.parse(product.imgUrl))
                .build();
        activity.pointsSource.show(content);
    }
}
