/*
 * Turns the deal-list reply into a list of GiftCard. A "$200" result type carries a JSON array as
 * text in Response. Each object must supply a long fixed set of keys, with TNC the only optional
 * one, and is copied into a new GiftCard appended in array order. "$100" and "$300" results keep
 * the empty list and put the text after the first dash into message. getResult returns the list,
 * and getResultCode is 0 only after a JSONException.
 */
package app.api.response;

import app.model.GiftCard;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON response of the deals list api to a list of {@link GiftCard}
 */
public class DealListResponse extends ResponseParser {

	public ArrayList<GiftCard> deals;
	public String message;
	
	public DealListResponse(InputStream response) {

		String body = readStream(response);
		try {
			// The list is created before the body is parsed, so for "$100" or "$300" it stays
			// empty and getResultCode still returns 1; message is set. Only a parse failure
			// leaves deals null.
			deals = new ArrayList<GiftCard>();
			JSONObject object = new JSONObject(body);
			if (object.getString("ResultType").startsWith("$200")) {
				String response1 = object.getString("Response");
				// Response is JSON array text and is parsed a second time; an empty array gives an
				// empty list with code 1.
				JSONArray array = new JSONArray(response1);
				// A missing required key in any entry stops the loop, and the catch drops the list.
				for (int i = 0; i < array.length(); i++) {
					GiftCard deal = new GiftCard();
					JSONObject object1 = array.getJSONObject(i);
					// UGRId is required here, unlike in the detail parser, where it is optional.
					deal.ugrId = object1.getInt("UGRId");
					deal.gcId = object1.getInt("GCId");
					deal.title = object1.getString("Title");
					deal.description = object1.getString("Description");
					deal.gcImgUrl = object1.getString("GCImgUrl");
					object1.getString("Msg");
					deal.gcText = object1.getString("GCText");
					
					deal.isLink = object1.getInt("IsLink");
					deal.validity = object1.getString("Validity");
					object1.getInt("VendorId");
					deal.vendor = object1.getString("Vendor");
					deal.storeId = object1.getInt("StoreId");
					object1.getString("StoreName");
					deal.storeImgUrl = object1.getString("StoreImgUrl");
					deal.storeAdrs = object1.getString("StoreAdrs");
					deal.lat = object1.getString("Lat");
					deal.lng = object1.getString("Long");
					deal.area = object1.getString("Area");
					deal.city = object1.getString("City");
					object1.getInt("Chncs");
					deal.stsId = object1.getInt("StsId");
					deal.stsText = object1.getString("StsText");
					deal.isQrRdm = object1.getInt("IsQrRdm");
					deal.rdmCode = object1.getString("RdmCode");
					deal.qrImgUrl = object1.getString("QrImgUrl");
					// The Pnts value is kept as text in points.
					deal.points =  object1.getString("Pnts");
					deal.expDate = object1.getString("ExpDate");
					object1.getString("Types");
					object1.getString("Cusns");
					object1.getInt("BsnsType");
					deal.isLiked = object1.getInt("IsLiked");
					deal.likes = object1.getInt("Likes");
					deal.rating = object1.getString("Rtng");
					
					// TNC is the only optional key per deal; without it, tnc keeps its default.
					if(object1.has("TNC"))
						deal.tnc = object1.getString("TNC");
					deals.add(deal);
				}
			} else if (object.getString("ResultType").startsWith("$100")) {
				
				message = object.getString("ResultType");
				// For example, "$100-abc" becomes "abc"; without a dash, the whole result type is
				// kept.
				message = message.substring(message.indexOf("-") + 1);
			
			} else if (object.getString("ResultType").startsWith("$300")) {
				
				message = object.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			deals = null;
		}
	}

	@Override
	public Object getResult() {
		return (deals != null) ? deals : null;
	}
	
	@Override
	public Object getResultType() {
		return (message != null)?message:null;
	}

	@Override
	public int getResultCode() {
		return (deals != null) ? 1 : 0;
	}
}
