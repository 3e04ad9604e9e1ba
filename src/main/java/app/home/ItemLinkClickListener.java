/*
 * Opens a product's linked content on tap. A PDF link is handed to any app that can view it, and a
 * video link is offered through a chooser.
 */
package app.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.model.Product;

public class ItemLinkClickListener implements View.OnClickListener {

    public final Product item;
    public final HomeFragment homeFragment;

    public ItemLinkClickListener(HomeFragment homeFragment, Product product) {
        this.homeFragment = homeFragment;
        this.item = product;
    }

    @Override
    public void onClick(View view) {
        // pdfUrl takes precedence over videoUrl, and both must be non-null. When both are empty,
        // the tap does nothing.
        if (!this.item.pdfUrl.equalsIgnoreCase("")) {
            this.homeFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.item.pdfUrl)));
        } else if (!this.item.videoUrl.equalsIgnoreCase("")) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setDataAndType(Uri.parse(this.item.videoUrl), "video/*");
            this.homeFragment.startActivity(Intent.createChooser(intent, "Complete action using"));
        }
    }
}
