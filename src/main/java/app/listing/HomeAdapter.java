/*
 * Binds a list of Ad2 listings into rows of a RecyclerView, each row inflated from one layout and
 * cached in a ShopViewHolder. The constructor reads a screen scale factor from PrefStore, and
 * onBindViewHolder uses it to resize images. onBindViewHolder also fills in the texts and counts,
 * loads two images, computes the distance from a saved location, attaches click listeners and, for
 * flagged items, a banner AdView. When the second-to-last row is bound, the current list goes to
 * the LocationListener so that more items can be fetched, and refreshItems swaps in the new list.
 */
package app.listing;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdarix.sandy.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import app.alert.PrefStore;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.callbacks.LocationListener;
import app.model.Ad2;
import app.prefs.PrefKeys;
import app.util.Logger;

/**
 * Adaper Class to display data in the RecyclerView.
 * 
 */
public class HomeAdapter extends RecyclerView.Adapter {
    
    public Context context;
    /**
     * The list is held by reference, not copied. It is replaced by refreshItems and handed whole
     * to pageListener.
     */
    public ArrayList<Ad2> items;
    /**
     * onItemsLoaded is called with items each time the second-to-last position is bound.
     */
    public LocationListener pageListener;
    /**
     * This store supplies the scale factor once and the saved latitude and longitude on every
     * bind.
     */
    public PrefStore prefs;
    /**
     * Holds only the row inflated most recently, since each onCreateViewHolder call overwrites it.
     */
    public View rootView;
    /**
     * Matched against each item's title, not an id, to show the viewed marker. It may be null.
     */
    public ArrayList<String> viewedIds;
    /**
     * Read in the constructor and compared against 3.0, 3.3 and 3.5 in onBindViewHolder to enlarge
     * the row images.
     */
    public float scaleFactor = 1;
    public ApiRequests offerManager;

	/**
	 * Creates the adapter for the given list of items.
	 * 
	 * @param ctx
	 *            : The context of the parent class.
	 * @param list
	 *            : The ArrayList of {@link Ad2}.
	 * @param pgListener
	 *            : Called when the list is scrolled near its end.
	 */
	public HomeAdapter(Context ctx, ArrayList<Ad2> list,
			LocationListener pgListener,
			ArrayList<String> Ids, ResponseListener listener) {
		this.context = ctx;
		this.items = list;
		this.pageListener = pgListener;
		viewedIds = Ids;
		// Built from the parent context and the caller's ResponseListener.
		offerManager = new ApiRequests(context, listener);
		prefs = new PrefStore(context);
		String str = prefs.getString(PrefStore.devicePixels, "2");
		// A missing entry falls back to "2". A stored value that is not a number makes parseFloat
		// throw NumberFormatException out of the constructor.
		scaleFactor = Float.parseFloat(str);

        UiHelper.permitAllThreads();

	}

	public void refreshItems(ArrayList<Ad2> list) {
		// A null list throws here, before items is replaced.
		Logger.error("Refresh Called", list.size() + " is Size Of the Array");

		this.items = list;
		// Rebinds every visible row against the new list.
		notifyDataSetChanged();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so the same item gets a different id once items shift.
		return position;
	}

	@Override
	public int getItemCount() {
		// A null items list throws on size(), and the catch turns that into zero rows.
		try {
			return items.size();
		}catch (Exception e){
			return 0;
		}	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		// Every holder comes from onCreateViewHolder, so the cast always finds a ShopViewHolder.
		final ShopViewHolder holder = (ShopViewHolder) viewHolder;

		// An exception at any step skips the rest of the binding for this row, and its views keep
		// whatever was set before the failure.
		try {
			final Ad2 info = items.get(position);

			holder.mainText.setText(info.storeName);
			holder.subText.setText(info.adText);
			holder.offerText.setText(info.title);
			// Holders are recycled, so the icon, viewed marker and count rows are reset before the
			// item decides them again.
			holder.smallIcon.setImageResource(0);
			holder.viewedIcon.setVisibility(View.GONE);
			holder.clicksLayout.setVisibility(View.VISIBLE);
			holder.walkInsLayout.setVisibility(View.VISIBLE);
			holder.purchasesLayout.setVisibility(View.VISIBLE);

			// Only the first matching branch applies. For example, scale 3.6 gives 209 × 3.6 = 752
			// px and scale 3.4 gives 212 × 3.4 = 720 px. Scales of 3.3 and below keep the layout's
			// height.
			if (scaleFactor > 3.5) {
				holder.shopImage.getLayoutParams().height = (int) (209 * scaleFactor);
			} else if (scaleFactor > 3.3) {
				holder.shopImage.getLayoutParams().height = (int) (212 * scaleFactor);
			}

			// For example, scale 3.2 makes the icon box 75 × 3.2 = 240 px square.
			if (scaleFactor > 3.0) {
				holder.storeIconLayout.getLayoutParams().width = (int) (75 * scaleFactor);
				holder.storeIconLayout.getLayoutParams().height = (int) (75 * scaleFactor);
			}

			holder.clicksLayout.setVisibility(View.VISIBLE);
			holder.walkInsLayout.setVisibility(View.VISIBLE);
			holder.purchasesLayout.setVisibility(View.VISIBLE);
			holder.scansLayout.setVisibility(View.VISIBLE);

			holder.clicksIcon.setVisibility(View.VISIBLE);
			holder.walkInsIcon.setVisibility(View.VISIBLE);
			holder.scansIcon.setVisibility(View.VISIBLE);

			// Default label, which the fallback and online branches below may replace.
			holder.countLabel.setText("Views");

			// When vPnts is "" or "0", the first non-zero of cPnts, vdPnts and dPnts is shown, in
			// that order. For example, with cPnts 0 and vdPnts 5 the row shows "5 Video". If all
			// of them are zero, the clicks row is hidden.
			if (!info.vPnts.equalsIgnoreCase("") && !info.vPnts.equalsIgnoreCase("0")) {
				holder.clicksCount.setText(info.vPnts);
			} else {

				if (info.cPnts != 0) {
					holder.clicksCount.setText("" + info.cPnts);
					holder.countLabel.setText("Catalogue");
				} else if (info.vdPnts != 0) {
					holder.clicksCount.setText("" + info.vdPnts);
					holder.countLabel.setText("Video");
				} else if (info.dPnts != 0) {
					holder.clicksCount.setText("" + info.dPnts);
					holder.countLabel.setText("Downloads");

				} else {
					holder.clicksLayout.setVisibility(View.GONE);
					holder.clicksIcon.setVisibility(View.GONE);
				}
			}

			// An online count overrides whichever count was chosen above and re-shows the clicks
			// views. It needs a non-zero count, a non-zero urlOpenType and a non-empty link.
			if (info.urlPoints != 0 && info.urlOpenType != 0 && !info.shopUrl.equalsIgnoreCase("")) {
				holder.clicksLayout.setVisibility(View.VISIBLE);
				holder.clicksIcon.setVisibility(View.VISIBLE);

				holder.clicksCount.setText("" + info.urlPoints);
				holder.countLabel.setText("Online");
			}

			// Walk-ins show only a count other than "" or "0", and otherwise the row and its icon
			// are hidden.
			if (!info.wPnts.equalsIgnoreCase("")
					&& !info.wPnts.equalsIgnoreCase("0")) {
				holder.walkInsText.setText(info.wPnts);
			} else {
				holder.walkInsLayout.setVisibility(View.GONE);
				holder.walkInsIcon.setVisibility(View.GONE);
			}

			if (!info.bPnts.equalsIgnoreCase("")
					&& !info.bPnts.equalsIgnoreCase("0")) {
				holder.purchasesText.setText(info.bPnts);
			} else {
				holder.purchasesLayout.setVisibility(View.GONE);
				holder.walkInsIcon.setVisibility(View.GONE);
			}

			// The scans count follows the same "" or "0" rule as walk-ins.
			if (!info.sPnts.equalsIgnoreCase("")
					&& !info.sPnts.equalsIgnoreCase("0")) {
				holder.scansCount.setText(info.sPnts);
			} else {
				holder.scansLayout.setVisibility(View.GONE);
				holder.scansIcon.setVisibility(View.GONE);
			}

			// The banner shows the pre-loading image until imgUrl loads.
			ImageLoader.loadImage(holder.shopImage, info.imgUrl,
					R.mipmap.pre_loading_banner,
					86400000L);

			// The marker shows if the title is in viewedIds or isSeen is 1. It was hidden at the
			// start of binding, so an earlier item's marker never carries over.
			if (viewedIds != null) {
				if (viewedIds.contains(info.title))
					holder.viewedIcon.setVisibility(View.VISIBLE);
			}

			if (info.isSeen == 1) {
				holder.viewedIcon.setVisibility(View.VISIBLE);
			}

			// An empty or "0" rating shows "N/A".
			if (!info.rating.equalsIgnoreCase("") && !info.rating.equalsIgnoreCase("0")) {
				holder.ratingText.setText(info.rating);
			} else {
				holder.ratingText.setText("N/A");
			}

			holder.storeName.setVisibility(View.GONE);
			if (!info.storeName.equalsIgnoreCase("")) {
				holder.storeName.setVisibility(View.VISIBLE);
				holder.storeName.setText(info.storeName);
			}

			// Listing type 3 shows subText in place of "area, city". The cuisines and types rows
			// are decided again below, so only the hidden distance row lasts from here.
			if (info.listingType == 3) {
				holder.distanceLayout.setVisibility(View.GONE);
				holder.cuisinesLayout.setVisibility(View.GONE);
				holder.typesLayout.setVisibility(View.GONE);

				holder.area.setText(info.subText);

			} else {

				holder.area.setText(info.area+", "+info.city);

				holder.cuisinesLayout.setVisibility(View.VISIBLE);
				holder.typesLayout.setVisibility(View.VISIBLE);
				holder.distanceLayout.setVisibility(View.VISIBLE);

			}

			ImageLoader.loadImage(holder.storeIcon, info.brandImgUrl, R.mipmap.pre_loading_list,
					86400000L);

			holder.typeLabel.setText("Type");
			// Business types 1 and 4 read "Category" and 3 reads "Services". Type 2 and any other
			// value keep "Type".
			if (info.bsnsType == 1 || info.bsnsType == 4) {
				holder.typeLabel.setText("Category");
			}else if (info.bsnsType == 3) {
				holder.typeLabel.setText("Services");
			}
			// Type 2 shows cusns in the cuisines row, and every other type shows it in the
			// sub-types row. Both rows are hidden first and one is shown again only when cusns is
			// non-empty.
			if (info.bsnsType == 2) {

				holder.subTypesLayout.setVisibility(View.GONE);
				holder.cuisinesLayout.setVisibility(View.GONE);

				if (!info.cusns.equalsIgnoreCase("")) {

					holder.cuisinesLayout.setVisibility(View.VISIBLE);
					String temps[] = info.cusns.split(",");
					// More than five comma-separated entries are cut to the first five. For
					// example, "a,b,c,d,e,f" becomes "a, b, c, d, e". Five or fewer entries show
					// the raw string unchanged.
					if (temps.length > 0 && temps.length > 4) {
						holder.cuisinesText.setText(temps[0] + ", "
								+ temps[1] + ", " + temps[2] + ", " + temps[3]
								+ ", " + temps[4]);
					} else
						holder.cuisinesText.setText(info.cusns);
				}
			} else {

				holder.cuisinesLayout.setVisibility(View.GONE);
				holder.subTypesLayout.setVisibility(View.GONE);

				if (!info.cusns.equalsIgnoreCase("")) {
					holder.subTypesLayout.setVisibility(View.VISIBLE);
					String temps[] = info.cusns.split(",");
					if (temps.length > 0 && temps.length > 4) {
						holder.subTypesText.setText(temps[0] + ", "
								+ temps[1] + ", " + temps[2] + ", " + temps[3]
								+ ", " + temps[4]);
					} else
						holder.subTypesText.setText(info.cusns);
				}
			}

			holder.typesLayout.setVisibility(View.GONE);

			if (!info.types.equalsIgnoreCase("")) {

				holder.typesLayout.setVisibility(View.VISIBLE);

				// Types are trimmed the same way, so six or more entries keep only the first five.
				String temps[] = info.types.split(",");

				if (temps.length > 0 && temps.length > 4) {
					holder.typesText.setText(temps[0] + ", "
							+ temps[1] + ", " + temps[2] + ", " + temps[3] + ", "
							+ temps[4]);
				} else {
					holder.typesText.setText(info.types);
				}
			}

             // With no saved location, parseDouble("") throws; the distance is then left blank
             // and the rest of the row is still bound.
			try {
             // The arguments are the saved latitude and longitude, then the item's lat and lng. A
             // non-numeric item coordinate also ends in the catch below.
             float distance = ApiHelper.getInstance().distanceMeters(Double.parseDouble(prefs.getString(PrefKeys.LATITUDE, "")),
                     Double.parseDouble(prefs.getString(PrefKeys.LONGITUDE, "")),
                    Double.parseDouble(info.lat),
                     Double.parseDouble(info.lng));

			// Distances of 1000 m or more show whole kilometres, truncated. For example, 2750 m
			// shows "2 kms".
			if (distance >= 1000) {
				holder.distanceText.setText((int) (distance / 1000) + " kms");
			} else {
				// A float's text carries a decimal point, as with 350.7, which is then shown as
				// the whole-metre value "350 mts".
				String dist = String.valueOf(distance);
				if (!dist.contains(".")) {
					holder.distanceText.setText(dist + " mts");
				} else {
					holder.distanceText.setText((int) distance + " mts");
				}
			}
			} catch (RuntimeException e) {
				holder.distanceText.setText("");
			}

			// Listeners are set on every bind, replacing the ones the recycled row held for its
			// earlier item.
			holder.mainBg.setOnClickListener(new TopPicClickListener(this, info));
			holder.cellLayout.setOnClickListener(new TopPicItemClickListener(this, info));

			holder.extraContainer.setOnClickListener(new AdClickListener(this));

			if (info.isGgl == 1) {
				holder.adContainer.setVisibility(View.VISIBLE);

                // A new AdView is built on each bind of a flagged item, with a 320 × 100 size and
                // the unit id from resources.
                AdView adView = new AdView(context);
                adView.setAdSize(new AdSize(320, 100));

                adView.setAdUnitId(context.getString(R.string.ad_unit_id1));
                // The callback is given the adapter and this row's position.
                AdListener adListener = new PositionCallback(this, position);
                adView.setAdListener(adListener);

                // Clearing the slot first keeps a recycled row from stacking an ad from an earlier
                // binding next to the new one.
                if (holder.adSlot.getChildCount() > 0) {
                    holder.adSlot.removeAllViews();
                }
                AdRequest.Builder builder = new AdRequest.Builder();
                // Requests from the device whose id is stored in resources are marked as test
                // requests.
                builder.addTestDevice(
                        context.getString(R.string.ad_testdevice_id));
                holder.adSlot.addView(adView);
                adView.loadAd(builder.build());

                // A zero gglWhams leaves the ad caption blank.
                if (info.gglWhams != 0) {
                    holder.adWhamsText.setText("Click for "
                            + info.gglWhams + " Whams");
                } else {
                    holder.adWhamsText.setText("");
                }

			} else {
				holder.adContainer.setVisibility(View.GONE);
			}
	
			
		} catch (Exception e) {
		}

		// Ask for the next page when the second-to-last item is bound.
		if (position == items.size() - 2) {
			// This call sits outside the try, so it runs even if binding failed. With a single
			// item, size − 2 is −1 and the call never happens. Rebinding that position, for
			// example after scrolling back, calls it again.
			pageListener.onItemsLoaded(items);

		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored because every row uses one layout. Inflating with a null parent
		// means the root's layout attributes are not resolved against the RecyclerView.
		rootView = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.list_home_new, null);
		return new ShopViewHolder(rootView);

	}

	/**
	 * This is an inner class, so each holder keeps a reference to its adapter. It looks up every
	 * view once per inflated row so that binding only sets values.
	 */
	class ShopViewHolder extends RecyclerView.ViewHolder {

		public ImageView shopImage;
		public RelativeLayout cellLayout, storeIconLayout;
		public TextView mainText, subText, offerText;
		public LinearLayout mainBg, adSlot, adContainer, subTypesLayout;
		public ImageView smallIcon, viewedIcon, storeIcon;
		public TextView adWhamsText, typeLabel, distanceText, ratingText;
		public TextView countLabel;
		public TextView storeName, area;
		public ImageView clicksIcon,walkInsIcon,scansIcon;
		public LinearLayout clicksLayout,walkInsLayout,purchasesLayout,scansLayout;
		public FrameLayout extraContainer;
		public TextView typesText, cuisinesText, purchasesText, subTypesText,clicksCount,scansCount;
		public TextView walkInsText;
		public LinearLayout cuisinesLayout, typesLayout, distanceLayout;

		public ShopViewHolder(View view) {
			super(view);
			// Each cast must match the element type in the row layout, or the holder's
			// construction throws ClassCastException.
			shopImage = (ImageView) view.findViewById(R.id.iv_shopimage);
			mainText = (TextView) view.findViewById(R.id.tv_maintext);
			subText = (TextView) view.findViewById(R.id.tv_subtext);
			offerText = (TextView) view.findViewById(R.id.tv_offertext);
			mainBg = (LinearLayout) view.findViewById(R.id.ll_mainbg);
			// Looked up but not used by this adapter.
			RelativeLayout smallBg = (RelativeLayout) view.findViewById(R.id.ll_smallbg);
			TextView scanText = (TextView) view.findViewById(R.id.tvscantext);
			LinearLayout loyaltyWhamsLayout = (LinearLayout) view.findViewById(R.id.llLoyaltyWhams);
			LinearLayout scanWhamsLayout = (LinearLayout) view.findViewById(R.id.llscanWhams);
			LinearLayout walkInWhamsLayout = (LinearLayout) view.findViewById(R.id.llwalkinWhams);
			TextView loyaltyText = (TextView) view.findViewById(R.id.tvLoyaltytext);
			smallIcon = (ImageView) view.findViewById(R.id.iv_smallicon);
			viewedIcon = (ImageView) view.findViewById(R.id.ivViewed);
			ImageView divider1 = (ImageView) view.findViewById(R.id.ivdivider1);
			ImageView divider2 = (ImageView) view.findViewById(R.id.ivdivider2);
			TextView totalPoints = (TextView) view.findViewById(R.id.tvTotalPoints);
			clicksIcon = (ImageView) view.findViewById(R.id.ivClicks);
			walkInsIcon = (ImageView) view.findViewById(R.id.ivWalkins);
			scansIcon = (ImageView) view.findViewById(R.id.ivScans);
			countLabel = (TextView) view.findViewById(R.id.tvClickText);
			adSlot = (LinearLayout) view.findViewById(R.id.llExpAd);
			adContainer = (LinearLayout) view.findViewById(R.id.llGglBg);
			adWhamsText = (TextView) view.findViewById(R.id.tvGglWhams);
			FrameLayout container = (FrameLayout) view.findViewById(R.id.container);
			FrameLayout container1 = (FrameLayout) view.findViewById(R.id.container1);
			extraContainer = (FrameLayout) view.findViewById(R.id.container2);
			WebView webView = (WebView) view.findViewById(R.id.webkit);
			storeIcon = (ImageView) view.findViewById(R.id.ivStoreicon);
			storeName = (TextView) view.findViewById(R.id.tvStoremaintext);
			area = (TextView) view.findViewById(R.id.tvArea);
			typesText = (TextView) view.findViewById(R.id.tvTypes);
			cuisinesText = (TextView) view.findViewById(R.id.tvCusines);
			subTypesText = (TextView) view.findViewById(R.id.tvSubTypes);
			clicksCount = (TextView) view.findViewById(R.id.tvClicks);
			walkInsText = (TextView) view.findViewById(R.id.tvWalkInsWhams);
			purchasesText = (TextView) view.findViewById(R.id.tvPurchases);
			scansCount = (TextView) view.findViewById(R.id.tvScans);
			typesLayout = (LinearLayout) view.findViewById(R.id.llResTypes);
			cuisinesLayout = (LinearLayout) view.findViewById(R.id.llResCusines);
			subTypesLayout = (LinearLayout) view.findViewById(R.id.llResSubTypes);
			distanceLayout = (LinearLayout) view.findViewById(R.id.llDistance);
			clicksLayout = (LinearLayout) view.findViewById(R.id.llClicks);
			walkInsLayout = (LinearLayout) view.findViewById(R.id.llWalkIns);
			purchasesLayout = (LinearLayout) view.findViewById(R.id.llPurchases);
			scansLayout = (LinearLayout) view.findViewById(R.id.llScans);
			
			typeLabel = (TextView) view.findViewById(R.id.tvTypeText);
			distanceText = (TextView) view.findViewById(R.id.tvDistance);
			ratingText = (TextView) view.findViewById(R.id.tvAvgRating);
			storeIconLayout = (RelativeLayout) view.findViewById(R.id.rlStoreIcon);
			// The cell layout receives the item click listener in onBindViewHolder.
			cellLayout = (RelativeLayout) view.findViewById(R.id.llRestaurantTotalCell);

		}

	}

}
