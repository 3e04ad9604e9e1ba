/*
 * Reads the stream with readStream and parses the same "$200" envelope as the ad-list parser, but
 * maps a smaller field set onto Ad2 and Store. The "Response" string is parsed as an array, and
 * each element builds a fresh Ad2 stored in ad. getResult returns that ad, and getResultCode
 * reports 1 exactly when ad is non-null.
 */
package app.api.response;

import java.io.InputStream;

import app.model.Ad2;
import app.model.Store;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsResponse5 extends ResponseParser {
	public Ad2 ad;
	public JSONObject json;

	public AdsResponse5(InputStream inputStream) {
		String text = readStream(inputStream);
		try {
			json = new JSONObject(text);
			if (json.getString("ResultType").startsWith("$200")) {
				
				text = json.getString("Response");
				JSONArray jArray = new JSONArray(text);
				
				// Each pass replaces ad, so getResult returns only the last element's Ad2.
				for (int i = 0; i < jArray.length(); i++) {

					ad = new Ad2();
					JSONObject jsonObject2 = jArray.getJSONObject(i);
					ad.adId = jsonObject2.getString("AdId");
					ad.title = jsonObject2.getString("Title");
					ad.adText = jsonObject2.getString("AdText");
					ad.imgTypeId = jsonObject2.getString("ImgTypeId");
					ad.imgUrl = jsonObject2.getString("ImgUrl");
					ad.rank = jsonObject2.getString("Rank");
					ad.storeImgUrl = jsonObject2.getString("StoreImgUrl");
					ad.validFrom = jsonObject2.getString("ValidFrom");
					ad.validTo =jsonObject2.getString("ValidTo");
					ad.tnc = jsonObject2.getString("TNC");
					ad.catImgUrl1 = jsonObject2.getString("CatImgUrl1");
					ad.catImgUrl2 = jsonObject2.getString("CatImgUrl2");
					// Optional keys from CatalogUrl to VendorImgUrl leave the field unchanged when
					// absent, with no "0" default as in the list parser.
					if (jsonObject2.has("CatalogUrl")) {
						ad.catalogUrl = jsonObject2.getString("CatalogUrl");
					}
					if (jsonObject2.has("Points")) {
						ad.points = jsonObject2.getString("Points");
					}
					if (jsonObject2.has("PurchasePoints")) {
						ad.purchasePoints = jsonObject2.getString("PurchasePoints");
					}
					if (jsonObject2.has("ScanPoints")) {
						ad.scanPoints = jsonObject2.getString("ScanPoints");
					}
					
					if (jsonObject2.has("Likes")) {
						ad.likes = jsonObject2.getString("Likes");
					}
					
					if(jsonObject2.has("VendorImgUrl")) {
						ad.vendorImgUrl = jsonObject2.getString("VendorImgUrl");
					}
					
					JSONArray usersArray = jsonObject2.getJSONArray("Stores");
					for (int j = 0; j < usersArray.length(); j++) {

						JSONObject sjson = usersArray.getJSONObject(j);
						Store sUser = new Store();
						sUser.id = sjson.getInt("Id");
						sUser.name = sjson.getString("Name");
						sUser.address = sjson.getString("Address");
						sUser.lat = sjson.getString("Lat");
						sUser.longitude = sjson.getString("Long");
						
						// StoreShoppingUrl is required here, so a store without it throws and
						// leaves ad partly filled.
						sUser.storeShoppingUrl = sjson.getString("StoreShoppingUrl");
						ad.stores.add(sUser);
					}
					
				}
			} else if (json.getString("ResultType").startsWith("$100")) {
				

			} else if (json.getString("ResultType").startsWith("$300")) {


			}

		} catch (Exception e) {
			// The exception is only printed, so ad may be non-null yet incomplete, and
			// getResultCode still returns 1 for it.
			e.printStackTrace();
		}

	}

	@Override
	public Object getResult() {
		return ad;
	}

	@Override
	public Object getResultType() {
		// No result type is tracked, so every response yields null here.
		return null;
	}

	@Override
	public int getResultCode() {
		return ad != null ? 1 : 0;
		
	}
}
