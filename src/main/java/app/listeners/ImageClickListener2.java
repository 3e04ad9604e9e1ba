package app.listeners;

import android.content.Intent;
import android.view.View;

import com.obdarix.sandy.samples.DisplayImageActivity;
import com.obdarix.sandy.samples.UserBillTransaction;

/**
 * Opens DisplayImageActivity for the bill image URL given at construction, passed under the
 * "image" extra.
 */
public class ImageClickListener2 implements View.OnClickListener {
    public final UserBillTransaction activity;
    public final String imageUrl;

    public ImageClickListener2(UserBillTransaction activity, String url) {
        this.activity = activity;
        this.imageUrl = url;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(activity, DisplayImageActivity.class);
        i.putExtra("image", imageUrl);
        activity.startActivity(i);
    }
}
