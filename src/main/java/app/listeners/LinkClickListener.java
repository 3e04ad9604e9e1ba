/*
 * Click handler that opens a product's link: its web URL if there is one, otherwise its video URL
 * through a chooser of apps that accept video.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.Product;

public class LinkClickListener implements View.OnClickListener {

    public final BaseActivity owner;
    public final Product deal;

    public LinkClickListener(BaseActivity owner, Product deal) {
        this.owner = owner;
        this.deal = deal;
    }

    @Override
    public void onClick(View v) {
        // The web URL is checked first, so a product that has both opens only that one; if both
        // are empty the click does nothing.
        if (!deal.url.equalsIgnoreCase(""))
            owner.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(deal.url)));
        else if (!deal.videoUrl.equalsIgnoreCase("")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(deal.videoUrl), "video/*");
            owner.startActivity(Intent.createChooser(intent, "Complete action using"));
        }
    }
}
