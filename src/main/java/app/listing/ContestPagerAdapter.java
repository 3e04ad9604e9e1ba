/*
 * Supplies one ViewPager page per contest. Each page inflates a winners layout, then lists the
 * contest's winners or shows its announcement, and shows either an inner image pager with a circle
 * indicator or a no-images label. Page titles put the contest icon, fetched over HTTP on the
 * calling thread, in front of the upper-cased description. getItemPosition returns POSITION_NONE,
 * so every notifyDataSetChanged rebuilds all live pages.
 */
package app.listing;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.obdarix.sandy.circleindicator.CirclePageIndicator;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.model.Contest;
import app.model.Schedule;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class ContestPagerAdapter extends PagerAdapter{
	public Context context;
	public PrefStore prefs;
	/**
	 * getCount, getPageTitle and instantiateItem all read this list by page position, and
	 * ViewPager throws if its size changes without a notifyDataSetChanged call.
	 */
	public ArrayList<Contest> contests;
	public ArrayList<Schedule> items = new ArrayList<>();

	@Override
	public CharSequence getPageTitle(int position) {
		// Builds the tab title as the contest image followed by the upper-cased contest name on
		// the next line. When the image can't be fetched here (no network, or the main thread may
		// not use it) the logo stays null and the span still gets a drawable.
		Resources res = context.getResources();
		// A malformed URL raises MalformedURLException, which is an IOException, so it is caught
		// below and logo stays null.
		String urlToRead = contests.get(position).icon;
		Bitmap logo = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		try {
			URL url = new URL(urlToRead);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			// decodeStream returns null for data it cannot decode, which gives the same null logo
			// as a failed fetch.
			logo = BitmapFactory.decodeStream(is);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		} finally {
			// Either handle may still be null if connect or getInputStream threw, so each one is
			// checked before it is released.
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		Drawable drawable = new BitmapDrawable(res,logo);
		// The bounds are fixed at 70 by 70 pixels whatever the bitmap size, because an ImageSpan
		// draws its drawable at its bounds.
		drawable.setBounds(0, 0, 70, 70);
		StringBuilder sb = UiHelper.newBuilder("   \n")
						.append(contests.get(position).description.toUpperCase());
		SpannableString ss = new SpannableString(sb.toString());
		// The span covers only index 0, so the image replaces the first character of the built
		// text. toUpperCase above uses the default locale, and a null description throws.
		ss.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),0,1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return  ss;
	}
	public ContestPagerAdapter( Context context,  ArrayList<Contest> contests) {
		super();
		this.contests = contests;
		this.context = context;
		prefs = new PrefStore(this.context);
	}
	
	@Override
	public int getCount() {
		return contests.size();
	}

	@Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

	@Override
	public Object instantiateItem(ViewGroup collection, int position) {
		// The layout is inflated with no parent and is not attached here. It is added to the pager
		// by hand further down, and the same view is returned as the page key.
		ViewGroup layout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.contest_winners, null,false);
		final Contest contest = contests.get(position);
		ViewPager images = (ViewPager)layout.findViewById(R.id.pager);
		CirclePageIndicator indicator = (CirclePageIndicator) layout.findViewById(R.id.cpiContests);
		TextView noImages = (TextView)layout.findViewById(R.id.tvNoImages);
		ListView contestLV = (ListView)layout.findViewById(R.id.lvContestList);
		TextView tvnoData = (TextView)layout.findViewById(R.id.tvNodata);
		TextView tvCTitle = (TextView)layout.findViewById(R.id.tvIsTopOrWin);
		TextView tvTop = (TextView)layout.findViewById(R.id.tvYouWon);
		TextView tvAll = (TextView)layout.findViewById(R.id.tvAll);
		tvCTitle.setText("Contest Winners");
		// Both tab listeners get this adapter and the page's list and empty-state views, so a tap
		// can change what the same ListView shows.
		tvTop.setOnClickListener(new WinnersTabClickListener(this,tvTop,tvAll,contest,contestLV,tvnoData));
		tvAll.setOnClickListener(new PrizeTabClickListener(this,tvTop,tvAll,contest,contestLV,tvnoData));
		// winners must be non-null. When it is empty, the announcement text is shown in its place.
		if (contest.winners.size() > 0) {
			contestLV.setVisibility(View.VISIBLE);
			tvnoData.setVisibility(View.GONE);
			contestLV.setAdapter(new ContestAdapter(context,contest.winners,0));
		}else{
			contestLV.setVisibility(View.GONE);
			tvnoData.setVisibility(View.VISIBLE);
			tvnoData.setText(contest.announcement);
		}
		// A null imageUrls and an empty one both hide the inner pager.
		if(contest.imageUrls != null && contest.imageUrls.size() > 0){
			images.setVisibility(View.VISIBLE);
			noImages.setVisibility(View.GONE);
			images.setAdapter(new ImagePagerAdapter(context,contest.imageUrls));
			indicator.setViewPager(images);
		}else{
			images.setVisibility(View.GONE);
			noImages.setVisibility(View.VISIBLE);
		}
		((ViewGroup) collection).addView(layout);
		return layout;
	}

	@Override
	public void destroyItem(ViewGroup collection, int position, Object view) {
		(collection).removeView((View) view);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the inflated layout itself, so comparing by identity matches
		// each page to its view.
		return view == object;
	}
}
