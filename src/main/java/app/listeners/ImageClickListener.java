/*
 * Opens DisplayImageActivity from the loyalty screen on click, passing under the "image" extra the
 * URL given at construction.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.DisplayImageActivity;
import com.obdarix.sandy.samples.ViewLoyaltyActivity;

public class ImageClickListener implements View.OnClickListener {
    public final ViewLoyaltyActivity activity;
    public final String imageUrl;

    public ImageClickListener(ViewLoyaltyActivity activity, String url) {
        this.activity = activity;
        this.imageUrl = url;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, DisplayImageActivity.class);
        // The URL is fixed when the listener is built, so every click sends the same value.
        i.putExtra("image", imageUrl);
        activity.startActivity(i);
    }
}
