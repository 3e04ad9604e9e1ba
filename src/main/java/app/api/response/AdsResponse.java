/*
 * Parses a server reply holding a list of ads into Ad2 objects, or into a message for error
 * results. The constructor reads the stream and checks the prefix of ResultType. On success it
 * walks the Response array and fills one Ad2 per element inside that element's own try, so a bad
 * element is dropped without ending the loop. The three getters only report what the constructor
 * set, and an empty list counts as no result.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Ad2;

public class AdsResponse extends ResponseParser {

	/**
	 * Starts as empty text rather than null, so getResultType returns "" on success or after a
	 * parse failure.
	 */
	public String message = "";

	/**
	 * Null until a $200 result is seen. After that it is a list that grows only by fully parsed
	 * ads.
	 */
	public ArrayList<Ad2> ads;

	public AdsResponse (InputStream stream) {
		String response = readStream(stream);
        try {

        	JSONObject json = new JSONObject(response);
    		if(json.getString("ResultType").startsWith("$200")) {
    			
    			// Created before Response is parsed, so if Response is not a valid array the outer
    			// catch leaves an empty list, which the getters treat as no result.
    			ads = new ArrayList<Ad2>();

    			response = json.getString("Response");
                JSONArray jResponse = new JSONArray(response);
                for(int l=0;l<jResponse.length();l++) {
                	
                	Ad2 a = new Ad2();
                	// A JSONException here skips this ad. It is not added, and the other ads are
                	// still read.
                	try {
                		JSONObject jsA = jResponse.getJSONObject(l);
                		
                		// Keys checked with has() are optional. Every other key is required, and
                		// its absence skips this ad.
                		if(jsA.has("Id")) {
                			a.id = jsA.getString("Id");
                		}
                		a.adId = jsA.getString("AdId");
       	 				a.title = jsA.getString("Title");
       	 				a.adText = jsA.getString("AdText");
       	 				a.imgUrl = jsA.getString("ImgUrl");
       	 				a.storeImgUrl = jsA.getString("StoreImgUrl");
       	 				if(jsA.has("StoreImgUrl2")) {
       	 					a.storeImgUrl2 = jsA.getString("StoreImgUrl2");
       	 				}
       	 				if(jsA.has("StoreImgUrl3")) {
       	 					jsA.getString("StoreImgUrl3");
       	 				}
       	 				if(jsA.has("BrandImgUrl")) {
       	 					a.brandImgUrl = jsA.getString("BrandImgUrl");
       	 				}
       	 				a.validFrom = jsA.getString("ValidFrom");
       	 				a.validTo = jsA.getString("ValidTo");
       	 				a.tnc = jsA.getString("TNC");
       	 				a.catalogUrl = jsA.getString("CatalogUrl");
       	 				// VSecs, CPnts, VdPnts, IsSeen, IsLiked, IsUsrDwld and DPnts go through
       	 				// getInt, so each must be present and must hold a value that getInt
       	 				// accepts as an int.
       	 				a.vSecs = jsA.getInt("VSecs");
       	 				a.vPnts = jsA.getString("VPnts");
       	 				a.wPnts = jsA.getString("WPnts");
       	 				a.bPnts = jsA.getString("BPnts");
       	 				a.sPnts = jsA.getString("SPnts");
       	 				a.cPnts = jsA.getInt("CPnts");
       	 				a.vdPnts = jsA.getInt("VdPnts");
       	 				// LastId and PTId are required but not stored, so a missing one skips
       	 				// this ad.
       	 				jsA.getInt("LastId");
       	 				a.isSeen = jsA.getInt("IsSeen");
       	 				a.likes = jsA.getString("Likes");
       	 				a.isLiked = jsA.getInt("IsLiked");
       	 				jsA.getInt("PTId");	
       	 				a.downloadUrl = jsA.getString("DwldUrl");
       	 				a.isUserDownloaded = jsA.getInt("IsUsrDwld");
       	 				a.dPnts = jsA.getInt("DPnts");
       	 				a.downloadPackage = jsA.getString("DwldPkg");
       	 				if(jsA.has("IsDwld")) {
       	 					a.isDownload = jsA.getInt("IsDwld");
       	 				}
       	 				if(jsA.has("VendorImgUrl")) {
       	 					a.vendorImgUrl = jsA.getString("VendorImgUrl");
       	 				}
       	 				if(jsA.has("IsGgl")) {
       	 					a.isGoogle = jsA.getInt("IsGgl");
       	 				}
       	 				if(jsA.has("GglWhams")) {
       	 					a.gglWhams = jsA.getInt("GglWhams");
       	 				}
       	 				if(jsA.has("Types")) {
       	 					a.types = jsA.getString("Types");
       	 				}
       	 				if(jsA.has("Cusns")) {
       	 					a.cuisines = jsA.getString("Cusns");
       	 				}
       	 				if(jsA.has("BsnsType")) {
       	 					a.businessType = jsA.getInt("BsnsType");
       	 				}
       	 				a.storeId = jsA.getString("StoreId");
       	 				a.storeName = jsA.getString("StoreName");
       	 				a.address = jsA.getString("Address");
       	 				a.lat = jsA.getString("Lat");
       	 				a.lng = jsA.getString("Long");
       	 				if(jsA.has("Area")) {
       	 					a.area = jsA.getString("Area");
       	 				}
       	 				if(jsA.has("City")) {
       	 					jsA.getString("City");
       	 				}
       	 				a.shopUrl = jsA.getString("ShopUrl");
       	 				if(jsA.has("IsShop")) {
       	 					jsA.getInt("IsShop");
       	 				}
       	 				if(jsA.has("Rtng")) {
       	 					a.rating = jsA.getString("Rtng");
       	 				}
       	 				if(jsA.has("Brand")) {
       	 					a.brand = jsA.getString("Brand");
       	 				}
       	 				if(jsA.has("UrlOpenType")) {
       	 					a.urlOpenType = jsA.getInt("UrlOpenType");
       	 				}
       	 				if(jsA.has("UrlPnts")) {
       	 					a.urlPoints = jsA.getInt("UrlPnts");
       	 				}
       	 				
                	} catch(JSONException je) {
                		je.printStackTrace();
                		continue;
                	}
                	
                	// Reached only when every required key above was read without error.
                	ads.add(a);
                }

    		} else if(json.getString("ResultType").startsWith("$100")) {
    			
    			// Error results keep the text after the first hyphen of ResultType, e.g. "$300-Try
    			// later" gives "Try later". A ResultType with no hyphen is kept whole because
    			// indexOf returns -1.
    			this.message = json.getString("ResultType");
    			int n = this.message.indexOf("-");
    			this.message = this.message.substring(n+1);
    			
    		} else if(json.getString("ResultType").startsWith("$300")) {
    			
    			this.message = json.getString("ResultType");
    			int n = this.message.indexOf("-");
    			this.message = this.message.substring(n+1);
    		}
        } catch (JSONException e) {
        	// Reached when the top-level JSON or ResultType cannot be read, or when Response is
        	// not an array. ads is then left null or empty.
        	e.printStackTrace();
        }
	}

	@Override
	public Object getResult() {
		// A success reply with zero usable ads returns null here, the same as an error reply.
		if(ads != null && ads.size() > 0) {
			return ads;
		} else {
			return null;
		}
	}

	@Override
	public Object getResultType() {
		return this.message;
	}

	@Override
	public int getResultCode() {
		
		// Matches getResult: returns 1 only when at least one ad was parsed.
		if(ads != null && ads.size() > 0) {
			return 1;
		} else {
			return 0;
		}
	}
}
