package app.listing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdarix.sandy.R;

import android.support.v4.view.PagerAdapter;
import app.image.ImageLoader;

import java.util.ArrayList;

/**
 * One ViewPager page per string in images, each a viewpager_item view with its image loaded into
 * ivresimage.
 */
public class ImagePagerAdapter extends PagerAdapter {
	public Context context;
	public ArrayList<String> images;
	public LayoutInflater inflater;

	public ImagePagerAdapter(Context context, ArrayList<String> images) {
		this.context = context;
		this.images = images;
	}

	// number of pages
	@Override
	public int getCount() {
		return images.size();
	}

	// whether the page view belongs to the given page object
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the page view itself, so identity suffices; the casts here and on
		// removal require a RelativeLayout root.
		return view == ((RelativeLayout) object);
	}

	// creates the page for the given position and adds it to the pager
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Not attached here because the view is added to the pager explicitly below.
		View itemView = inflater.inflate(R.layout.viewpager_item, container,
				false);

		ImageView imageView = (ImageView) itemView
				.findViewById(R.id.ivresimage);
		ImageLoader.loadImage(imageView, images.get(position).toString(),  R.mipmap.pre_loading_list,
				86400000L);

		((ViewPager) container).addView(itemView);
		BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
		Bitmap bitmap = drawable.getBitmap();

		return itemView;
	}

	// removes the page for the given position from the pager
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((RelativeLayout) object);
	}
}
