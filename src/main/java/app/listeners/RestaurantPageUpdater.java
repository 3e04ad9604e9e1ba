/*
 * Fills a restaurant store page from the store details the page holds, then hides the loading
 * indicator. Every value is read through static accessors on the page class. Sections are shown or
 * hidden by whether their fields are empty or "0", and adapters are built for deals, reviews and
 * types. It also works out the distance from the current location. It may start a background
 * refresh thread or request the user's ad limit. It changes views directly, so it has to run on
 * the UI thread.
 */
package app.listeners;

import android.text.format.DateUtils;
import android.view.View;

import app.alert.PrefStore;
import app.geo.ApiHelper;
import app.image.ImageLoader;
import app.location.LocationTracker;
import app.notify.AppGlobals;
import com.obdarix.sandy.R;
import com.obdarix.sandy.samples.RestaurantHomePage1;

public class RestaurantPageUpdater implements Runnable  {

	/**
	 * The page whose store details are read and whose views are written on each run.
	 */
	public final RestaurantHomePage1 page;



	public RestaurantPageUpdater(RestaurantHomePage1 homePage1) {

		this.page = homePage1;

	}

	@Override
	public void run() {


		// The content is made visible before any field is filled, and the no-info text is hidden.
		RestaurantHomePage1.getScrollView(page).setVisibility(View.VISIBLE);
		RestaurantHomePage1.getNoInfoText(page).setVisibility(View.GONE);
		// The split does no trimming, so "Cafe, Bar" gives "Cafe" and " Bar".
		RestaurantHomePage1.setTypes(page, RestaurantHomePage1.getStoreDetails(page).types.split(","));
		RestaurantHomePage1.setPhoneNumber(page, RestaurantHomePage1.getStoreDetails(page).phoneNum);
		RestaurantHomePage1.getAddressText(page).setText(RestaurantHomePage1.getStoreDetails(page).address);
		RestaurantHomePage1.getTitleText(page).setText(RestaurantHomePage1.getStoreDetails(page).title);
		RestaurantHomePage1.getCheckOutText(page).setText(RestaurantHomePage1.getStoreDetails(page).checkOut);
		// The ad layout starts hidden; the adId check further down is the only place that shows it
		// again.
		RestaurantHomePage1.getAdLayout(page).setVisibility(View.GONE);
		// When the store offers a download and the user is not marked as having it, installation
		// is checked. An installed package gets the "App Installed" label and a background
		// refresh, and the layout's visibility is left as it was. A missing package shows the
		// layout with "Download Now".
		if (RestaurantHomePage1.getStoreDetails(page).isDwld == 1 && RestaurantHomePage1.getStoreDetails(page).isUsrDwld != 1) {
			if (RestaurantHomePage1.isPackageInstalled(page, RestaurantHomePage1.getStoreDetails(page).dwldPkg)) {
				RestaurantHomePage1.getDownloadText(page).setText("App Installed");
				// The refresh gets this updater and runs on its own thread, away from the UI
				// thread.
				Thread thread11 = new Thread(new RestaurantRefreshRunnable(this));
				thread11.start();
			} else {
				RestaurantHomePage1.getDownloadLayout(page).setVisibility(View.VISIBLE);
				RestaurantHomePage1.getDownloadText(page).setText("Download Now");
			}
		} else {
			// isUsrDwld is already 1, so the layout is shown with the installed label.
			if (RestaurantHomePage1.getStoreDetails(page).isDwld == 1) {
				RestaurantHomePage1.getDownloadLayout(page).setVisibility(View.VISIBLE);
				RestaurantHomePage1.getDownloadText(page).setText("App Installed");
			}
		}

		// && binds tighter than ||, so each field's two checks form one group. The icon shows at
		// once for isSeen 1. Otherwise the adId lookup runs when any of vPnts, cPnts or vdPnts has
		// a value other than "" or "0". It also runs when the online offer has nonzero urlPoints
		// and urlOpenType plus a shopUrl.
		if (RestaurantHomePage1.getStoreDetails(page).isSeen == 1) {
			RestaurantHomePage1.getWhamsIcon(page).setVisibility(View.VISIBLE);
		} else if (!RestaurantHomePage1.getStoreDetails(page).vPnts.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).vPnts.equalsIgnoreCase("0")
				|| !RestaurantHomePage1.getStoreDetails(page).cPnts.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).cPnts.equalsIgnoreCase("0")
				|| !RestaurantHomePage1.getStoreDetails(page).vdPnts.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).vdPnts.equalsIgnoreCase("0")
				|| RestaurantHomePage1.getStoreDetails(page).urlPoints != 0 && RestaurantHomePage1.getStoreDetails(page).urlOpenType != 0 && !RestaurantHomePage1.getStoreDetails(page).shopUrl.equalsIgnoreCase("")) {
			// Set when adId matches an entry in AppGlobals.itemNames, ignoring case; the loop
			// stops at the first match.
			boolean exists = false;

			for (int i = 0; i < AppGlobals.itemNames.size(); i++) {
				if (AppGlobals.itemNames.get(i).equalsIgnoreCase(RestaurantHomePage1.getStoreDetails(page).adId)) {
					RestaurantHomePage1.getWhamsIcon(page).setVisibility(View.VISIBLE);
					exists = true;
					break;
				}
			}

			if (!exists) {
				// With no match, the store presenter is asked for the ad limit of the saved user
				// id, or of "" if none is saved.
				RestaurantHomePage1.getStorePresenter(page).getUserAdLimit(RestaurantHomePage1.getPrefs(page).getString(PrefStore.userId, ""));
			}

		}

		// The ad block needs an adId that is neither "" nor "0"; its title repeats the store
		// title.
		if (!RestaurantHomePage1.getStoreDetails(page).adId.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).adId.equalsIgnoreCase("0")) {

			RestaurantHomePage1.getAdLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getShopTitle(page).setText(RestaurantHomePage1.getStoreDetails(page).title);
			RestaurantHomePage1.getShopDesc(page).setText(RestaurantHomePage1.getStoreDetails(page).adText);
		}


		// A rating of "0" shows "N/A", the same as a missing rating.
		if (!RestaurantHomePage1.getStoreDetails(page).rating.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).rating.equalsIgnoreCase("0")) {
			RestaurantHomePage1.getRatingText(page).setText(RestaurantHomePage1.getStoreDetails(page).rating);
		} else {
			RestaurantHomePage1.getRatingText(page).setText("N/A");
		}


		if (!RestaurantHomePage1.getStoreDetails(page).usrStrPics.isEmpty()) {
			// The store picture block below calls loadStoreImages again with the cards list unless
			// strPics and adImgUrl are both empty.
			RestaurantHomePage1.loadStoreImages(page, RestaurantHomePage1.getStoreDetails(page).usrStrPics);
		}

		// All icons and the total layout are reset to hidden, so each points block below starts
		// from a known state. The total layout comes back if any block has points.
		RestaurantHomePage1.getWalkinsIcon(page).setVisibility(View.GONE);
		RestaurantHomePage1.getClicksIcon(page).setVisibility(View.GONE);
		RestaurantHomePage1.getPurchasesIcon(page).setVisibility(View.GONE);
		RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.GONE);
		RestaurantHomePage1.getWalkinsLayout(page).setVisibility(View.VISIBLE);

		if (!RestaurantHomePage1.getStoreDetails(page).wPnts.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).wPnts.equalsIgnoreCase("0")) {
			RestaurantHomePage1.getWalkinsIcon(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.VISIBLE);
			// Concatenating with "" turns the points value into the label text.
			RestaurantHomePage1.getWalkinsText(page).setText("" + RestaurantHomePage1.getStoreDetails(page).wPnts);
		} else {
			RestaurantHomePage1.getWalkinsLayout(page).setVisibility(View.GONE);
		}

		RestaurantHomePage1.getPurchasesLayout(page).setVisibility(View.VISIBLE);

		// Icons follow the code's own pairing: an empty bPnts hides the walk-ins icon, even after
		// wPnts has shown it.
		if (!RestaurantHomePage1.getStoreDetails(page).bPnts.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).bPnts.equalsIgnoreCase("0")) {
			RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getPurchasesText(page).setText("" + RestaurantHomePage1.getStoreDetails(page).bPnts);
		} else {
			RestaurantHomePage1.getPurchasesLayout(page).setVisibility(View.GONE);
			RestaurantHomePage1.getWalkinsIcon(page).setVisibility(View.GONE);
		}

		RestaurantHomePage1.getScansLayout(page).setVisibility(View.VISIBLE);

		// The purchases icon is driven by sPnts here and hidden when sPnts is empty.
		if (!RestaurantHomePage1.getStoreDetails(page).sPnts.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).sPnts.equalsIgnoreCase("0")) {
			RestaurantHomePage1.getPurchasesIcon(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getScansText(page).setText("" + RestaurantHomePage1.getStoreDetails(page).sPnts);
		} else {
			RestaurantHomePage1.getScansLayout(page).setVisibility(View.GONE);
			RestaurantHomePage1.getPurchasesIcon(page).setVisibility(View.GONE);
		}

		RestaurantHomePage1.getClicksLayout(page).setVisibility(View.VISIBLE);

		// The first of vPnts, cPnts, vdPnts and dPnts that is neither "" nor "0" fills the clicks
		// block. For example, vPnts "0" and cPnts "15" give "15" with the label "Catalogue". The
		// vPnts case leaves the label unchanged. If none has a value, the layout is hidden.
		if (!RestaurantHomePage1.getStoreDetails(page).vPnts.equalsIgnoreCase("") &&
				!RestaurantHomePage1.getStoreDetails(page).vPnts.equalsIgnoreCase("0")) {
			RestaurantHomePage1.getClicksIcon(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getClicksText(page).setText("" + RestaurantHomePage1.getStoreDetails(page).vPnts);
		} else  if (!RestaurantHomePage1.getStoreDetails(page).cPnts.equalsIgnoreCase("") &&
				!RestaurantHomePage1.getStoreDetails(page).cPnts.equalsIgnoreCase("0")) {
			RestaurantHomePage1.getClicksIcon(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getClicksText(page).setText("" + RestaurantHomePage1.getStoreDetails(page).cPnts);
			RestaurantHomePage1.getClickLabel(page).setText("Catalogue");
		} else  if (!RestaurantHomePage1.getStoreDetails(page).vdPnts.equalsIgnoreCase("") &&
				!RestaurantHomePage1.getStoreDetails(page).vdPnts.equalsIgnoreCase("0")) {
			RestaurantHomePage1.getClicksIcon(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getClicksText(page).setText("" + RestaurantHomePage1.getStoreDetails(page).vdPnts);
			RestaurantHomePage1.getClickLabel(page).setText("Video");
		} else  if (!RestaurantHomePage1.getStoreDetails(page).dPnts.equalsIgnoreCase("") &&
				!RestaurantHomePage1.getStoreDetails(page).dPnts.equalsIgnoreCase("0")) {
			RestaurantHomePage1.getClicksIcon(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getClicksText(page).setText("" + RestaurantHomePage1.getStoreDetails(page).dPnts);
			RestaurantHomePage1.getClickLabel(page).setText("Downloads");
		} else {
			RestaurantHomePage1.getClicksLayout(page).setVisibility(View.GONE);
		}

		// The online offer needs nonzero urlOpenType and urlPoints plus a shopUrl. It overrides
		// the chain above: the clicks layout is shown even if that chain hid it, with urlPoints
		// under "Online".
		if (RestaurantHomePage1.getStoreDetails(page).urlOpenType != 0 && !RestaurantHomePage1.getStoreDetails(page).shopUrl.equalsIgnoreCase("") && RestaurantHomePage1.getStoreDetails(page).urlPoints != 0) {
			RestaurantHomePage1.getClicksLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getClicksIcon(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getTotalWhamsLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getClicksText(page).setText("" + RestaurantHomePage1.getStoreDetails(page).urlPoints);
			RestaurantHomePage1.getClickLabel(page).setText("Online");
		}

		// A new tracker is created on each run and stored on the page; the distance block reads
		// its current location right away.
		page.locationHelper = new LocationTracker(page);

		// the store's coordinates may be missing
		if (!RestaurantHomePage1.getStoreDetails(page).lat.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).lng.equalsIgnoreCase("")) {
			// The branches below treat the result as metres. Double.parseDouble throws
			// NumberFormatException for non-numeric lat or lng; the guard only excludes empty
			// strings.
			float dis = ApiHelper.getInstance().distanceMeters(page.locationHelper.getCurrentLocation().latitude, page.locationHelper.getCurrentLocation().longitude,
					Double.parseDouble(RestaurantHomePage1.getStoreDetails(page).lat), Double.parseDouble(RestaurantHomePage1.getStoreDetails(page).lng));

			// From 1000 m the distance is truncated to whole km, for example 1999.5 gives "1 kms".
			// Below that, metres are truncated, for example 450.7 gives "450 mts".
			if (dis >= 1000) {
				int dist = (int) (dis / 1000f);
				RestaurantHomePage1.getDistanceText(page).setText(dist + " kms");
			} else {
				String distance = String.valueOf(dis);
				// String.valueOf on a float such as 450.7f gives "450.7", and 450f gives "450.0",
				// so ordinary values take the cast branch. Only text without a dot, such as "NaN",
				// is shown as is.
				if (!distance.contains(".")) {
					RestaurantHomePage1.getDistanceText(page).setText(distance + " mts");
				} else {
					RestaurantHomePage1.getDistanceText(page).setText((int) (dis) + " mts");
				}
			}
		}

		// The logo loads with a placeholder image, and DateUtils.DAY_IN_MILLIS is passed, which is
		// one day in milliseconds.
		ImageLoader.loadImage(RestaurantHomePage1.getLogoView(page), RestaurantHomePage1.getStoreDetails(page).brandImgUrl, R.mipmap.pre_loading_list, DateUtils.DAY_IN_MILLIS);

		if (!RestaurantHomePage1.getStoreDetails(page).lat.equalsIgnoreCase("") && !RestaurantHomePage1.getStoreDetails(page).lng.equalsIgnoreCase("")) {
			// The parsed coordinates are stored on the page under the same empty check as the
			// distance block.
			RestaurantHomePage1.setLatitude(page, Double.parseDouble(RestaurantHomePage1.getStoreDetails(page).lat));
			RestaurantHomePage1.setLongitude(page, Double.parseDouble(RestaurantHomePage1.getStoreDetails(page).lng));

		}

		// pagerGiftCards is a static field on the page class, so every page instance shares it. A
		// null or empty deals list hides it and shows the empty text instead.
		if (RestaurantHomePage1.getStoreDetails(page).deals != null && RestaurantHomePage1.getStoreDetails(page).deals.size() > 0) {
			RestaurantHomePage1.pagerGiftCards.setVisibility(View.VISIBLE);
			RestaurantHomePage1.getEmptyText(page).setVisibility(View.GONE);
			RestaurantHomePage1.pagerGiftCards.setAdapter(page.new DealPagerAdapter(page, RestaurantHomePage1.getStoreDetails(page).deals));
			RestaurantHomePage1.getGiftCardDots(page).setViewPager(RestaurantHomePage1.pagerGiftCards);
			if (RestaurantHomePage1.getStoreDetails(page).deals.size() == 1) {
				// setPadding takes pixels; a single deal gets 15 on the left and 25 on the right.
				RestaurantHomePage1.pagerGiftCards.setPadding(15, 0, 25, 0);

			}
		} else {
			RestaurantHomePage1.pagerGiftCards.setVisibility(View.GONE);
			RestaurantHomePage1.getEmptyText(page).setVisibility(View.VISIBLE);

		}

		// The count is joined to a fixed suffix, so 3 gives "3 Reviews" and 1 gives "1 Reviews".
		RestaurantHomePage1.getReviewsCountText(page).setText(RestaurantHomePage1.getStoreDetails(page).rvwsCount + " Reviews");

		// Reviews follow the deals pattern: when the list is null or empty, the pager, dots and
		// list layout are hidden and the no-reviews text is shown.
		if (RestaurantHomePage1.getStoreDetails(page).reviews != null && RestaurantHomePage1.getStoreDetails(page).reviews.size() > 0) {
			RestaurantHomePage1.getReviewDots(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getReviewsListLayout(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.pagerReviews.setVisibility(View.VISIBLE);
			RestaurantHomePage1.getNoReviewsText(page).setVisibility(View.GONE);

			RestaurantHomePage1.pagerReviews.setAdapter(page.new ReviewPagerAdapter(page, RestaurantHomePage1.getStoreDetails(page).reviews));
			RestaurantHomePage1.getReviewDots(page).setViewPager(RestaurantHomePage1.pagerReviews);
		} else {
			RestaurantHomePage1.pagerReviews.setVisibility(View.GONE);
			RestaurantHomePage1.getNoReviewsText(page).setVisibility(View.VISIBLE);
			RestaurantHomePage1.getReviewDots(page).setVisibility(View.GONE);
			RestaurantHomePage1.getReviewsListLayout(page).setVisibility(View.GONE);
		}

		// A fresh TypesAdapter is set on every run.
		RestaurantHomePage1.getTypesList(page).setAdapter(page.new TypesAdapter());

		// Items go into the page's existing cards list. A non-empty adImgUrl is then inserted at
		// index 0, so for strPics [a, b] and ad image x an empty list becomes [x, a, b].
		if (RestaurantHomePage1.getStoreDetails(page).strPics != null && RestaurantHomePage1.getStoreDetails(page).strPics.size() > 0) {
			RestaurantHomePage1.getCardsList(page).addAll(RestaurantHomePage1.getStoreDetails(page).strPics);
			if (!RestaurantHomePage1.getStoreDetails(page).adImgUrl.equalsIgnoreCase(""))
				RestaurantHomePage1.getCardsList(page).add(0, RestaurantHomePage1.getStoreDetails(page).adImgUrl);
			RestaurantHomePage1.getNoImagesText(page).setVisibility(View.GONE);
			RestaurantHomePage1.loadStoreImages(page, RestaurantHomePage1.getCardsList(page));

		} else if (RestaurantHomePage1.getStoreDetails(page).adImgUrl.equalsIgnoreCase("")) {
			RestaurantHomePage1.getBannerPager(page).setVisibility(View.GONE);
			RestaurantHomePage1.getNoImagesText(page).setVisibility(View.VISIBLE);
		} else {
			RestaurantHomePage1.getCardsList(page).add(0, RestaurantHomePage1.getStoreDetails(page).adImgUrl);
			RestaurantHomePage1.getNoImagesText(page).setVisibility(View.GONE);
			RestaurantHomePage1.loadStoreImages(page, RestaurantHomePage1.getCardsList(page));

		}

		if (!RestaurantHomePage1.getStoreDetails(page).catalogUrl.equalsIgnoreCase("")) {
			RestaurantHomePage1.getCatalogLayout(page).setVisibility(View.VISIBLE);
			// ".pdf" anywhere in the URL picks the catalogue label; any other non-empty URL is
			// labelled as video.
			if (RestaurantHomePage1.getStoreDetails(page).catalogUrl.contains(".pdf")) {
				RestaurantHomePage1.getCatalogText(page).setText("Check out our Catalogue");
			} else {
				RestaurantHomePage1.getCatalogText(page).setText("Check out our Video");
			}
		} else {
			RestaurantHomePage1.getCatalogLayout(page).setVisibility(View.GONE);
		}

		// The if branch is empty, so the checkout layout keeps its visibility when checkOut
		// contains "Menu" (case-sensitive) or a checkOutUrl exists. Otherwise it is hidden.
		if (RestaurantHomePage1.getStoreDetails(page).checkOut.contains("Menu") || !RestaurantHomePage1.getStoreDetails(page).checkOutUrl.equalsIgnoreCase("")) {
		} else {
			RestaurantHomePage1.getCheckOutLayout(page).setVisibility(View.GONE);
		}

		// A check-in popup appears only when the page's whams value is non-null and neither "" nor
		// "0"; that value is both passed in and quoted in the message.
		if (RestaurantHomePage1.getWhams(page) != null && !RestaurantHomePage1.getWhams(page).equalsIgnoreCase("") && !RestaurantHomePage1.getWhams(page).equalsIgnoreCase("0")) {
			page.showWhamsPopup(RestaurantHomePage1.getStoreDetails(page).storeId, RestaurantHomePage1.getWhams(page), 0, "Geo", "Here we go!", "You\u2019ve earned " + RestaurantHomePage1.getWhams(page) + " Wham!s for \nCheck-in.");
		}

		if (RestaurantHomePage1.getStoreDetails(page).tnc != null && !RestaurantHomePage1.getStoreDetails(page).tnc.equalsIgnoreCase("")) {
			RestaurantHomePage1.getTermsLayout(page).setVisibility(View.VISIBLE);
			// The stored tnc is rewritten in place, and only its first "<p>" gets the centre
			// alignment.
			RestaurantHomePage1.getStoreDetails(page).tnc = RestaurantHomePage1.getStoreDetails(page).tnc.replaceFirst("<p>", "<p align=\"center\">");
			String unencodedHtml =
					"<html>"
							+ "<head><style>@font-face {font-family: 'Gotham';src: url('file:///android_asset/Gotham-Light.otf');}body {font-family: 'Gotham';font-size: 10pt;background-color:#EBEBEB}</style></head>"
							+ "<body style=\"font-family: Gotham\">" + RestaurantHomePage1.getStoreDetails(page).tnc
							+ "</body></html>";
			// The wrapped HTML loads with "utf-8" encoding and an empty history URL.
			RestaurantHomePage1.getDescriptionWebView(page).loadDataWithBaseURL("http://nada", unencodedHtml, "text/html", "utf-8", "");
		} else {
			RestaurantHomePage1.getTermsLayout(page).setVisibility(View.GONE);
		}

		RestaurantHomePage1.getWebsiteLayout(page).setVisibility(View.GONE);
		// Unlike the online points block, the website link needs no urlPoints, only a nonzero
		// urlOpenType and a shopUrl.
		if (RestaurantHomePage1.getStoreDetails(page).urlOpenType != 0 && !RestaurantHomePage1.getStoreDetails(page).shopUrl.equalsIgnoreCase("")) {
			RestaurantHomePage1.getWebsiteLayout(page).setVisibility(View.VISIBLE);

		}

		// Loading is hidden last, after every section has been filled.
		page.hideLoading();

	}
}
