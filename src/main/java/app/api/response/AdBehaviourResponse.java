/*
 * Reads the ad-behaviour reply and logs its raw text. On a "$200" result type it fills a Size with
 * the Seen and DayLimit counts taken from the nested Response string. "$100" and "$300" results
 * keep only the text after the first dash. getResultCode is 1 only when that Size was built.
 */
package app.api.response;

import app.model.Size;
import app.util.Logger;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the ad behaviour response.
 */
public class AdBehaviourResponse extends ResponseParser {
	
	public Size behaviour;
	/**
	 * Holds the raw reply text first. On "$200" it becomes the inner Response text; otherwise it
	 * becomes the result-type text after the first dash, e.g. "$300-abc" gives "abc".
	 */
	public String body;
	
	/**
	 * Reads how often the ad was seen and the day limit from the response.
	 * @param response the response stream.
	 */
	public AdBehaviourResponse(InputStream response) {
		
		body = readStream(response);
		Logger.error("Response Ad Behaviour",body);
		try {
			JSONObject object = new JSONObject(body);
			if (object.getString("ResultType").startsWith("$200")) {
			
				behaviour = new Size();
				body = object.getString("Response");
				JSONObject response1 = new JSONObject(body);
				behaviour.seen = response1.getInt("Seen");
				behaviour.dayLimit = response1.getInt("DayLimit");
				
			} else if (object.getString("ResultType").startsWith("$100")) {
				
				body = object.getString("ResultType");
				body = body.substring(body.indexOf("-") + 1);
			
			} else if (object.getString("ResultType").startsWith("$300")) {
				
				body = object.getString("ResultType");
				body = body.substring(body.indexOf("-") + 1);
			}
			
		} catch (JSONException e) {
			// A parse failure, including a missing Seen or DayLimit, drops the Size, while body
			// keeps its last assigned value.
			behaviour = null;
			e.printStackTrace();
		}
	}
	
	@Override
	public Object getResult() {
		return (behaviour != null)?behaviour:null;
	}
	
	@Override
	public Object getResultType() {
		return (body != null && !body.equalsIgnoreCase(""))?body:false;
	}

	@Override
	public int getResultCode() {
		return (behaviour != null)?1:0;
	}
}
