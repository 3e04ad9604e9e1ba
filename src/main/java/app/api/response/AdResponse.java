/*
 * Builds one ad from a JSON string. The constructor passes the raw text to the parent, then,
 * unless the text is null or "0", fills one Ad2 with the ad's fields and its stores, and getAd
 * returns that Ad2. Any parse error is printed and swallowed, so callers get either null or an ad
 * that may be only partly filled.
 */
package app.api.response;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Ad2;
import app.model.Store;

public class AdResponse extends StringResponse2 
{
	public JSONObject json;
	public Ad2 offer;

	public AdResponse(String input) 
	{
		super(input);
		if(input!= null && !"0".equals(input))
		{
			try 
			{
				json = new JSONObject(input);
				// offer is created before the required keys are read, so a missing key leaves a
				// partly filled Ad2 rather than null.
				offer = new Ad2();
				offer.adId = json.getString("AdId");
				offer.title = json.getString("Title");
				offer.adText = json.getString("AdText");
				offer.imgUrl = json.getString("ImgUrl");
				offer.storeImgUrl = json.getString("StoreImgUrl");
				offer.validFrom = json.getString("ValidFrom");
				offer.validTo = json.getString("ValidTo");
				offer.tnc = json.getString("TNC");
							
				// The keys from here on are optional. An absent key leaves the field at the Ad2
				// default.
				if (json.has("CatalogUrl")) 
					offer.catalogUrl = json.getString("CatalogUrl");
				if (json.has("StoreId")) 
					offer.storeId = json.getString("StoreId");
				if (json.has("StoreName")) 
					offer.storeName = json.getString("StoreName");
				if (json.has("Address")) 
					offer.address = json.getString("Address");
				if (json.has("Area")) 
					offer.area = json.getString("Area");
				if (json.has("Lat")) 
					offer.lat = json.getString("Lat");
				// The JSON key "Long" maps to lng.
				if (json.has("Long")) 
					offer.lng = json.getString("Long");

				if (json.has("ShoppingUrl")) 
					offer.shoppingUrl = json.getString("ShoppingUrl");
				if (json.has("IsSeen")) 
					offer.isSeen = json.getInt("IsSeen");
				if (json.has("ViewWhams")) 
					offer.points = json.getString("ViewWhams");
				if (json.has("ViewSecs")) 
					offer.viewSecs = json.getInt("ViewSecs");
						
				if(json.has("Stores"))
				{
					JSONArray a1 = json.getJSONArray("Stores");
					// Each store needs all seven keys. A failure stops the loop, and the stores
					// already added stay on the ad.
					for(int i=0; i<a1.length(); i++)
					{
						JSONObject obj2 = a1.getJSONObject(i);
						Store s = new Store();
						s.id = obj2.getInt("Id");
						s.name = obj2.getString("Name");
						s.address = obj2.getString("Address");
						s.lat = obj2.getString("Lat");
						s.lng = obj2.getString("Long");
						s.area = obj2.getString("Area");
						s.shoppingUrl = obj2.getString("StoreShoppingUrl");
						offer.stores.add(s);
					}
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	public Object getAd() {
		return offer;
	}
}
