/*
 * Turns the ad-list reply into a Detail holding one Ad2 per array entry. On a "$200" result type,
 * the Response string is parsed as a JSON array and each object is copied into a new Ad2, with
 * required keys read by plain get calls and optional ones behind has checks. The second
 * dash-separated part of the result type becomes the category. "$100" and "$300" results leave
 * detail null and store the text after the first dash in message. getResultCode is 1 only when
 * detail survived parsing.
 */
package app.api.response;

import app.model.Ad2;
import app.model.Detail;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the ad list JSON response to a {@link Detail} object 
 */
public class AdListResponse extends ResponseParser {

	public Detail detail;
	public String message;  

	public AdListResponse(InputStream response) {

		String body = readStream(response);
		try {
			JSONObject object = new JSONObject(body);
			if (object.getString("ResultType").startsWith("$200")) {
				
				detail = new Detail();
				// The list exists before the loop, so an empty array still yields a Detail with no
				// items and code 1.
				detail.items = new ArrayList<Ad2>();

				String response1 = object.getString("Response");
				// With "$200-abc", split gives ["$200", "abc"] and category becomes "abc"; with no
				// dash, category stays unset. Only the part between the first and second dash is
				// kept.
				if(object.getString("ResultType").contains("-")) {
					String iDisps[] = object.getString("ResultType").split("-");
					detail.category = iDisps[1];
				}
			
				// Response holds JSON array text, so it is parsed again here.
				JSONArray jAds = new JSONArray(response1);
				for (int i = 0; i < jAds.length(); i++) {
					Ad2 ad = new Ad2();
					// A missing required key stops parsing. detail is then reset to null, so
					// getResultCode returns 0.
					JSONObject oAd = jAds.getJSONObject(i);
					if (oAd.has("Id"))
						ad.id = oAd.getString("Id");
					ad.adId = oAd.getString("AdId");
					ad.title = oAd.getString("Title");
					ad.adText = oAd.getString("AdText");
					ad.imgUrl = oAd.getString("ImgUrl");
					ad.storeImgUrl = oAd.getString("StoreImgUrl");
					if (oAd.has("StoreImgUrl2"))
						ad.storeImgUrl2 = oAd.getString("StoreImgUrl2");
					if (oAd.has("StoreImgUrl3"))
						oAd.getString("StoreImgUrl3");
					if (oAd.has("BrandImgUrl"))
						ad.brandImgUrl = oAd.getString("BrandImgUrl");
					ad.validFrom = oAd.getString("ValidFrom");
					ad.validTo = oAd.getString("ValidTo");
					ad.tnc = oAd.getString("TNC");
					ad.catalogUrl = oAd.getString("CatalogUrl");
					ad.vSecs = oAd.getInt("VSecs");
					ad.vPnts = oAd.getString("VPnts");
					// CPnts, VdPnts and DPnts are read as ints here, while VPnts, WPnts, BPnts and
					// SPnts stay strings.
					ad.cPnts = oAd.getInt("CPnts");
					ad.vdPnts = oAd.getInt("VdPnts");
					ad.wPnts = oAd.getString("WPnts");
					ad.bPnts = oAd.getString("BPnts");
					ad.sPnts = oAd.getString("SPnts");
					oAd.getInt("LastId");
					ad.isSeen = oAd.getInt("IsSeen");
					ad.likes = oAd.getString("Likes");
					ad.isLiked = oAd.getInt("IsLiked");
					oAd.getInt("PTId");
					ad.dwldUrl = oAd.getString("DwldUrl");
					ad.isUsrDwld = oAd.getInt("IsUsrDwld");
					ad.dPnts = oAd.getInt("DPnts");
					ad.dwldPkg = oAd.getString("DwldPkg");
					if (oAd.has("IsDwld"))
						ad.isDwld = oAd.getInt("IsDwld");
					if (oAd.has("VendorImgUrl"))
						ad.vendorImgUrl = oAd.getString("VendorImgUrl");
					if (oAd.has("IsGgl"))
						ad.isGgl = oAd.getInt("IsGgl");
					if (oAd.has("GglWhams"))
						ad.gglWhams = oAd.getInt("GglWhams");
					if (oAd.has("Types"))
						ad.types = oAd.getString("Types");
					if (oAd.has("Cusns"))
						ad.cusns = oAd.getString("Cusns");
					if (oAd.has("BsnsType"))
						ad.bsnsType = oAd.getInt("BsnsType");
					ad.storeId = oAd.getString("StoreId");
					ad.storeName = oAd.getString("StoreName");
					ad.address = oAd.getString("Address");
					ad.lat = oAd.getString("Lat");
					ad.lng = oAd.getString("Long");
					if (oAd.has("Area"))
						ad.area = oAd.getString("Area");
					if (oAd.has("City"))
						oAd.getString("City");
					ad.shopUrl = oAd.getString("ShopUrl");
					if (oAd.has("IsShop"))
						oAd.getInt("IsShop");
					if (oAd.has("Rtng"))
						ad.rating = oAd.getString("Rtng");
					if (oAd.has("Brand"))
						ad.brand = oAd.getString("Brand");
					if (oAd.has("UrlOpenType"))
						ad.urlOpenType = oAd.getInt("UrlOpenType");
					if (oAd.has("UrlPnts"))
						ad.urlPoints = oAd.getInt("UrlPnts");
					// Ads are appended in array order, and an entry is added only after all its
					// reads have passed.
					detail.items.add(ad);
				}
			} else if (object.getString("ResultType").startsWith("$100")) {

				message = object.getString("ResultType");
				// As in the other branch, a result type without a dash is kept whole, since
				// indexOf returns -1 and the substring starts at 0.
				message = message.substring(message.indexOf("-") + 1);

			} else if (object.getString("ResultType").startsWith("$300")) {

				message = object.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			}
		} catch (JSONException e) {
			detail = null;
			e.printStackTrace();
		}
	}

	@Override
	public Object getResult() {
		return (detail!=null)?detail:null;
	}

	@Override  
	public Object getResultType() {
		return (message != null)?message:null;
	}

	@Override
	public int getResultCode() {
		return (detail != null)?1:0;
	}
}
