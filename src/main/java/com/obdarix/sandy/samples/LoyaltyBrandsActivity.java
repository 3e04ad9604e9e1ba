/*
 * Loads the user's loyalty cards each time the screen resumes, using the current location, and
 * rebuilds both the pager and the letter index from each response. The views are inflated into the
 * base activity's middle area with the header and footer hidden, and the click, search and index
 * listeners receive this activity. The two static lists are replaced on every response, so other
 * screens see the latest fetch, or an empty list after an error.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.AddTransactionClickListener;
import app.listeners.BaseActivity;
import app.listeners.BrandIndexClickListener;
import app.listeners.BrandItemClickListener;
import app.listeners.BrandSearchWatcher;
import app.listeners.HomeNavigationListener;
import app.listeners.LoyaltyBrandsBillClickListener;
import app.listeners.LoyaltyBrandsCloseClickListener;
import app.listeners.LoyaltySelectBrandClickListener;
import app.location.LocationTracker;
import app.model.Ad2;

/**
 * The user's loyalty cards, one page each, with a letter index and a search that move the pager
 * to a brand, and the ways to add a card, add a transaction or see the bills.
 */
public class LoyaltyBrandsActivity extends BaseActivity implements ResponseListener {

	/** The cards last fetched; AddTransactionActivity offers their brands. */
	public static ArrayList<Ad2> loyaltyBrandList;
	/** The same cards in the pager's order, which the index and the search walk. */
	public static ArrayList<Ad2> brands;

	public ViewPager pager;
	public ListView letterList;
	public TextView emptyView;
	/**
	 * Starts empty so getLetters never returns null before the first response.
	 */
	public String[] letters = new String[0];

	@Override
	public void initViews() {
		LinearLayout rootView = (LinearLayout) layoutInflater.inflate(R.layout.activity_loyalty_brands, null);
		// Header and footer are hidden; the inflated layout brings its own controls.
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		pager = (ViewPager) rootView.findViewById(R.id.vpBrands);
		letterList = (ListView) rootView.findViewById(R.id.lvLetters);
		emptyView = (TextView) rootView.findViewById(R.id.tvNoData);
		((EditText) rootView.findViewById(R.id.etSearch)).addTextChangedListener(new BrandSearchWatcher(this));
		letterList.setOnItemClickListener(new BrandIndexClickListener(this));
		rootView.findViewById(R.id.ivHome).setOnClickListener(new HomeNavigationListener(this));
		rootView.findViewById(R.id.rlBack).setOnClickListener(new LoyaltyBrandsCloseClickListener(this));
		rootView.findViewById(R.id.llAddLoyalty).setOnClickListener(new LoyaltySelectBrandClickListener(this));
		rootView.findViewById(R.id.llAddTransaction).setOnClickListener(new AddTransactionClickListener(this));
		rootView.findViewById(R.id.llBills).setOnClickListener(new LoyaltyBrandsBillClickListener(this));
		UiHelper.addViewWithSize(-1, -1, middleLayout, rootView);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the cards refresh when the user returns from adding one; the
		// coordinates go out as strings.
		ApiRequests webService = new ApiRequests(this, this);
		if (webService.getUserLoyalty(session.getString(PrefStore.userId, ""), "" + LocationTracker.getLocation().latitude,
				"" + LocationTracker.getLocation().longitude, "0")) {
			showLoading();
		} else {
			// When the request cannot be sent, no spinner is shown, only the error.
			showInternetError();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResultEvent(RequestHolder holder) {
		// The spinner is hidden for any response, even one for another request.
		hideLoading();
		if (holder.request != ApiEndpoint.WS_GET_USER_LOYALYY) {
			return;
		}
		if (holder.flagged || holder.payload == null) {
			// Both static fields point to the same new empty list, and the error text is shown
			// only when the payload is a String.
			brands = loyaltyBrandList = new ArrayList<>();
			emptyView.setVisibility(View.VISIBLE);
			if (holder.payload instanceof String) {
				emptyView.setText((String) holder.payload);
			}
		} else {
			// brands and loyaltyBrandList share one list object.
			brands = loyaltyBrandList = (ArrayList<Ad2>) holder.payload;
			emptyView.setVisibility(brands.isEmpty() ? View.VISIBLE : View.GONE);
		}
		// A LinkedHashSet keeps the first-seen order and drops repeats: "Nike", "adidas", "Nova"
		// give N, A. Empty names are skipped.
		Set<String> firstLetters = new LinkedHashSet<>();
		for (Ad2 brand : brands) {
			if (brand.brandName.length() > 0) {
				firstLetters.add(brand.brandName.substring(0, 1).toUpperCase());
			}
		}
		letters = firstLetters.toArray(new String[0]);
		letterList.setAdapter(new ArrayAdapter<>(this, R.layout.listitem_brand_letter, letters));
		// A new adapter on each response resets the pager to the fresh list.
		pager.setAdapter(new BrandListAdapter(this, brands));
	}

	public static ViewPager getPager(LoyaltyBrandsActivity activity) {
		return activity.pager;
	}

	public static String[] getLetters(LoyaltyBrandsActivity activity) {
		return activity.letters;
	}

	/** One page per card: the brand's logo, name, card barcode and points. */
	public static class BrandListAdapter extends PagerAdapter {
		public final Context context;
		public final ArrayList<Ad2> items;

		public BrandListAdapter(Context context, ArrayList<Ad2> items) {
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount() {
			// One page per card, so an empty list shows no pages.
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself as the key, so identity is the test.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflated without attaching, then added to the container by hand below.
			View page = LayoutInflater.from(context).inflate(R.layout.listitem_loyalty_card, container, false);
			Ad2 item = items.get(position);
			((TextView) page.findViewById(R.id.tvBrandName)).setText(item.brandName);
			ImageLoader.load((ImageView) page.findViewById(R.id.ivBarCode), item.barCode, R.mipmap.pre_loading_list, 86400000L);
			((TextView) page.findViewById(R.id.tv_Points)).setText(item.points + " Points");
			ImageLoader.load((ImageView) page.findViewById(R.id.ivBrandLogo), item.logo, R.mipmap.pre_loading_list, 86400000L);
			// The listener carries this page's position in items.
			page.setOnClickListener(new BrandItemClickListener(this, position));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page view that instantiateItem added.
			container.removeView((View) object);
		}
	}
}
