/*
 * Parses a server reply listing brands with their loyalty details into BrandItem objects, or into
 * a message for error results. The constructor reads the stream and skips parsing when the text is
 * null or exactly "0". Otherwise it fills brands or message, which the getters then report.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.BrandItem;

public class BrandsResponse extends ResponseParser {

	/**
	 * The parsed top-level reply, kept public. It stays null when the reply is skipped or is not
	 * valid JSON.
	 */
	public JSONObject json;
	public String message;
	public ArrayList<BrandItem> brands;

	public BrandsResponse (InputStream stream) {
		String response = readStream(stream);
        try {
        	// Null or "0" means no data: all fields stay null and getResultCode returns 0.
        	if(response !=null && !"0".equals(response)) {
        	json = new JSONObject(response);
    		if(json.getString("ResultType").startsWith("$200")) {
                            brands = new ArrayList<BrandItem>();
                            response = json.getString("Response");
                            JSONArray jResponse = new JSONArray(response);
                            for(int l=0;l<jResponse.length();l++) {
                            	BrandItem b = new BrandItem();
                           	 JSONObject jObj = jResponse.getJSONObject(l);
                           	 	b.brandId = jObj.getString("BrandId");
                           	 	b.brandName = jObj.getString("BrandName");
                           	 	b.loyaltyCode = jObj.getString("BrandLtyCode");
                           	 	b.name = jObj.getString("BrandName");
                           	 	b.vendorId = jObj.getString("VendorId");
                           	 	b.storeId = jObj.getString("StoreId");
                           	 	jObj.getString("ImgUrl");
                           	 	b.logo = jObj.getString("Logo");
                           	 	// ShowLytForm and UsrLtyId are read as ints. Every key in this
                           	 	// loop is required, and a missing one jumps to the catch.
                           	 	b.showLoyaltyForm = jObj.getInt("ShowLytForm");
                           	 	b.tnc = jObj.getString("TnC");
                           	 	b.privacyPolicy = jObj.getString("PrvcPlcy");
                           	 	b.userLoyaltyId = jObj.getInt("UsrLtyId");
                           	 
                           	brands.add(b);
                            }
    		} else if(json.getString("ResultType").startsWith("$100")) {
    			
    			message = json.getString("ResultType");
    			int n = message.indexOf("-");
    			message = message.substring(n+1);
    			
    		} else if(json.getString("ResultType").startsWith("$300")) {
    			
    			message = json.getString("ResultType");
    			int n = message.indexOf("-");
    			message = message.substring(n+1);
    		}
        	}
        } catch (Exception e) {
        	// Catches any exception. brands is not cleared, so items added before a failure stay
        	// and the result code is 1.
        	e.printStackTrace();
        }
	}

	@Override
	public Object getResult() {
		if(brands != null) {
			return brands;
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
		// Only null is checked, so an empty success list still gives 1.
		if(brands != null) {
			return 1;
		} else {
			return 0;
		}
	}
}
