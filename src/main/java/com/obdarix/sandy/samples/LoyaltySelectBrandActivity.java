/*
 * Fetches the loyalty brand list each time the screen is built and shows it as a grid, or an
 * empty-state text when the reply is flagged or has no payload. initViews sends the request with
 * the stored device key and shows a progress dialog. onResultEvent keeps the list in brandList and
 * hands the grid to LoyaltyBrandGridUpdater on the UI thread. BrandAdapter draws one tile per
 * BrandItem and gives each click to BrandItemClickListener2 along with the tile's position.
 */
package com.obdarix.sandy.samples;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.alert.ServiceRequester;
import app.analytics.UiHelper;
import app.api.ApiEndpoint;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.BaseActivity;
import app.listeners.BrandItemClickListener2;
import app.listeners.DismissProgressRunnable;
import app.listeners.LoyaltyBrandGridUpdater;
import app.listeners.LoyaltySelectHomeListener;
import app.model.BrandItem;

/**
 * The loyalty brands as a grid: a brand the user holds no card of opens the add-card screen (the
 * Enamor brand its splash), one the user holds opens its home page.
 */
public class LoyaltySelectBrandActivity extends BaseActivity implements ResponseListener {

	public Dialog progressDialog;
	public RecyclerView brandGrid;
	public TextView emptyView;
	public ArrayList<BrandItem> brandList;
	public BrandAdapter brandAdapter;

	@Override
	public void initViews() {
		// Inflated with no parent and attached to middleLayout only at the end; the base layout's
		// header and footer are hidden for this screen.
		LinearLayout rootView = (LinearLayout) layoutInflater.inflate(R.layout.activity_loyalty_select_brand, null);
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		brandGrid = (RecyclerView) rootView.findViewById(R.id.rvBrands);
		emptyView = (TextView) rootView.findViewById(R.id.tvNoData);
		rootView.findViewById(R.id.ivHome).setOnClickListener(new LoyaltySelectHomeListener(this));
		UiHelper.addViewWithSize(-1, -1, middleLayout, rootView);

		// The brands are fetched each time the screen is built, so a card just added shows as held.
		ApiRequests webService = new ApiRequests(this, this);
		// A false result from startConnection skips the dialog and shows the internet error
		// instead; the device key falls back to an empty string when none is stored.
		if (new ServiceRequester(webService.context, webService).startConnection(ApiEndpoint.WS_GET_LOYALTY_BRANDS, "",
				webService.settings.getString(PrefStore.deviceKey, ""))) {
			progressDialog = new Dialog(this, R.style.Theme_Dialog_Translucent);
			progressDialog.setContentView(R.layout.loading);
			// Not cancelable, so the back key cannot close it while the request is open.
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else {
			showInternetError();
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResultEvent(RequestHolder holder) {
		// Posted before the endpoint check, so it runs for every reply this listener receives, not
		// only the brand list.
		runOnUiThread(new DismissProgressRunnable(this));
		if (holder.request != ApiEndpoint.WS_GET_LOYALTY_BRANDS) {
			return;
		}
		if (!holder.flagged && holder.payload != null) {
			// The unchecked cast expects the reply parser to give an ArrayList of BrandItem for
			// this endpoint; the grid itself is filled by the UI-thread updater.
			brandList = (ArrayList<BrandItem>) holder.payload;
			runOnUiThread(new LoyaltyBrandGridUpdater(this));
		} else {
			brandGrid.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
			// The text is replaced only when the payload is a String, so a null payload keeps the
			// layout's own empty text.
			if (holder.payload instanceof String) {
				emptyView.setText((String) holder.payload);
			}
		}
	}

	/**
	 * Static accessors that hand this screen's views, list and adapter to other classes; they read
	 * the fields at call time, so brandList is null until a good reply arrives.
	 */
	public static RecyclerView getBrandGrid(LoyaltySelectBrandActivity activity) {
		return activity.brandGrid;
	}

	public static TextView getEmptyView(LoyaltySelectBrandActivity activity) {
		return activity.emptyView;
	}

	public static ArrayList<BrandItem> getBrandList(LoyaltySelectBrandActivity activity) {
		return activity.brandList;
	}

	public static BrandAdapter getBrandAdapter(LoyaltySelectBrandActivity activity) {
		return activity.brandAdapter;
	}

	public static BrandAdapter setBrandAdapter(LoyaltySelectBrandActivity activity, BrandAdapter adapter) {
		activity.brandAdapter = adapter;
		return adapter;
	}

	/** One tile per brand: its logo and name; a held card is marked by its name's colour. */
	public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandHolder> {
		public final LoyaltySelectBrandActivity activity;
		public final Context context;
		public final ArrayList<BrandItem> items;
		public final int type;

		public BrandAdapter(LoyaltySelectBrandActivity activity, ArrayList<BrandItem> items, int type) {
			this.activity = activity;
			this.context = activity;
			this.items = items;
			this.type = type;
		}

		@Override
		public BrandHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new BrandHolder(LayoutInflater.from(context).inflate(R.layout.listitem_loyalty_brand, parent, false));
		}

		@Override
		public void onBindViewHolder(BrandHolder holder, int position) {
			BrandItem item = items.get(position);
			holder.name.setText(item.brandName);
			// A userLoyaltyId of 0 marks a brand with no card and gets black text; any other id
			// gets the loyalty_held colour.
			holder.name.setTextColor(getResources().getColor(item.userLoyaltyId == 0 ? R.color.black : R.color.loyalty_held));
			ImageLoader.load(holder.logo, item.logo, R.mipmap.pre_loading_list, 86400000L);
			// A new listener on each bind holds the adapter and the position the holder is bound
			// to now, so a recycled tile opens its current brand.
			holder.itemView.setOnClickListener(new BrandItemClickListener2(this, position));
		}

		@Override
		public int getItemCount() {
			// An adapter built over a null list shows no tiles instead of failing.
			return items == null ? 0 : items.size();
		}

		public class BrandHolder extends RecyclerView.ViewHolder {
			public final ImageView logo;
			public final TextView name;

			public BrandHolder(View view) {
				super(view);
				logo = (ImageView) view.findViewById(R.id.ivBrandLogo);
				name = (TextView) view.findViewById(R.id.tvBrandName);
			}
		}
	}
}
