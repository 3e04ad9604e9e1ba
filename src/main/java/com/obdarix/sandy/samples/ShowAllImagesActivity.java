/*
 * Shows an ad's pictures full screen in a swipeable pager that opens at a chosen index. initViews
 * hides the footer and puts a pager layout into the middle area. It then reads the "object",
 * "flag" and "pos" extras, and the flag picks which of the Ad's two URL lists feeds the inner
 * adapter. The adapter inflates one page per URL, hands each image to ImageLoader, and adds and
 * removes the page views in the pager itself.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.analytics.UiHelper;
import app.listeners.BaseActivity;
import app.model.Ad;
import app.image.ImageLoader;

import com.obdarix.sandy.R;

import java.util.ArrayList;

public class ShowAllImagesActivity extends BaseActivity {
	public int position = 0;
	public String flag;
	public ImagePagerAdapter adapter;
	public Ad product;
	public LinearLayout container;
	public ViewPager pager;
	@Override
	public void initViews() {
		footerLayout.setVisibility(View.GONE);
		container = (LinearLayout) layoutInflater.inflate(
				R.layout.layout_viewpager, null);
		middleLayout.addView(container, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		pager = (ViewPager) container.findViewById(R.id.pager);
		// The pager is already on screen, so with no "object" extra the screen stays empty, with
		// no adapter attached.
		if (getIntent().hasExtra("object")) {
			flag = UiHelper.getStringExtra(this,"flag");
			position = UiHelper.getIntExtra(this,"pos");
			product = (Ad) getIntent().getExtras().get("object");
			if (product != null) {
				// The flag is matched ignoring case: "store" uses strPics, "user" uses usrStrPics,
				// and any other value returns before an adapter is set, so the pager stays empty.
				if (flag.equalsIgnoreCase("store"))
					adapter = new ImagePagerAdapter(this, product.strPics);
				else if (flag.equalsIgnoreCase("user"))
					adapter = new ImagePagerAdapter(this, product.usrStrPics);
				else
					return;

				pager.setAdapter(adapter);
				// This has to run after setAdapter, because before that the pager has no pages to
				// move to; for example "pos" 2 opens on the third picture.
				pager.setCurrentItem(position);
			}
		}
	}

	class ImagePagerAdapter extends PagerAdapter {

		public ArrayList<String> imageUrls;
		public LayoutInflater inflater;
		public Context context;

		public ImagePagerAdapter(Context context, ArrayList<String> imageUrls) {
			this.context = context;
			this.imageUrls = imageUrls;
		}

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated page view as its key, so a page matches only
			// its own view; the cast expects the item layout's root to be a RelativeLayout.
			return view == ((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View imageLayout = null;
			ImageView imageView = null;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The layout is inflated with attachToRoot false and then added explicitly below, so
			// it is added to the pager only once.
			imageLayout = inflater.inflate(R.layout.viewpager_item_new, view,
					false);
			imageView = (ImageView) imageLayout.findViewById(R.id.ivresimage);
				ImageLoader.load(
						imageView, imageUrls.get(position).toString(),R.mipmap.pre_loading_list,86400000L);
			((ViewPager) view).addView(imageLayout);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			((ViewPager) view).removeView((RelativeLayout) object);
		}
	}
}
