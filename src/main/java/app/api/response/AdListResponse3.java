/*
 * Parses a JSON ad-list string into Ad2 objects with their stores and mall ads, after handing the
 * raw string to StringResponse2. The envelope is kept in json, and only a ResultType starting with
 * "$200" is decoded. In that case the "Response" field holds a second JSON text, which is parsed
 * as an array, and each element is mapped onto a fresh Ad2 assigned to the public ad field. Any
 * exception during parsing is printed and swallowed, so json and ad keep whatever values they had
 * when the failure happened.
 */
package app.api.response;

import app.model.Ad2;
import app.model.MallAd;
import app.model.Store;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdListResponse3 extends StringResponse2 {
	/**
	 * Each array element overwrites this field, so after the loop it holds the Ad2 built from the
	 * last element. It stays null when the array is empty or parsing fails before the first
	 * element.
	 */
	public Ad2 ad;
	public JSONObject json;

	public AdListResponse3(String response) {
		super(response);
		// Null and the literal body "0" skip parsing entirely, and both leave json and ad null.
		if (response != null && !response.equals("0")) {
			try {
				json = new JSONObject(response);
				if (json.getString("ResultType").startsWith("$200")) {
					
					String text = json.getString("Response");
					// Response is itself a JSON string rather than a nested array, so it needs its
					// own parse.
					JSONArray jArray = new JSONArray(text);
					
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
						
						
						// Bcode and IsLytAd are read with getInt, so a missing key or non-numeric
						// value throws and ends the whole parse at this element.
						ad.bcode = jsonObject2.getInt("Bcode");
						
						ad.sTitle = jsonObject2.getString("STitle");
						ad.desc = jsonObject2.getString("Desc");
						
						
						ad.isLytAd = jsonObject2.getInt("IsLytAd");
						
						// WPnts, VPnts, BPnts and SPnts default to the string "0" when absent.
						// CPnts, VdPnts and DPnts instead leave the Ad2 field untouched.
						if (jsonObject2.has("WPnts")) {
							ad.points = jsonObject2.getString("WPnts");
						}else{
							ad.points = "0";
						}
						
						if (jsonObject2.has("VPnts")) {
							ad.vPoints = jsonObject2.getString("VPnts");
						}else{
							ad.vPoints = "0";
						}
						if (jsonObject2.has("CPnts")) {
							ad.cPoints = jsonObject2.getInt("CPnts");
						}
						if (jsonObject2.has("VdPnts")) {
							ad.vdPoints = jsonObject2.getInt("VdPnts");
						}
						if (jsonObject2.has("DPnts")) {
							ad.dPoints = jsonObject2.getInt("DPnts");
						}
						
						
						
						if (jsonObject2.has("BPnts")) {
							ad.purchasePoints = jsonObject2.getString("BPnts");
						}else{
							ad.purchasePoints = "0";
						}
						if (jsonObject2.has("SPnts")) {
							ad.scanPoints = jsonObject2.getString("SPnts");
						}else {
							ad.scanPoints = "0";
						}
						
						if (jsonObject2.has("Types")) {
							ad.types = jsonObject2.getString("Types");
						}
						if (jsonObject2.has("Cusns")) {
							ad.cusns = jsonObject2.getString("Cusns");
						}
						
						
						
						if (jsonObject2.has("BconId")) {
							// BconId arrives as a number and is stored as its decimal string, so
							// 42 becomes "42"; when it is absent the value is "0".
							ad.bconId = "" +jsonObject2.getInt("BconId");
						}else{
							ad.bconId = "0";
						}
						
						// IsMap and IsFood default to 0 when absent, while BsnsType is set only if
						// present.
						if (jsonObject2.has("IsMap")) {
							ad.isMap = jsonObject2.getInt("IsMap");
						}else {
							ad.isMap = 0;
						}
						
						if (jsonObject2.has("IsFood")) {
							ad.isFood = jsonObject2.getInt("IsFood");
						}else {
							ad.isFood = 0;
						}
						if (jsonObject2.has("BsnsType")) {
							ad.bsnsType = jsonObject2.getInt("BsnsType");
						}
						
						// Stores and MallAds are required arrays, so a missing one throws and
						// leaves ad partly filled.
						JSONArray usersArray = jsonObject2.getJSONArray("Stores");
						for (int j = 0; j < usersArray.length(); j++) {

							JSONObject sjson = usersArray.getJSONObject(j);
							Store sUser = new Store();
							sUser.id = sjson.getInt("Id");
							sUser.name = sjson.getString("Name");
							sUser.address = sjson.getString("Address");
							sUser.lat = sjson.getString("Lat");
							sUser.longitude = sjson.getString("Long");
							
							sUser.area = sjson.getString("Area");
							
							// StoreShoppingUrl, UrlOpenType and UrlPnts are optional per store,
							// while Id, Name, Address, Lat, Long and Area must be present.
							if(sjson.has("StoreShoppingUrl")) {
								sUser.storeShoppingUrl = sjson.getString("StoreShoppingUrl");
							}
							
							if (sjson.has("UrlOpenType")) {
								sUser.urlOpenType = sjson.getInt("UrlOpenType");
							}
							
							if (sjson.has("UrlPnts")) {
								sUser.urlPoints = sjson.getInt("UrlPnts");
							}
							
							
							ad.stores.add(sUser);
						}
						
						JSONArray usersArray2 = jsonObject2.getJSONArray("MallAds");
						for (int j = 0; j < usersArray2.length(); j++) {

							JSONObject sAds = usersArray2.getJSONObject(j);
							MallAd sAd = new MallAd();
							
							// Mall ads read AdId as an int, whereas the enclosing ad reads AdId as
							// a string.
							sAd.adId = sAds.getInt("AdId");
							sAd.title = sAds.getString("Title");
							sAd.adText = sAds.getString("AdText");
							sAd.imgUrl = sAds.getString("ImgUrl");
							sAd.storeImgUrl = sAds.getString("StoreImgUrl");	
							sAd.validFrom = sAds.getString("ValidFrom");
							sAd.validTo = sAds.getString("ValidTo");
							sAd.tnc = sAds.getString("TNC");
							sAd.catalogUrl = sAds.getString("CatalogUrl");
							sAd.points = sAds.getInt("Points");
							sAd.storeId = sAds.getInt("StoreId");	
							sAd.storeName = sAds.getString("StoreName");
							sAd.storeAddress = sAds.getString("StoreAddress");	
							sAd.lat = sAds.getString("Lat");
							sAd.longitude = sAds.getString("Long");	
							sAd.storeShoppingUrl = sAds.getString("StoreShoppingUrl");	
							String floor = sAds.getString("Floor");
							
							ad.mallAds.add(sAd);
						}
						
						
					}
				} else if (json.getString("ResultType").startsWith("$100")) {
					

				} else if (json.getString("ResultType").startsWith("$300")) {


				}

			} catch (Exception e) {
			e.printStackTrace();
		}

	}
	}
}
