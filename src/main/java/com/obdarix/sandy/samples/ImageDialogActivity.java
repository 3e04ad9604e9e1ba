/*
 * Shows one image full screen and, below it, a swipeable pager of label images. onCreate needs two
 * extras: "Bitmap" holds the URL of the main image, and "object" holds a Category whose labels
 * fill the pager. ImagePagerAdapter inflates one page per label on demand and removes it when the
 * ViewPager destroys it.
 */
package com.obdarix.sandy.samples;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.image.ImageLoader;
import app.model.Category;
import app.model.Label;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class ImageDialogActivity extends Activity {

    public ImagePagerAdapter adapter;
    public ViewPager pager;
    public ImageView imageView;
    public Category data;
    public ArrayList<Label> images = new ArrayList<>();
    public LinearLayout container;
    public String imageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.imagedialoglayout);

        imageView = (ImageView)findViewById(R.id.ivImage);
        container = (LinearLayout)findViewById(R.id.llImageView);
        pager = (ViewPager)findViewById(R.id.pager);

        // The container's size is forced to MATCH_PARENT in both directions, and requestLayout
        // makes the new params take effect.
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        container.requestLayout();

        // Despite its key, the "Bitmap" extra is read as a URL string and loaded with a one-day
        // value (86,400,000 ms) as the last argument.
        imageUrl = getIntent().getExtras().getString("Bitmap");
        ImageLoader.load(imageView, imageUrl, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);

        if(getIntent().hasExtra("object")) {

            data = (Category)getIntent().getExtras().get("object");
        }

        // Requires the "object" extra; without it data stays null and this line throws. The labels
        // are copied into images, so the pager works from its own list.
        images.addAll(data.labels);

        // A Category with no labels leaves the pager without an adapter, so it shows no pages.
        if(images != null && images.size() > 0){

            adapter = new ImagePagerAdapter(this, images);
            pager.setAdapter(adapter);
        }
    }

    class ImagePagerAdapter extends PagerAdapter {

        public Context context;
        public ArrayList<Label> images;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList<Label> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page root, and this identity check matches it, so the
            // root of viewpager_item must be a RelativeLayout or the cast throws.
            return view == (RelativeLayout) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with attachToRoot false and then added to the ViewPager by hand, so the
            // page is attached exactly once.
            View bgLayout = inflater.inflate(R.layout.viewpager_item, container, false);

            final ImageView image = (ImageView) bgLayout.findViewById(R.id.ivresimage1);
            image.setVisibility(View.VISIBLE);
            ImageLoader.load(image, images.get(position).imgUrl, R.mipmap.pre_loading_list, 24 * 60 * 60 * 1000);
            ((ViewPager) container).addView(bgLayout);

            Bitmap bitmap = ((BitmapDrawable)image.getDrawable()).getBitmap();

            return bgLayout;
        }


        /**
         * Removes the same page root that instantiateItem added; it is cast to RelativeLayout, so
         * the same layout rule applies.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }
}
