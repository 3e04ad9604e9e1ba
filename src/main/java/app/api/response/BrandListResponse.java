/*
 * Parses a server reply listing brands into BrandItem objects, or into a message for error
 * results. The constructor reads the stream and skips parsing when the text is null or exactly
 * "0". Otherwise it fills brands or message, and the getters report those fields.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.BrandItem;

public class BrandListResponse extends ResponseParser {

	/**
	 * The parsed top-level reply, left public. It stays null when the reply was skipped or was not
	 * valid JSON.
	 */
	public JSONObject json;
	public String message;
	public ArrayList<BrandItem> brands;

	public BrandListResponse (InputStream stream) {
		String response = readStream(stream);
        try {
        	// A reply of null or "0" is treated as no data: nothing is parsed, every field stays
        	// null, and getResultCode returns 0.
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
                           	 	b.name = jObj.getString("BrandName");
                           	 	b.vendorId = jObj.getString("VendorId");
                           	 	b.storeId = jObj.getString("StoreId");
                           	 	jObj.getString("ImgUrl");
                           	 	b.logo = jObj.getString("Logo");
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
        	// Any exception ends parsing, not only a JSONException. brands is not cleared, so
        	// items added before the failure stay and the result code is 1.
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
		// Only null is checked, so an empty but successful list still gives 1.
		if(brands != null) {
			return 1;
		} else {
			return 0;
		}
	}
}
