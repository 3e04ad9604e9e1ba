/*
 * Reads an ad-list reply from a stream and turns it into Ad2 objects. The prefix of ResultType
 * picks the path. "$200" parses the Response field as a JSON array of ads. "$100" and "$300" keep
 * only the text after the first dash, in message. Each ad is parsed in its own try, so one bad
 * entry drops only that ad. The getters then report the list, whether it was built, and the
 * message.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Ad2;
import app.model.Store;

public class AdsResponse2 extends ResponseParser {

	/**
	 * Stays "" unless a $100 or $300 reply sets it, so getResultType returns "" rather than null
	 * after a success.
	 */
	public String message = "";
	/**
	 * Null unless the reply was "$200". It can be empty when every ad was skipped.
	 */
	public ArrayList<Ad2> offers;

	/**
	 * type changes only how stores are parsed: "subcat" makes BrandId required on each store.
	 */
	public AdsResponse2(InputStream is, String type) {

		String input = super.readStream(is);

		try {

			JSONObject json = new JSONObject(input);
			if (json.getString("ResultType").startsWith("$200")) {
				/* We need JSONArray so that we can access all the elements of a specific array */
				offers = new ArrayList<Ad2>();
				// offers is already set at this point, so if Response fails to parse as an array,
				// the empty list remains and getResultCode returns 1. Response holds the array as
				// a string, so it is parsed a second time.
				String Response = json.getString("Response");
				JSONArray a = new JSONArray(Response);

				for (int i = 0; i < a.length(); i++) {
					Ad2 ad = new Ad2();
					try {
						JSONObject temp2 = a.getJSONObject(i);
						ad.adId = temp2.getString("AdId");
						ad.title = temp2.getString("Title");
						ad.adText = temp2.getString("AdText");
						ad.imgUrl = temp2.getString("ImgUrl");
						ad.storeImgUrl = temp2.getString("StoreImgUrl");
						if (temp2.has("StoreImgUrl2"))
							ad.storeImgUrl2 = temp2.getString("StoreImgUrl2");
						ad.validFrom = temp2.getString("ValidFrom");
						ad.validTo = temp2.getString("ValidTo");
						ad.tnc = temp2.getString("TNC");
						if (temp2.has("CatImgUrl1")) {
							ad.catImgUrl1 = temp2.getString("CatImgUrl1");
						}
						if (temp2.has("CatImgUrl2")) {
							ad.catImgUrl2 = temp2.getString("CatImgUrl2");
						}
						if (temp2.has("UsrTopOffId")) {
							ad.userTopOfferId = temp2.getInt("UsrTopOffId");
						}
						if (temp2.has("IsDefUsrId")) {
							ad.isDefaultUserId = temp2.getInt("IsDefUsrId");
						}
						if (temp2.has("CatalogUrl")) {
							ad.catalogUrl = temp2.getString("CatalogUrl");
						}

						if (temp2.has("Points")) {
							ad.wPnts = temp2.getString("Points");
						}
						if (temp2.has("PurchasePoints")) {
							ad.bPnts = temp2.getString("PurchasePoints");
						}
						if (temp2.has("IsLytAd")) {
							ad.isLoyaltyAd = temp2.getInt("IsLytAd");
						}
						if (temp2.has("Bcode")) {
							ad.bcode = temp2.getInt("Bcode");
						}
						if (temp2.has("ScanPoints")) {
							ad.sPnts = temp2.getString("ScanPoints");
						}
						if (temp2.has("ViewSecs")) {
							ad.viewSecs = temp2.getInt("ViewSecs");
						}
						if (temp2.has("ViewWhams")) {
							ad.vPnts = temp2.getString("ViewWhams");
						}
						if (temp2.has("IsSeen")) {
							ad.isSeen = temp2.getInt("IsSeen");
						}
						if (temp2.has("Likes")) {
							ad.likes = temp2.getString("Likes");
						}
						if (temp2.has("IsLiked")) {
							ad.isLiked = temp2.getInt("IsLiked");
						}
						if (temp2.has("VendorImgUrl")) {
							ad.vendorImgUrl = temp2.getString("VendorImgUrl");
						}
						if (temp2.has("IsGgl")) {
							ad.isGgl = temp2.getInt("IsGgl");
						}
						if (temp2.has("GglWhams")) {
							ad.gglWhams = temp2.getInt("GglWhams");
						}
						if (temp2.has("UrlOpenType")) {
							ad.urlOpenType = temp2.getInt("UrlOpenType");
						}
						if (temp2.has("UrlPnts")) {
							ad.urlPoints = temp2.getInt("UrlPnts");
						}

						// Stores is read without a has() check, so an ad without it throws and is
						// skipped.
						JSONArray a1 = temp2.getJSONArray("Stores");
						for (int j = 0; j < a1.length(); j++) {
							JSONObject obj2 = a1.getJSONObject(j);
							Store s = new Store();
							s.id = obj2.getInt("Id");
							s.name = obj2.getString("Name");
							s.address = obj2.getString("Address");
							s.lat = obj2.getString("Lat");
							s.lng = obj2.getString("Long");
							// The rows read the store from the ad, as the first page's parser fills it; the
							// first store stands for the ad, as on the offer screen.
							if (j == 0) {
								ad.storeId = "" + s.id;
								ad.storeName = s.name;
								ad.lat = s.lat;
								ad.lng = s.lng;
							}
							// For "subcat" the BrandId value is not kept. The call throws when the
							// key is absent or not an integer, and that drops the ad.
							if (type.equalsIgnoreCase("subcat"))
								obj2.getInt("BrandId");
							if (obj2.has("Floor")) {
								s.floor = obj2.getInt("Floor");
								// ad.floor is overwritten for each store, so it ends with the
								// floor of the last store that has one.
								ad.floor = "" + s.floor;
							}
							s.shoppingUrl = obj2.getString("StoreShoppingUrl");
							if (obj2.has("IsShop")) {
								s.isShop = obj2.getInt("IsShop");
							}
							ad.stores.add(s);
						}
					} catch (JSONException exce) {
						// a malformed entry is skipped
						exce.printStackTrace();
						// The failing ad is not added, and the remaining ads are still read.
						continue;
					}
					offers.add(ad);
				}
			} else if (json.getString("ResultType").startsWith("$100")) {
				message = json.getString("ResultType");
				// Keeps what follows the first dash, so "$100-No ads" gives "No ads". With no
				// dash, indexOf returns -1 and the whole ResultType is kept.
				message = message.substring(message.indexOf("-") + 1);
			} else if (json.getString("ResultType").startsWith("$300")) {
				message = json.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Object getResult() {
		if (offers != null)
			return offers;
		else
			return null;
	}

	@Override
	public Object getResultType() {
		return message;
	}

	@Override
	public int getResultCode() {
		// Returns 1 for any $200 reply, even one with zero ads. Returns 0 for $100, $300, any
		// other prefix, or input that could not be parsed.
		if (offers != null)
			return 1;
		else
			return 0;
	}

}
