/*
 * Parses a gift-card response stream into one GiftCard with the stores where it can be used. When
 * ResultType starts with "$200", the nested "Response" object fills the card. "$100" and "$300"
 * keep only the message after the first hyphen, in resultText. A JSONException clears giftCard, so
 * getResult returns the card on success and otherwise resultText, which is null unless one of
 * those two prefixes matched.
 */
package app.api.response;

import java.io.InputStream;

import app.model.GiftCard;
import app.model.Store;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardResponse2 extends ResponseParser {
	
	public String resultText;
	public GiftCard giftCard;
	
	public GiftCardResponse2(InputStream inputStream){
		try{
			String text = readStream(inputStream);
			
			JSONObject json = new JSONObject(text);
			if (json.getString("ResultType").startsWith("$200")) {
				text = json.getString("Response");
				JSONObject jsonObject = new JSONObject(text);
				
				giftCard = new GiftCard();
				
				// Every key read without a has check is required, and a missing one throws, which
				// the catch turns into a null giftCard.
				giftCard.ugrId = jsonObject.getInt("UGRId");
				giftCard.gcgId = jsonObject.getInt("GCGId");
				giftCard.giftCardId = jsonObject.getInt("GCId");
				giftCard.title = jsonObject.getString("Title");
				giftCard.description = jsonObject.getString("Description");
				giftCard.imageUrl = jsonObject.getString("GCImgUrl");
				// TNC, ExpDate, IsLiked, Likes, Rtng, StsId and StsText are optional and leave the
				// GiftCard fields at their defaults when absent.
				if (jsonObject.has("TNC")) {
					giftCard.tnc = jsonObject.getString("TNC");
				}
				
				giftCard.validity = jsonObject.getString("Validity");
				giftCard.gcText = jsonObject.getString("GCText");
				giftCard.isLink = jsonObject.getInt("IsLink");
				int vendorId = jsonObject.getInt("VendorId");
				giftCard.vendor = jsonObject.getString("Vendor");
				giftCard.points = jsonObject.getString("Points");
				giftCard.storeId = jsonObject.getInt("StoreId");
				String storeName = jsonObject.getString("StoreName");
				giftCard.storeImageUrl = jsonObject.getString("StoreImgUrl");
				giftCard.storeAddress = jsonObject.getString("StoreAdrs");
				giftCard.lat = jsonObject.getString("Lat");
				giftCard.lng = jsonObject.getString("Long");
				giftCard.area = jsonObject.getString("Area");
				String city = jsonObject.getString("City");
				int isTrend = jsonObject.getInt("IsTrend");
				
				giftCard.isOnline = jsonObject.getInt("IsOnline");
				giftCard.isQrRdm = jsonObject.getInt("IsQrRdm");
				giftCard.isLylt = jsonObject.getInt("IsLylt");
				giftCard.lyltPoints = jsonObject.getInt("LyltPoints");
				giftCard.isRdm = jsonObject.getInt("IsRdm");
				giftCard.redeemCode = jsonObject.getString("RdmCode");
				giftCard.qrImageUrl = jsonObject.getString("QrImgUrl");
				
				if (jsonObject.has("ExpDate")) {
					giftCard.expDate = jsonObject.getString("ExpDate");
				}
				
				if (jsonObject.has("Types")) {
					String types = jsonObject.getString("Types");
				}
				
				if(jsonObject.has("Cusns")) {
					String cusns = jsonObject.getString("Cusns");
				}
				
				if (jsonObject.has("BsnsType")) {
					int bsnsType = jsonObject.getInt("BsnsType");
				}
				
				if (jsonObject.has("IsLiked")) {
					giftCard.isLiked = jsonObject.getInt("IsLiked");
				}
				
				if (jsonObject.has("Likes")) {
					giftCard.likes = jsonObject.getInt("Likes");
				}
				
				if (jsonObject.has("Rtng")) {
					giftCard.rating = jsonObject.getString("Rtng");
				}
				
				if (jsonObject.has("StsId")) {
					giftCard.status = jsonObject.getInt("StsId");
				}
				
				if (jsonObject.has("StsText")) {
					giftCard.stsText = jsonObject.getString("StsText");
				}
				
				
				// The Stores array is optional as a whole, but each listed store must carry
				// StoreId, StoreName, Area, City, Address, Lat and Long.
				if (jsonObject.has("Stores")) {
					
					JSONArray usersArray = jsonObject.getJSONArray("Stores");
					for (int j = 0; j < usersArray.length(); j++) {

						JSONObject sjson = usersArray.getJSONObject(j);
						Store sUser = new Store();
						// Store keys differ from the ad responses, using StoreId and StoreName
						// instead of Id and Name.
						sUser.id = sjson.getInt("StoreId");
						sUser.name = sjson.getString("StoreName");
						sUser.area = sjson.getString("Area");
						
						String cityT = sjson.getString("City");
						
						sUser.address= sjson.getString("Address");
						sUser.lat = sjson.getString("Lat");
						sUser.longitude = sjson.getString("Long");
						
						giftCard.stores.add(sUser);
					}
				}
				
				
			}else if(json.getString("ResultType").startsWith("$100")){
				resultText = json.getString("ResultType");
				// This uses the same hyphen split as the other parsers, so "$300-Expired" yields
				// "Expired".
				resultText = resultText.substring(resultText.indexOf("-")+1);
			}else if(json.getString("ResultType").startsWith("$300")){
				resultText = json.getString("ResultType");
				resultText = resultText.substring(resultText.indexOf("-")+1);
			}
			
		}catch(JSONException e) {
			 e.printStackTrace();
			 giftCard = null;
		}
		
	}

	@Override
	public Object getResult() {
		// A failed or non-"$200" parse returns the message string instead, so callers must check
		// the type or use getResultCode.
		return giftCard != null ? giftCard : resultText;
	}

	@Override
	public Object getResultType() {
		return resultText;
	}

	@Override
	public int getResultCode() {
		// giftCard is assigned before its fields but cleared if parsing fails, so only a complete card gives 1.
		return giftCard != null ? 1 : 0;
	}

}
