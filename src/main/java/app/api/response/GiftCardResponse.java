/*
 * Parses a gift-card reply from a stream into one GiftCard with title, description, image, terms,
 * purchase and redeem details, vendor, store location and points. A ResultType starting with $200
 * fills the card, and $100, $300 and $500 each keep the text after the first dash in error.
 * getResultCode is 1 exactly when the card was read without a JSONException. getResult returns the
 * card or null, never the error text.
 */
package app.api.response;

import java.io.InputStream;

import app.model.GiftCard;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardResponse extends ResponseParser
{
	public GiftCard giftCard;
	public String error;
		
	public GiftCardResponse(InputStream in)
	{
		String json = readStream(in);
		JSONObject jObj;
		try {
			jObj = new JSONObject(json);
			if(jObj.getString("ResultType").startsWith("$200"))
			{
				giftCard = new GiftCard();
				
				String response = jObj.getString("Response");

				// Response is an object stored as text and is parsed again. An invalid one throws,
				// and the catch then clears giftCard.
				JSONObject jsonObject = new JSONObject(response);
				
				// Every key is required. A missing one throws, and the catch below sets giftCard
				// back to null.
				giftCard.id = jsonObject.getInt("GCId");
				giftCard.title = jsonObject.getString("Title");
				giftCard.description = jsonObject.getString("Description");
				giftCard.imageUrl = jsonObject.getString("GCImgUrl");
				giftCard.terms = jsonObject.getString("TNC");
				giftCard.purchaseDate = jsonObject.getString("PurchaseDate");
				giftCard.redeemDate = jsonObject.getString("RedeemDate");
				giftCard.redeemCode = jsonObject.getString("RedeemCode");
				giftCard.vendor = jsonObject.getString("Vendor");
				giftCard.mDate = jsonObject.getString("MDate");
				giftCard.mTime = jsonObject.getString("MTime");
				giftCard.cityAreaName = jsonObject.getString("CtyAreaName");
				giftCard.storeImageUrl = jsonObject.getString("StoreImgUrl");
				// Points is read as a string here, and Lat and Long likewise stay text.
				giftCard.points = jsonObject.getString("Points");
				giftCard.storeAddress = jsonObject.getString("StoreAdrs");
				giftCard.latitude = jsonObject.getString("Lat");
				giftCard.longitude = jsonObject.getString("Long");
			}
			else if(jObj.getString("ResultType").startsWith("$100"))
			{	
				error = jObj.getString("ResultType");
				// For example, "$100-Card expired" keeps "Card expired", and a ResultType without
				// a dash is kept whole because indexOf gives -1.
				error = error.substring(error.indexOf("-")+1);
			}
			else if(jObj.getString("ResultType").startsWith("$300"))
			{
				error = jObj.getString("ResultType");
				error = error.substring(error.indexOf("-")+1);
			}
			else if(jObj.getString("ResultType").startsWith("$500"))
			{
				error = jObj.getString("ResultType");
				error = error.substring(error.indexOf("-")+1);
			}
			
		}
		catch (JSONException e) { giftCard = null; e.printStackTrace(); }
	}
	
	
	@Override
	public Object getResult() 
	{
		return giftCard != null ? giftCard : null;
	}

	@Override
	public Object getResultType() 
	{
		// null unless one of the three error branches ran.
		return error;
	}

	@Override
	public int getResultCode() 
	{
		return giftCard != null ? 1 : 0;
	}
}
