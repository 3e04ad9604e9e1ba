/*
 * Parses a server reply listing links into Link objects with a title, a type and a URL, or into a
 * message for error results. The constructor reads the stream and fills links or message by the
 * prefix of ResultType, and the getters report those fields.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.Link;

public class LinksResponse extends ResponseParser {

	public String message;

	public ArrayList<Link> links;

	public LinksResponse (InputStream stream) {
		String response = readStream(stream);
        try {

        	JSONObject json = new JSONObject(response);
    		if(json.getString("ResultType").startsWith("$200")) {
    			
    			// Created before Response is parsed, and no try guards each element. A failure
    			// after this point leaves an empty or partial list, which still reports code 1.
    			links = new ArrayList<Link>();

    			response = json.getString("Response");
                JSONArray jResponse = new JSONArray(response);
                for(int l=0;l<jResponse.length();l++) {
                	
                	
                		JSONObject jsNotif = jResponse.getJSONObject(l);
       	 				Link n = new Link();
       	 				
       	 				// Id is required but not kept. Type must be readable as an int.
       	 				jsNotif.getInt("Id");
       	 				n.title = jsNotif.getString("Title");
       	 				n.type = jsNotif.getInt("Type");
       	 				n.url = jsNotif.getString("Url");
                	
                	links.add(n);
                }

    		} else if(json.getString("ResultType").startsWith("$100")) {
    			
    			// Keeps the text after the first hyphen, or the whole ResultType when there is no
    			// hyphen.
    			this.message = json.getString("ResultType");
    			int n = this.message.indexOf("-");
    			this.message = this.message.substring(n+1);
    			
    		} else if(json.getString("ResultType").startsWith("$300")) {
    			
    			this.message = json.getString("ResultType");
    			int n = this.message.indexOf("-");
    			this.message = this.message.substring(n+1);
    		}
        } catch (JSONException e) {
        	e.printStackTrace();
        }
	}

	@Override
	public Object getResult() {
		if(links != null) {
			return links;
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
		
		if(links != null) {
			return 1;
		} else {
			return 0;
		}
	}
}
