/*
 * Builds Ad2 store records from a JSON reply after the StringResponse2 constructor has run on the
 * same text. A null reply or the literal "0" skips parsing and leaves both ads and json null. For
 * "$200", the "Response" string is parsed as a JSON array and each element is mapped field by
 * field onto a new Ad2.
 */
package app.api.response;

import java.util.ArrayList;

import app.model.Ad2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the same "ResultType" scheme as ReviewResponse, but only "$200" is acted on. Any other code
 * leaves ads null.
 */
public class StoreResponse extends StringResponse2 {
	public StoreResponse(String response) {
		super(response);
		if (response != null && !response.equals("0")) {
			try {
				json = new JSONObject(response);
				// A missing "ResultType" key throws here, before ads is created, so the catch
				// leaves ads null.
				if (json.getString("ResultType").startsWith("$200")) {
					

					ads = new ArrayList<Ad2>();
					String response1 = json.getString("Response");
					JSONArray jArray = new JSONArray(response1);
					// Keys map to differently named fields, for example "VPnts" to clicks, "WPnts"
					// to walkIns, "SPnts" to scans and "BPnts" to purchases.
					for (int i = 0; i < jArray.length(); i++) {

						Ad2 store = new Ad2();
						JSONObject jo_ = jArray.getJSONObject(i);

						// Retrieve JSON Objects
						store.storeId = jo_.getString("StoreId");
						store.storeName = jo_.getString("StoreName");
						store.brandName = jo_.getString("Brand");
						store.iconUrl = jo_.getString("BrandImgUrl");
						store.bannerUrl = jo_.getString("StoreImgUrl");
						store.address = jo_.getString("Address");
						store.latitude = jo_.getString("Lat");
						store.longitude = jo_.getString("Long");
						store.area = jo_.getString("Area");
						// Read only, so a reply without "City" still fails.
						jo_.getString("City");
						store.clicks = jo_.getString("VPnts");
						store.dPoints = jo_.getInt("DPnts");
						store.walkIns = jo_.getString("WPnts");
						store.scans = jo_.getString("SPnts");
						store.purchases = jo_.getString("BPnts");
						store.cPoints = jo_.getInt("CPnts");
						store.vdPoints = jo_.getInt("VdPnts");
						store.types = jo_.getString("Types");
						store.subTypes = jo_.getString("Cusns");
						store.type = jo_.getInt("BsnsType");

						// These three flags are read as ints, so a boolean or text value throws
						// and ends parsing.
						store.storeMatched = jo_.getInt("IsStrUsr");
						store.canCheckIn = jo_.getInt("CanChkn");
						store.checkedIn = jo_.getInt("AlrdyChkn");

						store.rating = jo_.getString("Rtng");
						store.onlineFlag = jo_.getInt("UrlOpenType");
						store.onlineClicks = jo_.getInt("UrlPnts");

						ads.add(store);

					}

				} else if (json.getString("ResultType").startsWith("$100")) {
				} else if (json.getString("ResultType").startsWith("$300")) {
				}

			} catch (Exception e) {
				// Any failure, including a non-numeric getInt, ends parsing. ads is then emptied,
				// not nulled: NearestStoresTask stores it in AppGlobals.selectedItems.
				if (ads != null)
					ads.clear();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null unless the "$200" branch was reached; empty rather than null after a parse failure
	 * inside it.
	 */
	public ArrayList<Ad2> ads;
	public JSONObject json;
}
