/*
 * A RecyclerView adapter that binds Ad2 items to store rows: names, area, rating, points counters,
 * type and sub-type lists, a distance from the saved user position, and two images. Every bind
 * first resets the visibility of the parts it may hide, because holders are reused. A row whose
 * preceding item has isGgl set also gets a freshly built banner AdView. Binding the second-to-last
 * row calls the LocationListener's onOffersLoaded with the whole list.
 */
package app.listing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.model.Ad2;
import app.util.Logger;
import app.listing.StoreAdListener;
import app.image.ImageLoader;
import app.callbacks.LocationListener;
import app.prefs.PrefKeys;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class StoreListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Replaced in the constructor by the stored device pixel value, which defaults to "2" here.
	 */
	public float screenScale = 1;
	public LayoutInflater inflater;
	public Context context;
	public PrefStore prefs;
	public ArrayList<Ad2> items;
	public LocationListener listener;
	/**
	 * Holds item titles, and a row whose title is in this list gets the viewed marker.
	 */
	public ArrayList<String> viewedIds;

	/**
	 * Looks up the row's views once per holder, so onBindViewHolder only sets values on fields
	 * that are already resolved.
	 */
	class StoreViewHolder extends RecyclerView.ViewHolder {

		public ImageView smallImage,storeIcon,smallIcon, viewedIcon,walkInsIcon,clicksIcon,scansIcon;
		public TextView mainText, subText, offerText, typeText,storeMainText,areaText,
				distanceText,ratingText;
		public TextView googleWhams;
		public TextView clickText,clicksText,walkInsText,purchasesText,scansText;
		public LinearLayout scansLayout,walkInsLayout,clicksLayout,purchasesLayout,expAdLayout;
		public LinearLayout mainBackground,googleAdLayout,cuisinesLayout,typesLayout;
		public RelativeLayout storeIconLayout,totalCell;
		public LinearLayout subTypesLayout;
		public TextView subTypesText,typesText;

		public StoreViewHolder(View v) {
			super(v);
			smallImage = (ImageView) v.findViewById(R.id.iv_shopimage);
			mainText = (TextView) v.findViewById(R.id.tv_maintext);
			subText = (TextView) v.findViewById(R.id.tv_subtext);
			offerText = (TextView) v.findViewById(R.id.tv_offertext);
			mainBackground = (LinearLayout) v.findViewById(R.id.ll_mainbg);
			RelativeLayout smallBackground = (RelativeLayout) v.findViewById(R.id.ll_smallbg);
			TextView scanText = (TextView) v.findViewById(R.id.tvscantext);
			LinearLayout loyaltyWhamsLayout = (LinearLayout) v.findViewById(R.id.llLoyaltyWhams);
			LinearLayout scanWhamsLayout = (LinearLayout) v.findViewById(R.id.llscanWhams);
			LinearLayout walkInWhamsLayout = (LinearLayout) v.findViewById(R.id.llwalkinWhams);
			expAdLayout = (LinearLayout) v.findViewById(R.id.llExpAd);
			googleAdLayout = (LinearLayout) v.findViewById(R.id.llGglBg);
			TextView loyaltyText = (TextView) v.findViewById(R.id.tvLoyaltytext);
			googleWhams = (TextView) v.findViewById(R.id.tvGglWhams);
			smallIcon = (ImageView) v.findViewById(R.id.iv_smallicon);
			viewedIcon = (ImageView) v.findViewById(R.id.ivViewed);
			ImageView divider1 = (ImageView) v.findViewById(R.id.ivdivider1);
			ImageView divider2 = (ImageView) v.findViewById(R.id.ivdivider2);
			TextView pointsText = (TextView) v.findViewById(R.id.tvTotalPoints);
			clickText = (TextView) v.findViewById(R.id.tvClickText);
			storeIcon = (ImageView) v.findViewById(R.id.ivStoreicon);
			storeMainText = (TextView) v.findViewById(R.id.tvStoremaintext);
			areaText = (TextView) v.findViewById(R.id.tvArea);
			typesLayout = (LinearLayout)v.findViewById(R.id.llResTypes);
			cuisinesLayout = (LinearLayout)v.findViewById(R.id.llResCusines);
			TextView cuisineText = (TextView) v.findViewById(R.id.tvCusines);
			typesText = (TextView) v.findViewById(R.id.tvTypes);
			clicksText = (TextView)v.findViewById(R.id.tvClicks);
			walkInsText = (TextView)v.findViewById(R.id.tvWalkInsWhams);
			purchasesText = (TextView)v.findViewById(R.id.tvPurchases);
			scansText = (TextView)v.findViewById(R.id.tvScans);
			clicksIcon = (ImageView)v.findViewById(R.id.ivClicks);
			walkInsIcon = (ImageView)v.findViewById(R.id.ivWalkins);
			scansIcon = (ImageView)v.findViewById(R.id.ivScans);
			clicksLayout = (LinearLayout)v.findViewById(R.id.llClicks);
			walkInsLayout = (LinearLayout)v.findViewById(R.id.llWalkIns);
			purchasesLayout = (LinearLayout)v.findViewById(R.id.llPurchases);
			scansLayout = (LinearLayout)v.findViewById(R.id.llScans);
			typeText = (TextView)v.findViewById(R.id.tvTypeText);
			distanceText = (TextView)v.findViewById(R.id.tvDistance);
			ratingText = (TextView)v.findViewById(R.id.tvAvgRating);
			subTypesLayout = (LinearLayout)v.findViewById(R.id.llResSubTypes);
			subTypesText = (TextView)v.findViewById(R.id.tvSubTypes);
			storeIconLayout = (RelativeLayout)v.findViewById(R.id.rlStoreIcon);
			totalCell = (RelativeLayout)v.findViewById(R.id.llRestaurantTotalCell);
		}

	}

	/**
	 * The list is replaced as a reference and then fully redrawn. A null argument throws at the
	 * log call, before anything is assigned.
	 */
	public void setItems(ArrayList<Ad2> items) {
		Logger.error("Refresh Called", items.size() + " is Size Of the Array");
		this.items = items;
		this.notifyDataSetChanged();
	}

	public StoreListAdapter(Context context, ArrayList<Ad2> items,
                            LocationListener locationListener, ArrayList<String> viewedItems, ResponseListener listener) {
		this.context = context;
		this.inflater = (LayoutInflater) (this.context)
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.listener = locationListener;
		this.viewedIds = viewedItems;
		new ApiRequests(this.context, listener);
		prefs = new PrefStore(this.context);
		screenScale = Float.parseFloat(prefs
				.getString(PrefStore.devicePixels, "2"));
		UiHelper.permitAllThreads();
	}

	@Override
	public int getItemCount() {
		// When items is null, the NullPointerException is caught and the count is reported as 0.
		try {
			return items.size();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with a null parent drops the layout params of the XML root, so RecyclerView
		// gives the row its default params.
		View convertView = inflater.inflate(R.layout.list_home_new, null);
		RecyclerView.ViewHolder itemHolder = new StoreViewHolder(
				convertView);
		return itemHolder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		try {
			final Ad2 item = items.get(position);
			String distance = "";
			((StoreViewHolder) holder).mainText.setText(item.storeName);
			((StoreViewHolder) holder).subText.setText(item.area);
			((StoreViewHolder) holder).offerText.setText(item.title);
			((StoreViewHolder) holder).smallIcon.setImageResource(0);
			((StoreViewHolder) holder).viewedIcon.setVisibility(View.GONE);

			((StoreViewHolder)holder).clicksLayout.setVisibility(View.VISIBLE);
			((StoreViewHolder)holder).walkInsLayout.setVisibility(View.VISIBLE);
			((StoreViewHolder)holder).purchasesLayout.setVisibility(View.VISIBLE);
			((StoreViewHolder)holder).scansLayout.setVisibility(View.VISIBLE);
			((StoreViewHolder)holder).clicksIcon.setVisibility(View.VISIBLE);
			((StoreViewHolder)holder).walkInsIcon.setVisibility(View.VISIBLE);
			((StoreViewHolder)holder).scansIcon.setVisibility(View.VISIBLE);
			((StoreViewHolder)holder).clickText.setText("Views");
			// A non-empty vPnts that is not "0" is shown as "Views". Otherwise cPnts, vdPnts and
			// dPnts are tried in that order, so vPnts "0", cPnts 0 and vdPnts 12 show "12" as
			// "Video". If all of them are zero, the block is hidden.
			if(!item.vPnts.equalsIgnoreCase("") &&
					!item.vPnts.equalsIgnoreCase("0")) {
				((StoreViewHolder)holder).clicksText.setText(item.vPnts);
			}else {
				if (item.cPnts != 0){
					((StoreViewHolder)holder).clicksText.setText(""+item.cPnts);
					((StoreViewHolder)holder).clickText.setText("Catalogue");
				}else if(item.vdPnts != 0 ){
					((StoreViewHolder)holder).clicksText.setText(""+item.vdPnts);
					((StoreViewHolder)holder).clickText.setText("Video");
				}else if(item.dPnts != 0){
					((StoreViewHolder)holder).clicksText.setText(""+item.dPnts);
					((StoreViewHolder)holder).clickText.setText("Downloads");
				}else {
					((StoreViewHolder)holder).clicksLayout.setVisibility(View.GONE);
					((StoreViewHolder)holder).clicksIcon.setVisibility(View.GONE);
				}
			}
			// Online points override whatever was chosen above, but only when urlPoints and
			// urlOpenType are both non-zero and shopUrl is not empty. For example, urlPoints 5
			// shows "5" labelled "Online" even if vPnts was set.
			if(item.urlPoints != 0 && item.urlOpenType != 0 && !item.shopUrl.equalsIgnoreCase("")){
				((StoreViewHolder)holder).clicksLayout.setVisibility(View.VISIBLE);
				((StoreViewHolder)holder).clicksIcon.setVisibility(View.VISIBLE);
				((StoreViewHolder)holder).clicksText.setText(""+item.urlPoints);
				((StoreViewHolder)holder).clickText.setText("Online");
			}
			// As with the other counters, an empty value or "0" hides the walk-in block.
			if(!item.wPnts.equalsIgnoreCase("") &&
					!item.wPnts.equalsIgnoreCase("0")) {
				((StoreViewHolder)holder).walkInsText.setText(item.wPnts);
			}else {
				((StoreViewHolder)holder).walkInsLayout.setVisibility(View.GONE);
				((StoreViewHolder)holder).walkInsIcon.setVisibility(View.GONE);
			}
			if(!item.bPnts.equalsIgnoreCase("") &&
					!item.bPnts.equalsIgnoreCase("0")) {
				((StoreViewHolder)holder).purchasesText.setText(item.bPnts);
			}else {
				((StoreViewHolder)holder).purchasesLayout.setVisibility(View.GONE);
				((StoreViewHolder)holder).walkInsIcon.setVisibility(View.GONE);
			}
			// An empty value or "0" hides both the scan block and its icon.
			if(!item.sPnts.equalsIgnoreCase("") &&
					!item.sPnts.equalsIgnoreCase("0")) {
				((StoreViewHolder)holder).scansText.setText(item.sPnts);
			}
			else {
				((StoreViewHolder)holder).scansLayout.setVisibility(View.GONE);
				((StoreViewHolder)holder).scansIcon.setVisibility(View.GONE);
			}
			// A scale above 3.5 sets the banner height to 209*scale, so 3.6 gives 752. A scale
			// above 3.3 sets 212*scale, so 3.4 gives 720. Lower scales keep the layout's height.
			if (screenScale > 3.5){
				ViewGroup.LayoutParams params = ((StoreViewHolder) holder).smallImage.getLayoutParams();
				params.height = (int) (209*screenScale);
			}else if(screenScale > 3.3){
				ViewGroup.LayoutParams params = ((StoreViewHolder) holder).smallImage.getLayoutParams();
				params.height = (int) (212*screenScale);
			}
			// Above scale 3 the store icon box is a square of 75*scale pixels, so 3.5 gives 262.
			if(screenScale > 3)
			{
				((StoreViewHolder)holder).storeIconLayout.getLayoutParams().width = (int) (75*screenScale);
				((StoreViewHolder)holder).storeIconLayout.getLayoutParams().height = (int) (75*screenScale);
			}
			ImageLoader.loadImage(
					((StoreViewHolder) holder).smallImage, item.imgUrl,
					R.mipmap.pre_loading_banner, DateUtils.DAY_IN_MILLIS);
			// The viewed marker, reset above, is shown if the title is in viewedIds or if isSeen
			// is 1, and either one is enough.
			if (viewedIds != null) {
				if (viewedIds.contains(item.title)) {
					((StoreViewHolder) holder).viewedIcon
							.setVisibility(View.VISIBLE);
				}
			}
			if (item.isSeen == 1) {
				((StoreViewHolder) holder).viewedIcon.setVisibility(View.VISIBLE);
			}
			// An empty rating and "0" both show "N/A".
			if(!item.rating.equalsIgnoreCase("") && !item.rating.equalsIgnoreCase("0")) {
				((StoreViewHolder) holder).ratingText.setText(item.rating);
			}else{
				((StoreViewHolder) holder).ratingText.setText("N/A");
			}
			((StoreViewHolder) holder).storeMainText.setVisibility(View.GONE);
			if(!item.storeName.equalsIgnoreCase("") ){
				((StoreViewHolder) holder).storeMainText.setVisibility(View.VISIBLE);
				((StoreViewHolder) holder).storeMainText.setText(item.storeName);
			}
			((StoreViewHolder) holder).areaText.setText(item.area + ", " + item.city);

			ImageLoader.loadImage(((StoreViewHolder) holder).storeIcon, item.storeImgUrl,
					R.mipmap.pre_loading_list, DateUtils.DAY_IN_MILLIS);

			((StoreViewHolder) holder).cuisinesLayout.setVisibility(View.GONE);
			((StoreViewHolder) holder).typesLayout.setVisibility(View.GONE);
			// With five or more comma parts, only the first five are shown, joined with ", ", so
			// "A,B,C,D,E,F" shows "A, B, C, D, E". With four or fewer, the raw string is shown.
			// Parts are not trimmed. A string made only of commas splits to an empty array, so no
			// text is set.
			if(!item.types.equalsIgnoreCase("")){
				((StoreViewHolder) holder).typesLayout.setVisibility(View.VISIBLE);
				String[] cuisines = item.types.split(",");
				if (cuisines.length > 0) {
					if(cuisines.length > 4) {
						((StoreViewHolder) holder).typesText.setText(cuisines[0] + ", " + cuisines[1] + ", "  + cuisines[2] + ", "
								+ cuisines[3] + ", " + cuisines[4]);
					}else{
						((StoreViewHolder) holder).typesText.setText(item.types);
					}
				}
			}
			((StoreViewHolder) holder).subTypesLayout.setVisibility(View.GONE);
			// Same rule as the types list, applied to cusns and the sub-types label.
			if(!item.cusns.equalsIgnoreCase("")){
				((StoreViewHolder) holder).subTypesLayout.setVisibility(View.VISIBLE);
				String[] cuisines = item.cusns.split(",");
				if (cuisines.length > 0) {
					if(cuisines.length > 4) {
						((StoreViewHolder) holder).subTypesText.setText(cuisines[0] + ", " + cuisines[1] + ", "  + cuisines[2] + ", "
								+ cuisines[3] + ", " + cuisines[4]);
					}else{
						((StoreViewHolder) holder).subTypesText.setText(item.cusns);
					}
				}
			}
			ApiHelper.getInstance();
			// Measures from the stored user coordinates to the store. An empty or non-numeric
			// coordinate throws NumberFormatException, which leaves the distance blank.
			try {
			// The arguments are user latitude, user longitude, store latitude and store longitude.
			// The user values come from PrefStore and the store values from the item's strings.
			float distance1 = ApiHelper.distanceMeters(Double.valueOf(Double.parseDouble(prefs.getString(
					PrefKeys.latitudeKey, ""))), Double.valueOf((Double.parseDouble(prefs.getString(
					PrefKeys.longitudeKey, "")))),Double.valueOf(Double.parseDouble(item.lat)),
					Double.valueOf((Double.parseDouble(item.lng))));
			// From 1000 m the value is truncated to whole km, so 1500 becomes "1 kms". Otherwise
			// it is truncated to metres, so 999.7 becomes "999 mts". String.valueOf of a finite
			// float always contains a dot (12 becomes "12.0"), so the no-dot branch is reached
			// only for NaN or Infinity.
			if(distance1 >= 1000){
				double km = distance1 / 1000;
				((StoreViewHolder) holder).distanceText.setText((int)km + " kms");
			}else{
				distance = String.valueOf(distance1);
				if(!distance.contains(".")){
					((StoreViewHolder) holder).distanceText.setText(distance + " mts");
				}else{
					((StoreViewHolder) holder).distanceText.setText((int)distance1 + " mts");
				}
			}
			} catch (RuntimeException e) {
				((StoreViewHolder) holder).distanceText.setText("");
			}

			((StoreViewHolder) holder).typeText.setText("Category");
			((StoreViewHolder)holder).mainBackground.setOnClickListener(new StoreOpenClickListener
					(this,item));
			((StoreViewHolder)holder).totalCell.setOnClickListener(new StoreDetailClickListener
					(this,item));
			// isGgl is read from the item before this one, while whams below is read from this
			// item.
			if (position > 0 && items.get(position-1).isGgl == 1) {
				((StoreViewHolder) holder).googleAdLayout.setVisibility(View.VISIBLE);
				// A new AdView is built on every bind of such a row. The old child of expAdLayout
				// is removed first, so the layout holds at most one ad.
				AdView mAdView = new AdView(context);
				// AdSize dimensions are in density-independent pixels.
				AdSize adSize = new AdSize(320, 100); //width and height of our ad
				mAdView.setAdSize(adSize);
				mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000"); //passing our ad unit id
				mAdView.setAdListener(new StoreAdListener(this));// Handle ad events
				if(((StoreViewHolder) holder).expAdLayout.getChildCount() > 0){
					((StoreViewHolder) holder).expAdLayout.removeAllViews();
				}
				AdRequest.Builder requestBuilder = new AdRequest.Builder();
				// The test device id comes from a string resource, so requests from that device
				// are served test ads.
				requestBuilder.addTestDevice(context.getString(R.string.ad_testdevice_id));
				((StoreViewHolder) holder).expAdLayout.addView(mAdView);
				// The ad is requested only after the AdView is in the layout.
				mAdView.loadAd(requestBuilder.build());
				// A non-zero gglWhams of 5 reads "Click for 5 Whams", and zero clears the label.
				if (items.get(position).gglWhams != 0) {
					((StoreViewHolder) holder).googleWhams.setText("Click for " + items.get(position).gglWhams
							+ " Whams");
				} else {
					((StoreViewHolder) holder).googleWhams.setText("");
				}
			} else {
				((StoreViewHolder) holder).googleAdLayout.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			// binding errors are ignored
		}
		// This check sits outside the try, so it runs even when binding failed. With 10 items it
		// fires when row 8 binds, and again each time that row rebinds. With one item the target
		// is -1, so it never fires.
		if(position == items.size()-2){
			listener.onOffersLoaded(items);
		}

	}

}
