/*
 * Parses a server reply of menu entries into Gallery objects, each holding the stores listed under
 * its Store array. The constructor reads the stream, skips null or "0" text, and builds items on a
 * $200 result. Error results are recognised but leave items null. getResult returns items as it
 * is, while getResultCode needs a non-empty list.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.model.Gallery;
import app.model.Store;

public class FoodMenuResponse extends ResponseParser {

	public JSONObject json;

	public ArrayList<Gallery> items;

	public FoodMenuResponse (InputStream stream) {
		String response = readStream(stream);
        try {
        	if(response !=null && !"0".equals(response)) {
        	json = new JSONObject(response);
    		if(json.getString("ResultType").startsWith("$200")) {

    			response = json.getString("Response");
                JSONArray jResponse = new JSONArray(response);
                items = new ArrayList<Gallery>();
                for(int l=0;l<jResponse.length();l++) {
                	Gallery pagerItem = new Gallery();
                	 JSONObject jObj = jResponse.getJSONObject(l);

                	 // These entry keys must be present but are not stored on the Gallery. A
                	 // missing one throws, and the catch clears all items.
                	 jObj.getString("Id");
                	 jObj.getString("Name");
                	 jObj.getString("Description");
                	 jObj.getString("Price");
                	 jObj.getDouble("Ratings");
                	 jObj.getString("IsVeg");
                	 jObj.getString("ImgUrl");
                	 // Store must be an array. Each of its elements becomes a Store added to this
                	 // entry's stores list.
                	 JSONArray jA = jObj.getJSONArray("Store");
                	 
                	 for(int j=0;j<jA.length();j++) {
                		 JSONObject jSt = jA.getJSONObject(j);
                		 
                		 Store p = new Store();
                		 // Id is read as an int. PhNum below is required but not kept.
                		 p.id = jSt.getInt("Id");
                		 p.name = jSt.getString("Name");
                		 p.address = jSt.getString("Address");
                		 p.lat = jSt.getString("Lat");
                		 p.lng = jSt.getString("Long");
                		 p.areaName = jSt.getString("AreaName");
                		 jSt.getString("PhNum");
                		 
                		pagerItem.stores.add(p);
                	 }
                	
                	items.add(pagerItem);
                }
    		} else if(json.getString("ResultType").startsWith("$100")) {
    			
    		} else if(json.getString("ResultType").startsWith("$300")) {
    			
    		}
        	}
        } catch (Exception e) {
        	// Any exception stops parsing, and items is cleared so the result code reports failure.
        	items = null;
        	e.printStackTrace();
        }
	}

	@Override
	public Object getResult() {
		return items;
	}

	@Override
	public Object getResultType() {
		// Always null, because the $100 and $300 branches set no message.
		return null;
	}

	@Override
	public int getResultCode() {
		// A $200 reply with an empty array gives 0 here, even though getResult returns the empty
		// list.
		if(items != null && items.size()>0) {
			return 1;
		} else {
			return 0;
		}
	}
}
