/*
 * Turns the ad-detail reply into one Ad. A "$200" result type carries the ad as a JSON string in
 * Response, which is parsed again and copied field by field, along with its store pictures, user
 * pictures, reviews and optional deals. "$100" and "$300" results leave ad null and put the text
 * after the first dash into message. Any JSONException leaves ad null, so getResult gives null and
 * getResultCode gives 0. getResultType gives message whatever the outcome.
 */
package app.api.response;

import app.model.Ad;
import app.model.Review;
import app.model.GiftCard;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdDetailResponse extends ResponseParser {

	public Ad ad;
	public String message;
	
	public AdDetailResponse(InputStream inStream) {

		String body = readStream(inStream);
		try {
			JSONObject object = new JSONObject(body);
			if (object.getString("ResultType").startsWith("$200")) {
				// ad is set before its fields are read. A missing required key stops parsing, and
				// the catch below clears ad so getResultCode returns 0.
				ad = new Ad();
				String response = object.getString("Response");
				// Response holds JSON text, not a nested object, so it is parsed a second time.
				JSONObject oAd = new JSONObject(response);
				
				ad.adId = oAd.getString("AdId");
				ad.title = oAd.getString("Title");
				ad.adText = oAd.getString("AdText");
				ad.adImgUrl = oAd.getString("AdImgUrl");
				oAd.getString("StoreImgUrl");
				// Keys tested with has are optional and leave the Ad field at its default when
				// absent. Every other read throws if its key is missing, which fails the whole ad.
				if (oAd.has("Brand"))
					ad.brand = oAd.getString("Brand");
				if (oAd.has("BrandImgUrl"))
					ad.brandImgUrl = oAd.getString("BrandImgUrl");
				if (oAd.has("CatalogUrl"))
					ad.catalogUrl = oAd.getString("CatalogUrl");
				oAd.getString("ValidFrom");
				oAd.getString("ValidTo");
				ad.tnc = oAd.getString("TNC");
				ad.vSecs = oAd.getInt("VSecs");
				ad.vPnts = oAd.getString("VPnts");
				ad.cPnts = oAd.getString("CPnts");
				ad.vdPnts = oAd.getString("VdPnts");
				ad.dPnts = oAd.getString("DPnts");
				ad.wPnts = oAd.getString("WPnts");
				ad.bPnts = oAd.getString("BPnts");
				ad.sPnts = oAd.getString("SPnts");
				oAd.getString("Likes");
				ad.isSeen = oAd.getInt("IsSeen");
				oAd.getInt("IsLiked");
				oAd.getInt("PTId");
				ad.isDwld = oAd.getInt("IsDwld");
				ad.dwldUrl = oAd.getString("DwldUrl");
				ad.isUsrDwld = oAd.getInt("IsUsrDwld");
				ad.dwldPkg = oAd.getString("DwldPkg");
				if (oAd.has("BTId"))
					ad.btId = oAd.getInt("BTId");
				ad.storeId = oAd.getString("StoreId");
				ad.storeName = oAd.getString("StoreName");
				ad.address = oAd.getString("Address");
				ad.lat = oAd.getString("Lat");
				ad.lng = oAd.getString("Long");
				ad.phoneNum = oAd.getString("PhNum");
				if (oAd.has("Area"))
					oAd.getString("Area");
				if (oAd.has("City"))
					oAd.getString("City");
				ad.shopUrl = oAd.getString("ShopUrl");
				if (oAd.has("UrlOpenType"))
					ad.urlOpenType = oAd.getInt("UrlOpenType");
				if (oAd.has("UrlPnts"))
					ad.urlPoints = oAd.getInt("UrlPnts");
				if (oAd.has("IsShop"))
					oAd.getInt("IsShop");
				if (oAd.has("Rtng"))
					ad.rating = oAd.getString("Rtng");
				if(oAd.has("RvwsCount"))
					ad.rvwsCount = oAd.getInt("RvwsCount");
				if (oAd.has("CheckOut"))
					ad.checkOut = oAd.getString("CheckOut");
				if (oAd.has("CheckOutUrl"))
					ad.checkOutUrl = oAd.getString("CheckOutUrl");
				if (oAd.has("Types"))
					ad.types = oAd.getString("Types");
				if (oAd.has("Cusns"))
					oAd.getString("Cusns");
				// StrPics, UsrStrPics and Rvws are required arrays, since getJSONArray throws when
				// one is missing. Entries are appended in reply order to the Ad's lists, which
				// this code expects Ad to have created.
				JSONArray jArray = oAd.getJSONArray("StrPics");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						ad.strPics.add(jArray.getString(i));
					}
				}
				jArray = oAd.getJSONArray("UsrStrPics");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						ad.usrStrPics.add(jArray.getString(i));
					}
				}
				jArray = oAd.getJSONArray("Rvws");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						// Each review needs UserName, UserImgUrl, Date, Rating and Comment; one
						// bad review fails the whole ad, not just that entry.
						JSONObject jAd = jArray.getJSONObject(i);
						Review review = new Review();
						review.userName = jAd.getString("UserName");
						jAd.getString("UserImgUrl");
						review.date = jAd.getString("Date");
						review.rating = jAd.getString("Rating");
						review.comment = jAd.getString("Comment");
						ad.reviews.add(review);
					}
				}
				
				// Deals is optional. When it is present, every entry must carry GCId, GCGId,
				// Title, Description, Whams and ImgUrl, and only ExpDate may be missing.
				if (oAd.has("Deals")) {
					jArray = oAd.getJSONArray("Deals");
					if (jArray != null) {
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jAd = jArray.getJSONObject(i);
							GiftCard deal = new GiftCard();
							deal.gcId = jAd.getInt("GCId");
							deal.gcgId = jAd.getInt("GCGId");
							deal.title =  jAd.getString("Title");
							deal.description = jAd.getString("Description");
							// The Whams value is stored as the deal's points text.
							deal.points = jAd.getString("Whams");
							deal.gcImgUrl = jAd.getString("ImgUrl");
							if(jAd.has("ExpDate"))
								deal.expDate = jAd.getString("ExpDate");
							ad.deals.add(deal);
						}
					}
				}
				
			} else if (object.getString("ResultType").startsWith("$100")) {
			
				// Keeps the text after the first dash. Without a dash, indexOf gives -1, so the
				// whole result type is kept.
				message = object.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			
			} else if (object.getString("ResultType").startsWith("$300")) {
				
				message = object.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			}
			
		} catch (JSONException e) {
			ad = null;
			e.printStackTrace();
		}
	}
	
	@Override
	public Object getResult() {
		return (ad != null)?ad:null;
	}
	
	@Override
	public Object getResultType() {
		return (message != null)?message:null;
	}

	@Override
	public int getResultCode() {
		return (ad != null)?1:0;
	}
}
