/*
 * Builds one GiftCard from a JSON object given as a string rather than a stream, so it can parse
 * an object already taken from another reply. Required keys use plain get calls, and optional ones
 * are read only when has finds them. Any JSONException drops the card, so getResult gives null and
 * getResultCode gives 0.
 */
package app.api.response;

import app.model.GiftCard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a deal detail JSON object to a {@link GiftCard}
 */
public class DealDetailResponse extends ResponseParser {

	public GiftCard deal;

	public DealDetailResponse(String response) {

		try {

			// The deal is created before parsing and cleared again if parsing fails, so
			// getResult and getResultCode report failure then.
			deal = new GiftCard();
			JSONObject object = new JSONObject(response);
			if (object.has("UGRId"))
				deal.ugrId = object.getInt("UGRId");
			deal.gcId = object.getInt("GCId");
			if (object.has("GCGId"))
				deal.gcgId = object.getInt("GCGId");
			deal.title = object.getString("Title");
			deal.description = object.getString("Description");
			deal.gcImgUrl = object.getString("GCImgUrl");
			deal.tnc = object.getString("TNC");
			deal.purchaseDate = object.getString("PurchaseDate");
			deal.redeemDate = object.getString("RedeemDate");
			deal.redeemCode = object.getString("RedeemCode");
			deal.vendor = object.getString("Vendor");
			deal.mDate = object.getString("MDate");
			deal.mTime = object.getString("MTime");
			deal.ctyAreaName = object.getString("CtyAreaName");
			deal.points = object.getString("Points");
			deal.storeImgUrl = object.getString("StoreImgUrl");
			if(object.has("StoreId"))
				deal.storeId = object.getInt("StoreId");
			if(object.has("StoreAdrs"))
				deal.storeAdrs = object.getString("StoreAdrs");
			// Lat and Long are required strings and are stored in latitude and longitude.
			deal.latitude = object.getString("Lat");
			deal.longitude = object.getString("Long");
			if(object.has("IsOnline"))
				deal.isOnline = object.getInt("IsOnline");
			if(object.has("IsRedeemed"))
				deal.isRedeemed = object.getInt("IsRedeemed");
			if(object.has("IsSold"))
				deal.isSold = object.getInt("IsSold");
			if(object.has("IsPurchased"))
				deal.isPurchased = object.getInt("IsPurchased");
			
			if(object.has("IsPurchased"))
				deal.isPurchased = object.getInt("IsPurchased");
			if(object.has("CanShare"))
				deal.canShare = object.getInt("CanShare");
			if(object.has("ShareDesc"))
				object.getString("ShareDesc");
			if(object.has("ShareTitle"))
				object.getString("ShareTitle");
		} catch (JSONException e) {

			e.printStackTrace();
			deal = null;
		}
	}

	@Override
	public Object getResult() {
		return (deal != null) ? deal : null;
	}

	@Override
	public Object getResultType() {
		// Returns the card itself on success and Boolean false, not null, on failure, unlike the
		// message-based result types of the stream parsers.
		return (deal != null) ? deal : false;
	}

	@Override
	public int getResultCode() {
		return (deal != null) ? 1 : 0;
	}
}
