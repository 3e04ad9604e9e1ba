/*
 * Shows the image whose URL arrives in the "image" extra, loading it into the layout's ImageView
 * with pre_loading_banner as a placeholder.
 */
package com.obdarix.sandy.samples;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.obdarix.sandy.R;

public class DisplayImageActivity extends Activity {

    public ImageView imageView;
    public String imageUrl = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.imagedialoglayout);
        imageView = (ImageView) findViewById(R.id.ivImage);

        imageView.setVisibility(View.VISIBLE);

        if (getIntent().hasExtra("image")) {
            imageUrl = getIntent().getStringExtra("image");
        }

        // Without the "image" extra, imageUrl stays null and no load is started.
        if (imageUrl != null) {
            // Cache the image for one day
            ImageLoader.load(imageView, imageUrl, R.mipmap.pre_loading_banner, 86400000L);
        }
    }
}
