/*
 * Turns a brand-store response stream into a Category holding the brand's store pictures as Label
 * objects and its ads as Ad2 objects with their stores. A "$200" ResultType parses the "Response"
 * string as a single object. "$100" and "$300" instead store the part of ResultType after the
 * first hyphen in resultText. getResult and getResultCode depend on whether brand was created, and
 * getResultType returns resultText.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Ad2;
import app.model.Category;
import app.model.Label;
import app.model.Store;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrandStoreResponse extends ResponseParser{
	
	public Category brand;
	public String resultText;
	
	public BrandStoreResponse(InputStream inputStream){
		String text = readStream(inputStream);
		
		try{
			JSONObject json = new JSONObject(text);
			if (json.getString("ResultType").startsWith("$200")) {					
				ArrayList<String> cusnsArray = new ArrayList<>();
				text = json.getString("Response");
				JSONObject jsonObject2 = new JSONObject(text);
				
				// brand is assigned before its fields are read, so a later exception leaves a
				// non-null, partial Category for which getResultCode returns 1.
				brand = new Category();
				
				
				// StoreName through AdsCount and both arrays are required keys, so any one of them
				// missing throws before the ads are read.
				brand.brandId = jsonObject2.getString("BrandId");
				brand.brandName = jsonObject2.getString("BrandName");
				
				String name = jsonObject2.getString("StoreName");
				
				String address = jsonObject2.getString("StoreAddress");
				String lat = jsonObject2.getString("Lat");
				String lng = jsonObject2.getString("Long");
				
				String url = jsonObject2.getString("StoreShoppingUrl");
				String imgUrl = jsonObject2.getString("StoreImgUrl");
				int adsCount = jsonObject2.getInt("AdsCount");
				
				JSONArray jArray = jsonObject2.getJSONArray("StorePics");
				for (int i = 0; i < jArray.length(); i++) {
					
					JSONObject jsonObject = jArray.getJSONObject(i);
					Label lbl = new Label();
					jsonObject.getInt("StoreId");
					jsonObject.getString("StoreImgId");
					// The picture key is spelled "Imgurl" with a lowercase u, unlike "ImgUrl" for
					// ads, and a picture without it throws.
					lbl.imgUrl = jsonObject.getString("Imgurl");
					
					brand.labels.add(lbl);
				}
				
				JSONArray jArray2 = jsonObject2.getJSONArray("AdsList");
				for (int i = 0; i < jArray2.length(); i++) {

					JSONObject jsonObject3 = jArray2.getJSONObject(i);
					
					Ad2 ad = new Ad2();
					
					ad.adId = jsonObject3.getString("AdId");
					ad.title = jsonObject3.getString("Title");
					ad.adText = jsonObject3.getString("AdText");
					ad.imgTypeId = jsonObject3.getString("ImgTypeId");
					ad.imgUrl = jsonObject3.getString("ImgUrl");
					ad.rank = jsonObject3.getString("Rank");
					ad.storeImgUrl = jsonObject3.getString("StoreImgUrl");
					ad.validFrom = jsonObject3.getString("ValidFrom");
					ad.validTo =jsonObject3.getString("ValidTo");
					ad.tnc = jsonObject3.getString("TNC");
					ad.catImgUrl1 = jsonObject3.getString("CatImgUrl1");
					ad.catImgUrl2 = jsonObject3.getString("CatImgUrl2");
					
					// UsrTopOffId and IsDefUsrId are required integers on every ad in this
					// response.
					ad.usrTopOffId = jsonObject3.getInt("UsrTopOffId");
					ad.isDefUsrId = jsonObject3.getInt("IsDefUsrId");
					
					if (jsonObject3.has("CatalogUrl")) {
						ad.catalogUrl = jsonObject3.getString("CatalogUrl");
					}
					if (jsonObject3.has("Points")) {
						ad.points = jsonObject3.getString("Points");
					}
					if (jsonObject3.has("IsLytAd")) {
						ad.isLytAd = jsonObject3.getInt("IsLytAd");
					}
					if (jsonObject3.has("PurchasePoints")) {
						ad.purchasePoints = jsonObject3.getString("PurchasePoints");
					}
					if (jsonObject3.has("ScanPoints")) {
						ad.scanPoints = jsonObject3.getString("ScanPoints");
					}
					
					if (jsonObject3.has("ViewSecs")) {
						ad.viewSecs = jsonObject3.getInt("ViewSecs");
					}
					
					// ViewWhams fills vPoints as a string.
					if (jsonObject3.has("ViewWhams")) {
						ad.vPoints = jsonObject3.getString("ViewWhams");
					}
					
					if (jsonObject3.has("IsSeen")) {
						ad.isSeen = jsonObject3.getInt("IsSeen");
					}
					
					if (jsonObject2.has("Likes")) {
						ad.likes = jsonObject2.getString("Likes");
					}
					
					if(jsonObject2.has("VendorImgUrl")) {
						ad.vendorImgUrl = jsonObject2.getString("VendorImgUrl");
					}
					
					JSONArray usersArray = jsonObject3.getJSONArray("Stores");
					for (int j = 0; j < usersArray.length(); j++) {

						JSONObject sjson = usersArray.getJSONObject(j);
						Store sUser = new Store();
						sUser.id = sjson.getInt("Id");
						sUser.name = sjson.getString("Name");
						sUser.address = sjson.getString("Address");
						sUser.lat = sjson.getString("Lat");
						sUser.longitude = sjson.getString("Long");
						
						sUser.storeShoppingUrl = sjson.getString("StoreShoppingUrl");
						// IsShop is optional per store, while StoreShoppingUrl is required.
						if(sjson.has("IsShop")) {
							sUser.isShop = sjson.getInt("IsShop");
						}
						ad.stores.add(sUser);
					}
					
					brand.ads.add(ad);
					brand.ads.add(ad);
					brand.ads.add(ad);
					brand.ads.add(ad);
				}
				
			}else if(json.getString("ResultType").startsWith("$100")){
				
					resultText = json.getString("ResultType");
					// Keeps the text after the first hyphen, so "$100-No data" gives "No data". A
					// value with no hyphen is kept whole, because indexOf returns -1 and -1 + 1 is
					// 0.
					resultText = resultText.substring(resultText.indexOf("-")+1);
				
			}else if(json.getString("ResultType").startsWith("$300")){
				resultText = json.getString("ResultType");
				resultText = resultText.substring(resultText.indexOf("-")+1);
			}
		}catch (Exception e) {
			// The exception is only printed. A failure before brand is created leaves
			// getResultCode at 0 and resultText null.
			e.printStackTrace();
		}
	}
	

	@Override
	public Object getResult() {
		return brand != null ? brand : null ;
	}

	@Override
	public Object getResultType() {
		return resultText;
	}

	@Override
	public int getResultCode() {
		return brand != null ? 1 : 0;
	}

}
