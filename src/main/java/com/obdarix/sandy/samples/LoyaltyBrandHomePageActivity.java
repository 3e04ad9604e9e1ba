/*
 * Shows one brand's loyalty page: title, brand image, point balance and a horizontal pager of gift
 * cards. The brand comes from the "object" intent extra when present. Otherwise getUserLoyalty is
 * sent with the stored user id, current location and the brandId of the "itemObj" extra, and the
 * WS_GET_USER_LOYALYY reply in onResultEvent fills the same views. A WS_USER_GCREDEEM reply stores
 * the new point total, marks the card at selectedIndex as purchased, redraws the pager and opens a
 * custom alert. Both alert tasks build their dialogs from custom_dialog on the UI thread.
 */
package com.obdarix.sandy.samples;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.alert.PrefStore;
import app.alert.RequestHolder;
import app.analytics.UiHelper;
import app.api.ApiRequests;
import app.api.ResponseListener;
import app.image.ImageLoader;
import app.listeners.AddAddressClickListener;
import app.listeners.AddTransactionLauncher;
import app.listeners.BaseActivity;
import app.listeners.ConfirmDialogClickListener;
import app.listeners.DismissDialogListener;
import app.listeners.GiftCardPurchaseClickListener;
import app.listeners.LoyaltyCloseListener;
import app.listeners.LoyaltyDismissListener;
import app.listeners.LoyaltyOpenListener;
import app.listeners.ShopButtonListener;
import app.model.BrandItem;
import app.model.GiftCard;
import app.model.Ad2;
import app.notify.LoyaltyHomeDialog;
import app.notify.PopupDialog;

import com.obdarix.sandy.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import app.util.NetworkUtils;

public class LoyaltyBrandHomePageActivity extends BaseActivity implements
		ResponseListener {
	private RelativeLayout rootLayout, backLayout;
	private LinearLayout transactionsLayout, buyOnlineLayout, uploadBillLayout;
	private ImageView brandImage;
	private TextView pointsText4, titleText, noDealsText;
	private ViewPager giftCardPager;
	private GiftCardPagerAdapter giftCardAdapter;
	/**
	 * Brand being shown; null until an intent extra or the loyalty reply supplies it, and the
	 * redeem reply writes into its giftCards list.
	 */
	private Ad2 brand;
	private ApiRequests apiClient;
	private PrefStore prefs;
	/**
	 * Position of the gift card being redeemed; starts at -1 and changes only through
	 * setSelectedIndex, so it must hold a valid position before a WS_USER_GCREDEEM reply arrives,
	 * since that reply indexes brand.giftCards with it.
	 */
	private int selectedIndex = -1;
	private LoyaltyHomeDialog alertDialog;
	/**
	 * Message text of the last successful redeem reply, read through getRedeemMessage; empty until
	 * one arrives.
	 */
	private String redeemMessage = "";
	/**
	 * Brand picked before this page, read from the "itemObj" extra; only its brandId is used, for
	 * the server request when no brand object was passed.
	 */
	private BrandItem selectedItem;
	/**
	 * Every brand from the loyalty reply, though only the first is shown.
	 */
	private ArrayList<Ad2> brands;

	@Override
	public void initViews() {
		// Header and footer of the base layout are hidden so the inflated page fills the middle
		// area it is added to at the end of this method.
		headerLayout.setVisibility(View.GONE);
		footerLayout.setVisibility(View.GONE);
		rootLayout = (RelativeLayout) layoutInflater.inflate(
				R.layout.activity_loyaltybrand_homepage, null);

		brandImage = (ImageView) rootLayout.findViewById(R.id.iv_BrandImage);
		pointsText4 = (TextView) rootLayout.findViewById(R.id.tv_Points);
		giftCardPager = (ViewPager) rootLayout.findViewById(R.id.vpGiftCards);
		backLayout = (RelativeLayout) rootLayout.findViewById(R.id.rlBack);
		RelativeLayout giftDealsLayout = (RelativeLayout) rootLayout
				.findViewById(R.id.rlGiftDeals);
		noDealsText = (TextView) rootLayout.findViewById(R.id.tvNoGiftCards);
		titleText = (TextView) rootLayout.findViewById(R.id.tvTitle);
		transactionsLayout = (LinearLayout) rootLayout
				.findViewById(R.id.llTransactions);
		buyOnlineLayout = (LinearLayout) rootLayout
				.findViewById(R.id.llBuyOnline);
		uploadBillLayout = (LinearLayout) rootLayout
				.findViewById(R.id.llUploadBill);

		prefs = new PrefStore(this);
		apiClient = new ApiRequests(this, this);

		try {
			// Screen density, later multiplied by 155 to size card images, so density 2.0 gives
			// 310 pixels; on failure zoom keeps its earlier value.
			zoom = getResources().getDisplayMetrics().density;
		} catch (Exception me) {
		}

		try {
			if (getIntent().hasExtra("itemObj")) {
				selectedItem = (BrandItem) getIntent().getExtras().get(
						"itemObj");
			}
			if (getIntent().hasExtra("object")) {
				brand = (Ad2) getIntent().getExtras().get("object");
				if (brand != null) {
					titleText.setText(brand.brandName + " Loyalty Program");
					ImageLoader.load(brandImage, brand.imgUrl,
							R.mipmap.pre_loading_banner, 86400000L);
					pointsText4.setText(brand.points + "\nPoints");
					// A null or empty card list shows the no-deals text instead of the pager, and
					// no adapter is created.
					if (brand.giftCards != null && brand.giftCards.size() > 0) {
						noDealsText.setVisibility(View.GONE);
						giftCardPager.setVisibility(View.VISIBLE);
						giftCardAdapter = new GiftCardPagerAdapter(this,
								brand.giftCards);
						giftCardPager.setAdapter(giftCardAdapter);
						giftCardPager.setOffscreenPageLimit(3);

						// Right padding of 40 with clipping turned off lets part of the next card
						// show beside the current one.
						giftCardPager.setClipToPadding(false);
						giftCardPager.setPadding(0, 0, 40, 0);
						// The limit becomes the card count, replacing the earlier 3, so every page
						// stays built; five cards give a limit of 5.
						giftCardPager.setOffscreenPageLimit(brand.giftCards
								.size());
					} else {
						noDealsText.setVisibility(View.VISIBLE);
						giftCardPager.setVisibility(View.GONE);
						noDealsText.setText("No Deals are available for your location");
					}
				}
			} else {
				// No brand was passed in, so load it from the server
				if (NetworkUtils.isNetworkAvailable(this)) {
					ApiRequests clientObj = new ApiRequests(this,
							LoyaltyBrandHomePageActivity.this);
					String userIdLoyalty = prefs.getString(
							PrefStore.userId, "");
					boolean callStatus = clientObj.getUserLoyalty(userIdLoyalty,
							"" + locationHelper.getLocation().latitude,
							"" + locationHelper.getLocation().longitude,
							selectedItem.brandId);
					// The loading indicator appears only when the request call reports it was
					// sent; the reply comes back through onResultEvent.
					if (callStatus) {
						showLoading("");
					}
				} else {
					showInternetError();
				}
			}
		} catch (Exception e) {
			// Any exception while reading extras or sending the request is printed and skipped, so
			// the click listeners below are still attached.
			e.printStackTrace();
		}
		
		transactionsLayout.setOnClickListener(new LoyaltyOpenListener(this));
		buyOnlineLayout.setOnClickListener(new ShopButtonListener(this));
		uploadBillLayout.setOnClickListener(new AddTransactionLauncher(this));
		backLayout.setOnClickListener(new LoyaltyCloseListener(this));
		UiHelper.addViewWithSize(-1, -1, middleLayout, rootLayout);

	}

	/**
	 * One page per gift card. The redeem button's text, color and clickability come from isSold,
	 * isPurchased and canRedeem.
	 */
	public class GiftCardPagerAdapter extends PagerAdapter {
		public final LoyaltyBrandHomePageActivity activity = LoyaltyBrandHomePageActivity.this;
		public Context context;
		private ArrayList<GiftCard> cards;
		LayoutInflater inflater;

		public GiftCardPagerAdapter(Context con, ArrayList<GiftCard> cards) {
			this.cards = cards;
			this.context = con;
		}

		@Override
		public int getCount() {
			// Needs a non-null list; initViews and the loyalty reply create the adapter only for a
			// non-empty one.
			return cards.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Page roots are cast to RelativeLayout here and in destroyItem, so
			// listitem_loyalty_cell must keep a RelativeLayout root.
			return (view == ((RelativeLayout) object));
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((RelativeLayout) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View cardView = inflater.inflate(R.layout.listitem_loyalty_cell,
					container, false);

			TextView titleText = (TextView) cardView
					.findViewById(R.id.tvTitle);
			TextView descriptionText = (TextView) cardView
					.findViewById(R.id.tvDescription);
			ImageView cardImage = (ImageView) cardView
					.findViewById(R.id.ivTrendImage);
			ImageView lockImage = (ImageView) cardView.findViewById(R.id.ivLock);
			TextView pointsText = (TextView) cardView
					.findViewById(R.id.tvPoints);
			TextView redeemnowText = (TextView) cardView
					.findViewById(R.id.tvRedeemText);
			RelativeLayout addLayout = (RelativeLayout) cardView
					.findViewById(R.id.llRedeem);
			LinearLayout detailsLayout = (LinearLayout) cardView
					.findViewById(R.id.llTopPicks);

			final GiftCard card = cards.get(position);
			// Card image height scales with density: 155 times zoom, which is 465 pixels at
			// density 3.0.
			cardImage.getLayoutParams().height = (int) (155 * zoom);
			ImageLoader.load(cardImage, card.imgUrl,
					R.mipmap.pre_loading_banner, 86400000L);
			titleText.setText(card.title);
			descriptionText.setText(card.description);
			pointsText.setText(" " + card.points + " Points");
			// Sold and purchased states both disable and grey the redeem area; the canRedeem check
			// below runs last and decides the final state.
			if(card.isSold==1){
				addLayout.setClickable(false);
				addLayout.setFocusable(false);
				addLayout.setEnabled(false);
				addLayout.setBackgroundColor(context.getResources().getColor(
						R.color.text_hint_color));
				redeemnowText.setText("Sold Out");
			}
			if (card.isPurchased == 1) {
				addLayout.setClickable(false);
				addLayout.setFocusable(false);
				addLayout.setEnabled(false);
				addLayout.setBackgroundColor(context.getResources().getColor(
						R.color.text_hint_color));
				redeemnowText.setText("Purchased");
			}

			// This branch always runs, so it overrides the text and enabled state set above:
			// canRedeem 1 gives an enabled "Redeem Now" even for a card with isSold 1, and
			// canRedeem 0 replaces "Sold Out" or "Purchased" with unlocksIn.
			if (card.canRedeem == 0) {
				lockImage.setVisibility(View.VISIBLE);
				addLayout.setClickable(false);
				addLayout.setFocusable(false);
				addLayout.setEnabled(false);
				addLayout.setBackgroundColor(context.getResources().getColor(
						R.color.text_hint_color));
				redeemnowText.setText(card.unlocksIn);
			} else {
				lockImage.setVisibility(View.GONE);
				addLayout.setClickable(true);
				addLayout.setFocusable(true);
				addLayout.setEnabled(true);
				addLayout.setBackgroundColor(context.getResources().getColor(
						R.color.default_circle_indicator_fill_color));
				redeemnowText.setText("Redeem Now");
			}
			// The listener receives the adapter, the card and its position.
			addLayout.setOnClickListener(new GiftCardPurchaseClickListener(this,
					card, position));
			((ViewPager) container).addView(cardView,
					new LinearLayout.LayoutParams(200, 550));
			return cardView;
		}

	}

	/**
	 * Arguments map by position: theme becomes the task's w and dimension its h, and cancelable is
	 * fixed to false; con must be a BaseActivity for the cast.
	 */
	public void showStandardAlert(Context con, String title, String message,
			String yesText, String noText, String windowTitle,
			int theme, int dimension) {
		((BaseActivity) con).runOnUiThread(new StandardAlertTask(con, title, message,
				yesText, noText, windowTitle, false, theme, dimension));
	}

	/**
	 * Builds and shows secondaryAlert from custom_dialog, wiring its buttons to
	 * ConfirmDialogClickListener and DismissDialogListener; showStandardAlert runs it on the UI
	 * thread.
	 */
	public class StandardAlertTask implements Runnable {
		public final LoyaltyBrandHomePageActivity activity = LoyaltyBrandHomePageActivity.this;
		String title, message, yesText, noText;
		boolean cancelable = false;
		int w, h;

		public StandardAlertTask(Context con, String title, String message,
				String yesText, String noText, String windowTitle,
				boolean cancelable, int w, int h) {
			this.title = title;
			this.message = message;
			this.yesText = yesText;
			this.noText = noText;
			this.cancelable = cancelable;
			this.w = w;
			this.h = h;
		}

		/**
		 * Static reads of the stored w and h for code that holds a task.
		 */
		public static int getWidth(StandardAlertTask task) {
			return task.w;
		}

		public static int getHeight(StandardAlertTask task) {
			return task.h;
		}

		public void run() {
			// A dialog already on screen is dismissed first, so only one secondaryAlert shows at a
			// time.
			if (secondaryAlert != null && secondaryAlert.isShowing()) {
				secondaryAlert.dismiss();
			}
			View customView = layoutInflater.inflate(
					R.layout.custom_dialog, null);
			// Width is the stored device width, 720 when none was stored; height wraps the
			// content.
			secondaryAlert = new PopupDialog(LoyaltyBrandHomePageActivity.this, customView, prefs.getInt(
					PrefStore.deviceWidth, 720), ViewGroup.LayoutParams.WRAP_CONTENT,
					false, Window.FEATURE_NO_TITLE);
			secondaryAlert.setCancelable(cancelable);

			TextView header = (TextView) customView
					.findViewById(R.id.tvAlertTitle);
			TextView messageTV = (TextView) customView
					.findViewById(R.id.tvAlertMessage);
			TextView okTV = (TextView) customView
					.findViewById(R.id.tvYesButton);
			TextView cancelTV = (TextView) customView
					.findViewById(R.id.tvNoButton);
			LinearLayout okLayout = (LinearLayout) customView
					.findViewById(R.id.llYesClick);
			LinearLayout cancelLayout = (LinearLayout) customView
					.findViewById(R.id.llNoClick);

			// An empty title leaves the header as laid out; title must not be null, since
			// equalsIgnoreCase is called on it.
			if (!title.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title,
						header);
			}

			UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message,
					messageTV);

			// A null or empty button text hides that button's whole click area.
			if (yesText != null && !yesText.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.yesText,
						okTV);
			} else {
				okLayout.setVisibility(View.GONE);
			}
			if (noText != null && !noText.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.noText,
						cancelTV);
			} else {
				cancelLayout.setVisibility(View.GONE);
			}
			// Both listeners receive this task rather than the dialog.
			okLayout.setOnClickListener(new ConfirmDialogClickListener(this));
			cancelLayout.setOnClickListener(new DismissDialogListener(this));
			// Errors while showing the dialog are ignored.
			try {
				if (!secondaryAlert.isShowing()) {
					((PopupDialog) secondaryAlert).showIfActive();
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void onResultEvent(RequestHolder resultObject) {
		// Each case hides its progress indicator even when the result is flagged.
		switch (resultObject.request) {
		case WS_USER_GCREDEEM: {
			if (!resultObject.flagged) {
				String jsonString = (String) resultObject.payload;
				try {
					JSONObject jsonObj = new JSONObject(jsonString);
					// The result type starts with a status code; error text follows the hyphen
					String result = jsonObj.getString("ResultType");
					// ResultType starting with $200 means success, $100 or $300 an error; any
					// other prefix shows nothing.
					if (result.startsWith("$200")) {
						String responseString = jsonObj
								.getString("Response");
						JSONObject dataObj = new JSONObject(responseString);
						int pointsObtained = dataObj.getInt("Points");
						// getInt throws JSONException if CanShare is missing or not a number,
						// which skips every update below.
						dataObj.getInt("CanShare");
						redeemMessage = dataObj.getString("Message");
						// Stored points are replaced by the server's total, which is then read
						// back for the inherited points text.
						prefs.putInt(PrefStore.whamPoints, pointsObtained);

						SharedPreferences settings = PreferenceManager
								.getDefaultSharedPreferences(this);
						String userName = settings.getString("USER_NAME",
								"");
						greetingText.setText("Hi " + userName + ", ");
						pointsText.setText("You Have "
								+ prefs.getInt(PrefStore.whamPoints, 0) + " ");

						// Marks the redeemed card so its page can redraw as purchased;
						// selectedIndex must hold that card's position.
						brand.giftCards.get(selectedIndex).isPurchased = 1;
						giftCardAdapter.notifyDataSetChanged();
						// Only the yes button shows, since the no text is empty; it is wired to
						// AddAddressClickListener.
						showCustomAlert(LoyaltyBrandHomePageActivity.this,
								"Redeemed Successful!",
								"Gift card successfully redeemed and saved in Redeemed cards section", "Enter Address",
								"", "1");

					} else if (result.startsWith("$100")) {
						String errorString = jsonObj
								.getString("ResultType");
						// Error text follows the first hyphen: "$100-Invalid card" gives "Invalid
						// card"; without a hyphen indexOf returns -1 and the whole ResultType is
						// shown.
						int index = errorString.indexOf("-");
						String message = errorString.substring(index + 1);
						showAlertDialog(this, "", message, "Ok", "",
								"MYBLIPS");
					} else if (result.startsWith("$300")) {
						String errorString = jsonObj
								.getString("ResultType");
						int index = errorString.indexOf("-");
						String message = errorString.substring(index + 1);
						showAlertDialog(this, "", message, "Ok", "",
								"MYBLIPS");
					}
				} catch (JSONException mlException) {
					mlException.printStackTrace();
				}
			}
			hideLoading();

			break;
		}

		case WS_GET_USER_LOYALYY: {
			if (!resultObject.flagged) {
				// Here the payload is already a parsed list, unlike the JSON string of the redeem
				// reply.
				brands = (ArrayList<Ad2>) resultObject.payload;
				if (brands != null && brands.size() > 0) {
					// The first brand replaces any brand taken from the intent, and the views are
					// filled as in initViews.
					brand = brands.get(0);
					if (brand != null) {
						titleText.setText(brand.brandName + " Loyalty Program");
						ImageLoader.load(brandImage, brand.imgUrl,
								R.mipmap.pre_loading_banner, 86400000L);
						pointsText4.setText(brand.points + "\nPoints");
						if ((brand.giftCards != null)
								&& (brand.giftCards.size() > 0)) {
							noDealsText.setVisibility(View.GONE);
							giftCardPager.setVisibility(View.VISIBLE);
							giftCardAdapter = new GiftCardPagerAdapter(this,
									brand.giftCards);
							giftCardPager.setAdapter(giftCardAdapter);
							giftCardPager.setOffscreenPageLimit(3);

							giftCardPager.setClipToPadding(false);
							giftCardPager.setPadding(0, 0, 40, 0);
							giftCardPager.setOffscreenPageLimit(brand.giftCards
									.size());
						} else {
							noDealsText.setVisibility(View.VISIBLE);
							giftCardPager.setVisibility(View.GONE);
							noDealsText.setText("No Deals are available for your location");
						}
					}

				}

			}
			hideAlert();
			break;
		}
		}
	}

	
	/**
	 * Runs a CustomAlertTask on the UI thread; the dialog it builds is never cancelable.
	 */
	public void showCustomAlert(Context con, String title, String message,
			String yesText, String noText, String windowTitle) {
		runOnUiThread(new CustomAlertTask(con, title, message, yesText,
				noText, windowTitle, false));
	}

	/**
	 * Works like StandardAlertTask but keeps its dialog in alertDialog as a LoyaltyHomeDialog and
	 * wires the buttons to AddAddressClickListener and LoyaltyDismissListener.
	 */
	public class CustomAlertTask implements Runnable {
		public final LoyaltyBrandHomePageActivity activity = LoyaltyBrandHomePageActivity.this;
		String title, message, yesText, noText;
		boolean cancelable = false;

		public CustomAlertTask(Context con, String title, String message,
				String yesText, String noText, String windowTitle,
				boolean cancelable) {
			this.title = title;
			this.message = message;
			this.yesText = yesText;
			this.noText = noText;
			this.cancelable = cancelable;
		}

		public void run() {
			// Any earlier alertDialog still showing is closed before a new one replaces it.
			if (alertDialog != null && alertDialog.isShowing()) {
				alertDialog.dismiss();
			}
			View customView = layoutInflater.inflate(
					R.layout.custom_dialog, null);
			alertDialog = new LoyaltyHomeDialog(LoyaltyBrandHomePageActivity.this, customView,
					prefs.getInt(PrefStore.deviceWidth, 720),
					ViewGroup.LayoutParams.WRAP_CONTENT, false, Window.FEATURE_NO_TITLE);
			alertDialog.setCancelable(cancelable);

			TextView header = (TextView) customView
					.findViewById(R.id.tvAlertTitle);
			TextView messageTV = (TextView) customView
					.findViewById(R.id.tvAlertMessage);
			TextView okTV = (TextView) customView
					.findViewById(R.id.tvYesButton);
			TextView cancelTV = (TextView) customView
					.findViewById(R.id.tvNoButton);
			LinearLayout okLayout = (LinearLayout) customView
					.findViewById(R.id.llYesClick);
			LinearLayout cancelLayout = (LinearLayout) customView
					.findViewById(R.id.llNoClick);

			// An empty title leaves the header as laid out; a null title would throw here.
			if (!title.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), title,
						header);
			}

			UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), message,
					messageTV);

			if (yesText != null && !yesText.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.yesText,
						okTV);
			} else {
				okLayout.setVisibility(View.GONE);
			}
			if (noText != null && !noText.equalsIgnoreCase("")) {
				UiHelper.setTextFromBuilder(UiHelper.newBuilder(""), this.noText,
						cancelTV);
			} else {
				cancelLayout.setVisibility(View.GONE);
			}
			okLayout.setOnClickListener(new AddAddressClickListener(this));
			cancelLayout.setOnClickListener(new LoyaltyDismissListener(this));
			// Errors while showing the dialog are ignored.
			try {
				if (!alertDialog.isShowing()) {
					alertDialog.showIfActive();
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Static accessors let other classes that hold this activity reach its private fields;
	 * setSelectedIndex is the only place selectedIndex changes.
	 */
	public static Ad2 getBrand(LoyaltyBrandHomePageActivity activity) {
		return activity.brand;
	}

	public static LoyaltyHomeDialog getAlertDialog(LoyaltyBrandHomePageActivity activity) {
		return activity.alertDialog;
	}

	public static int getSelectedIndex(LoyaltyBrandHomePageActivity activity) {
		return activity.selectedIndex;
	}

	public static void setSelectedIndex(LoyaltyBrandHomePageActivity activity, int index) {
		activity.selectedIndex = index;
	}

	public static String getRedeemMessage(LoyaltyBrandHomePageActivity activity) {
		return activity.redeemMessage;
	}

	public static ApiRequests getApiClient(LoyaltyBrandHomePageActivity activity) {
		return activity.apiClient;
	}

	public static PrefStore getPrefs(LoyaltyBrandHomePageActivity activity) {
		return activity.prefs;
	}

	 @Override
		public void onBackPressed() {
			super.onBackPressed();
		}
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				// The action bar home button behaves like the back key.
				onBackPressed();
				return true;
			default:
				return false;
			}
		}
}
