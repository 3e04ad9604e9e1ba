package app.api.response;

import java.util.ArrayList;

import app.model.StoreItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uses the same "ResultType" scheme as ReviewResponse, but only "$200" is acted on. Any other code
 * leaves stores null.
 */
public class StoreResponse extends StringResponse2 {
	public StoreResponse(String response) {
		super(response);
		// A reply of "0" is skipped without parsing, as is a null reply.
		if (response != null && !response.equals("0")) {
			try {
				json = new JSONObject(response);
				if (json.getString("ResultType").startsWith("$200")) {
					

					stores = new ArrayList<StoreItem>();
					String response1 = json.getString("Response");
					JSONArray jArray = new JSONArray(response1);
					for (int i = 0; i < jArray.length(); i++) {

						StoreItem store = new StoreItem();
						JSONObject jo_ = jArray.getJSONObject(i);

						// Retrieve JSON Objects
						store.storeId = jo_.getString("StoreId");
						store.storeName = jo_.getString("StoreName");
						store.brand = jo_.getString("Brand");
						store.brandImgUrl = jo_.getString("BrandImgUrl");
						store.storeImgUrl = jo_.getString("StoreImgUrl");
						store.address = jo_.getString("Address");
						store.lat = jo_.getString("Lat");
						store.lng = jo_.getString("Long");
						store.area = jo_.getString("Area");
						// City is read only so that a missing key aborts parsing. Its value is not
						// kept.
						jo_.getString("City");
						store.vPoints = jo_.getString("VPnts");
						store.dPoints = jo_.getInt("DPnts");
						store.wPoints = jo_.getString("WPnts");
						store.sPoints = jo_.getString("SPnts");
						store.bPoints = jo_.getString("BPnts");
						store.cPoints = jo_.getInt("CPnts");
						store.vdPoints = jo_.getInt("VdPnts");
						store.types = jo_.getString("Types");
						store.cusns = jo_.getString("Cusns");
						store.bsnsType = jo_.getInt("BsnsType");

						store.isStrUsr = jo_.getInt("IsStrUsr");
						store.canCheckin = jo_.getInt("CanChkn");
						store.alreadyCheckedIn = jo_.getInt("AlrdyChkn");

						// Both rating and ratingText come from "Rtng".
						store.rating = jo_.getString("Rtng");
						store.ratingText = jo_.getString("Rtng");
						store.urlOpenType = jo_.getInt("UrlOpenType");
						store.urlPoints = jo_.getInt("UrlPnts");

						stores.add(store);

					}

				} else if (json.getString("ResultType").startsWith("$100")) {
				} else if (json.getString("ResultType").startsWith("$300")) {
				}

			} catch (Exception e) {
				// Any failure, including a non-numeric getInt, ends parsing. stores then holds the
				// items read before the failure.
				e.printStackTrace();
			}
		}
	}

	public ArrayList<StoreItem> stores;
	public JSONObject json;
}
