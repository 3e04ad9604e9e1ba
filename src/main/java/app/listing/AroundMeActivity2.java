/*
 * Binds a list of Place objects into RecyclerView rows inflated from list_home_new.
 * onCreateViewHolder inflates a row and ItemHolder looks up its views once. onBindViewHolder then
 * fills them from the Place at that position: it first resets the counter sections, because rows
 * are reused, and then shows only the sections the Place has data for. Each bind attaches two
 * click listeners that carry that Place. setItems swaps the whole list and redraws. When the
 * second-to-last row binds, the listener is handed the current list.
 */
package app.listing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import app.analytics.UiHelper;
import app.model.Ad2;
import app.model.Place;
import app.image.ImageLoader;
import app.callbacks.ClusterClickListener;
import app.util.NetworkUtils;

public class AroundMeActivity2 extends RecyclerView.Adapter
{
	public LayoutInflater inflater;
	public Context context;
	/**
	 * Current rows. setItems replaces this list as a whole, and the same list object is passed to
	 * listener.onStoresLoaded.
	 */
	public ArrayList<Place> items;
	public ClusterClickListener listener;


	public AroundMeActivity2(Context context,ClusterClickListener listener, ArrayList<Place> items, ArrayList<Ad2> ads, String ResId) {
		this.context = context;
		// Obtained once here and reused by every onCreateViewHolder call.
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.context = context;
		this.listener = listener;
		UiHelper.permitAllThreads();
	}

	/**
	 * Holds the views that binding writes to. Each is found once per inflated row, so rebinding a
	 * recycled row does no view lookups.
	 */
	class ItemHolder extends RecyclerView.ViewHolder {
		public ImageView shopImage, viewedIcon, storeIcon, clicksIcon, walkInsIcon, scansIcon;
		public TextView mainText, storeMainText, subText, areaText, clicksText, walkInsText, purchasesText, scansText, clickLabel, typeText, distanceText, ratingText, cuisinesText,typesText,subTypesText;
		public LinearLayout mainBg, resTypesLayout, resCuisinesLayout, clicksLayout,walkInsLayout,purchasesLayout,scansLayout,whamsLayout,resSubTypesLayout;
		public RelativeLayout adLayout,totalCellLayout;
		public ItemHolder(View itemView) {
			super(itemView);
			shopImage = (ImageView) itemView.findViewById(R.id.iv_shopimage);
			mainText = (TextView) itemView.findViewById(R.id.tv_maintext);
			subText = (TextView) itemView.findViewById(R.id.tv_subtext);
			TextView offerText = (TextView) itemView.findViewById(R.id.tv_offertext);
			mainBg = (LinearLayout) itemView.findViewById(R.id.ll_mainbg);
			RelativeLayout smallBg = (RelativeLayout) itemView.findViewById(R.id.ll_smallbg);
			TextView scanText = (TextView) itemView.findViewById(R.id.tvscantext);
			LinearLayout myLayout = (LinearLayout) itemView.findViewById(R.id.llMyWhams);
			LinearLayout loyaLayout = (LinearLayout) itemView.findViewById(R.id.llLoyaltyWhams);
			LinearLayout scanLayout = (LinearLayout) itemView.findViewById(R.id.llscanWhams);
			LinearLayout walkLayout = (LinearLayout) itemView.findViewById(R.id.llwalkinWhams);
			LinearLayout expLayout = (LinearLayout) itemView.findViewById(R.id.llExpAd);
			LinearLayout glgLayout = (LinearLayout) itemView.findViewById(R.id.llGglBg);
			TextView loyaText = (TextView) itemView.findViewById(R.id.tvLoyaltytext);
			ImageView smallIcon = (ImageView) itemView.findViewById(R.id.iv_smallicon);
			viewedIcon = (ImageView) itemView.findViewById(R.id.ivViewed);
			ImageView divider1 = (ImageView) itemView.findViewById(R.id.ivdivider1);
			ImageView divider2 = (ImageView) itemView.findViewById(R.id.ivdivider2);
			TextView ttlPointsText = (TextView) itemView.findViewById(R.id.tvTotalPoints);
			TextView gglText = (TextView) itemView.findViewById(R.id.tvGglWhams);
			LinearLayout ttlLayout = (LinearLayout) itemView.findViewById(R.id.llTotalWhams);
			FrameLayout bannerAd = (FrameLayout) itemView.findViewById(R.id.container);
			FrameLayout mrectAd = (FrameLayout) itemView.findViewById(R.id.container1);
			FrameLayout smallAd = (FrameLayout) itemView.findViewById(R.id.container2);
			android.webkit.WebView webView = (android.webkit.WebView) itemView.findViewById(R.id.webkit);
			storeIcon = (ImageView) itemView.findViewById(R.id.ivStoreicon);
			storeMainText = (TextView) itemView.findViewById(R.id.tvStoremaintext);
			areaText = (TextView) itemView.findViewById(R.id.tvArea);
			resTypesLayout = (LinearLayout) itemView.findViewById(R.id.llResTypes);
			resCuisinesLayout = (LinearLayout) itemView.findViewById(R.id.llResCusines);
			cuisinesText = (TextView) itemView.findViewById(R.id.tvCusines);
			typesText = (TextView) itemView.findViewById(R.id.tvTypes);
			clicksText = (TextView) itemView.findViewById(R.id.tvClicks);
			walkInsText = (TextView) itemView.findViewById(R.id.tvWalkInsWhams);
			purchasesText = (TextView) itemView.findViewById(R.id.tvPurchases);
			scansText = (TextView) itemView.findViewById(R.id.tvScans);
			clickLabel = (TextView) itemView.findViewById(R.id.tvClickText);
			clicksIcon = (ImageView) itemView.findViewById(R.id.ivClicks);
			walkInsIcon = (ImageView) itemView.findViewById(R.id.ivWalkins);
			scansIcon = (ImageView) itemView.findViewById(R.id.ivScans);
			clicksLayout = (LinearLayout) itemView.findViewById(R.id.llClicks);
			walkInsLayout = (LinearLayout) itemView.findViewById(R.id.llWalkIns);
			purchasesLayout = (LinearLayout) itemView.findViewById(R.id.llPurchases);
			scansLayout = (LinearLayout) itemView.findViewById(R.id.llScans);
			typeText = (TextView) itemView.findViewById(R.id.tvTypeText);
			distanceText = (TextView) itemView.findViewById(R.id.tvDistance);
			ratingText = (TextView) itemView.findViewById(R.id.tvAvgRating);
			whamsLayout = (LinearLayout) itemView.findViewById(R.id.llWhams);
			resSubTypesLayout = (LinearLayout) itemView.findViewById(R.id.llResSubTypes);
			adLayout = (RelativeLayout) itemView.findViewById(R.id.rlAdLayout);
			subTypesText = (TextView) itemView.findViewById(R.id.tvSubTypes);
			totalCellLayout = (RelativeLayout)itemView.findViewById(R.id.llRestaurantTotalCell);
		}
	}

	@Override
	public int getItemCount() {
		// A null items list throws here and is reported as zero rows.
		try {
			return items.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public long getItemId(int i) {
		// The id is the position, so it names a slot in the list rather than a particular Place.
		return i;
	}

	public void setItems(ArrayList<Place> items) {
		this.items = items;
		// notifyDataSetChanged rebinds every visible row, because the new list may differ at any
		// position.
		notifyDataSetChanged();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder2, int position) {
		// onCreateViewHolder only ever returns an ItemHolder, so this cast holds.
		ItemHolder holder = (ItemHolder) holder2;
		// Any exception, such as a null string field on the Place, is printed and stops binding at
		// that step. The row then keeps whatever the recycled holder showed before for the fields
		// not yet reached.
		try {
			Place ad = items.get(position);
			holder.adLayout.setVisibility(View.VISIBLE);
			if(ad.getName().equalsIgnoreCase(""))
				holder.mainText.setText("");
			else
				holder.mainText.setText(ad.getName());
			holder.subText.setText(ad.getAddress());
			// The last argument works out to 86,400,000, the number of milliseconds in a day. The
			// same value is used for the logo below.
			ImageLoader.load(holder.shopImage, ad.getImageUrl(), R.mipmap.pre_loading_list, 1000 * 60 * 60 * 24L);

			if(!ad.getName().equalsIgnoreCase(""))
				holder.storeMainText.setText(ad.getName());
			else
				holder.storeMainText.setVisibility(View.GONE);

			holder.areaText.setText(ad.getCity()+", "+ad.getState());
			// Rows are recycled, so every counter section but the clicks is reset to GONE first;
			// the clicks block is hidden below when this Place has no count for it.
			holder.whamsLayout.setVisibility(View.GONE);
			holder.clicksLayout.setVisibility(View.VISIBLE);
			holder.walkInsLayout.setVisibility(View.GONE);
			holder.purchasesLayout.setVisibility(View.GONE);
			holder.scansLayout.setVisibility(View.GONE);
			holder.resTypesLayout.setVisibility(View.GONE);
			holder.resCuisinesLayout.setVisibility(View.GONE);
			holder.resSubTypesLayout.setVisibility(View.GONE);
			holder.clicksIcon.setVisibility(View.GONE);
			holder.walkInsIcon.setVisibility(View.GONE);
			holder.scansIcon.setVisibility(View.GONE);

			// Only the first source in this chain fills the clicks block: email, then catalogue,
			// video and downloads counts. For example, email "0" with catalogue 3 shows "3"
			// labelled Catalogue. With none of them, the block is hidden.
			if(!ad.getEmail().equalsIgnoreCase("") && !ad.getEmail().equalsIgnoreCase("0")){
				holder.whamsLayout.setVisibility(View.VISIBLE);
				holder.clicksLayout.setVisibility(View.VISIBLE);
				holder.clicksText.setText(ad.getEmail());
			}else if(ad.getCatalogueCount() != 0){
				holder.clicksText.setText(ad.getCatalogueCount()+"");
				holder.clickLabel.setText("Catalogue");
			}else if(ad.getVideoCount() != 0){
				holder.clicksText.setText(ad.getVideoCount()+"");
				holder.clickLabel.setText("Video");
			}else if(ad.getDownloadCount() != 0){
				holder.clicksText.setText(ad.getDownloadCount()+"");
				holder.clickLabel.setText("Downloads");
			}else{
				holder.clicksLayout.setVisibility(View.GONE);
				holder.clicksIcon.setVisibility(View.GONE);
			}

			// Runs after the chain, so an online count replaces whatever the chain wrote and shows
			// the clicks block again, with its icon.
			if(ad.getOnlineCount() != 0 && ad.getOnlineTotal() != 0 && !ad.getOnlineLabel().equalsIgnoreCase("")){
				holder.clicksLayout.setVisibility(View.VISIBLE);
				holder.clicksIcon.setVisibility(View.VISIBLE);
				holder.clicksText.setText(""+ad.getOnlineCount());
				holder.clickLabel.setText("Online");
			}

			// The clicks icon is turned on only when a visible clicks block comes before this
			// walk-ins block.
			if(!ad.getDiscountText().equalsIgnoreCase("") && !ad.getDiscountText().equalsIgnoreCase("0")){
				holder.whamsLayout.setVisibility(View.VISIBLE);
				holder.walkInsLayout.setVisibility(View.VISIBLE);
				holder.walkInsText.setText(ad.getDiscountText());
				if(holder.clicksLayout.getVisibility() == View.VISIBLE)
					holder.clicksIcon.setVisibility(View.VISIBLE);
			}

			// The walk-ins icon is shown only when a clicks or walk-ins block is visible ahead of
			// the purchases block.
			if(!ad.getPhone().equalsIgnoreCase("") && !ad.getPhone().equalsIgnoreCase("0")){
				holder.whamsLayout.setVisibility(View.VISIBLE);
				holder.purchasesText.setText(ad.getPhone());
				holder.purchasesLayout.setVisibility(View.VISIBLE);
				if(holder.clicksLayout.getVisibility() == View.VISIBLE || holder.walkInsLayout.getVisibility() == View.VISIBLE)
					holder.walkInsIcon.setVisibility(View.VISIBLE);
			}

			// No icon is switched on for scans, so the scans block never adds one after it.
			if(!ad.getScans().equalsIgnoreCase("") && !ad.getScans().equalsIgnoreCase("0")){
				holder.whamsLayout.setVisibility(View.VISIBLE);
				holder.scansText.setText(ad.getScans());
				holder.scansLayout.setVisibility(View.VISIBLE);
			}

			// Both "" and "0" count as having no rating.
			if(!ad.getRating().equalsIgnoreCase("") && !ad.getRating().equalsIgnoreCase("0"))
				holder.ratingText.setText(ad.getRating());
			else
				holder.ratingText.setText("N/A");

			// Values above 1 are shown as the raw string in kilometres. Otherwise the value is
			// scaled to metres and truncated: "0.5" shows "500 mts", and exactly "1" shows "1000
			// mts".
			if(NetworkUtils.parseDistance(ad.getDistance()) > 1)
				holder.distanceText.setText(ad.getDistance()+" kms");
			else
				holder.distanceText.setText((int)(NetworkUtils.parseDistance(ad.getDistance())*1000)+" mts");
			// The label defaults to "Type". Types 1 and 4 use "Category", type 3 uses "Services",
			// and any other value keeps "Type".
			holder.typeText.setText("Type");
			if(ad.getType() == 1 || ad.getType() == 4)
				holder.typeText.setText("Category");
			else if(ad.getType() == 3)
				holder.typeText.setText("Services");
			// For type 2 the cuisines string fills the cuisines row. For every other type the same
			// string fills the sub-types row instead.
			if(ad.getType() == 2){
				if(!ad.getCuisines().equalsIgnoreCase("")){
					holder.resCuisinesLayout.setVisibility(View.VISIBLE);
					String all[] = ad.getCuisines().split(",");
					// More than four comma-separated entries are cut to the first five and
					// re-joined with ", ". So "a,b,c,d,e,f" shows "a, b, c, d, e". Four or fewer
					// show the original string unchanged.
					if(all.length > 0 && all.length > 4)
						holder.cuisinesText.setText(all[0]+", "+all[1]+", "+all[2]+", "+all[3]+", "+all[4]);
					else
						holder.cuisinesText.setText(ad.getCuisines());
				}
			}else{
				if(!ad.getCuisines().equalsIgnoreCase("")){
					holder.resSubTypesLayout.setVisibility(View.VISIBLE);
					String all[] = ad.getCuisines().split(",");
					if(all.length > 0 && all.length > 4)
						holder.subTypesText.setText(all[0]+", "+all[1]+", "+all[2]+", "+all[3]+", "+all[4]);
					else
						holder.subTypesText.setText(ad.getCuisines());
				}

			}
			// Same five-entry cut as for cuisines; for example, "x,y" is shown as given.
			if(!ad.getTypes().equalsIgnoreCase("")){
				holder.resTypesLayout.setVisibility(View.VISIBLE);
				String all[] = ad.getTypes().split(",");
				if(all.length > 0 && all.length > 4)
					holder.typesText.setText(all[0]+", "+all[1]+", "+all[2]+", "+all[3]+", "+all[4]);
				else
					holder.typesText.setText(ad.getTypes());
			}

			holder.viewedIcon.setVisibility(View.GONE);
			// These writes run after the block logic. A non-empty discount is written to the
			// walk-ins text again, even "0", which leaves its block hidden. An empty discount
			// clears the purchases text, and an empty scans value clears the clicks text.
			if(!ad.getDiscountText().equalsIgnoreCase(""))
				holder.walkInsText.setText(ad.getDiscountText());
			if(ad.getDiscountText().equalsIgnoreCase(""))
				holder.purchasesText.setText(ad.getDiscountText());
			if(ad.getScans().equalsIgnoreCase(""))
				holder.clicksText.setText(ad.getScans());

			ImageLoader.load(holder.storeIcon, ad.getLogoUrl(), 0, 1000 * 60 * 60 * 24L);

			// New listeners are created on every bind, so each holds the Place now in this row and
			// not one from before the row was recycled.
			holder.mainBg.setOnClickListener( new AroundMeClickListener(this,ad));

			// ResIdClickListener ignores the tap when this Place has no location.
			holder.totalCellLayout.setOnClickListener(new ResIdClickListener(this,ad));

			// ask for more items when the second-to-last row is bound
			if(position == items.size()-2)
				listener.onStoresLoaded(items);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
		// The second parameter is the view type, which is not used because only one row layout
		// exists. With a null root, the layout_ attributes of the XML root are not applied.
		View view = inflater.inflate(R.layout.list_home_new, null);
		return new ItemHolder(view);
	}

}
