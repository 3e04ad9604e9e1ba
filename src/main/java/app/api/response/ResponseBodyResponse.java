/*
 * Logs the raw body, then replaces text with the "Response" field when ResultType starts with
 * "$200". For "$100" and "$300" it keeps the message after the first hyphen instead. Unmatched
 * prefixes and JSON failures leave the raw body, so getResultCode is 1 for any non-empty input.
 */
package app.api.response;

import java.io.InputStream;

import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseBodyResponse extends ResponseParser {
	
	public String text;
	
	public ResponseBodyResponse(InputStream inputStream){
		text = readStream(inputStream);
        Logger.error("Response Ad Behaviour",text);
		try{
			JSONObject json = new JSONObject(text);
			if (json.getString("ResultType").startsWith("$200")) {
				text = json.getString("Response");
			}else if(json.getString("ResultType").startsWith("$100")){
				text = json.getString("ResultType");
				text = text.substring(text.indexOf("-")+1);
			}else if(json.getString("ResultType").startsWith("$300")){
				text = json.getString("ResultType");
				text = text.substring(text.indexOf("-")+1);
			}
		}catch (JSONException e) {e.printStackTrace(); }
	}

	@Override
	public Object getResult() {
		return text;
	}

	@Override
	public Object getResultType() {
		// false is returned as a Boolean while success returns a String, so callers receive two
		// different types.
		return text == null || text.equalsIgnoreCase("") ? false : text;
	}

	@Override
	public int getResultCode() {
		return text == null || text.equalsIgnoreCase("") ? 0 : 1;

	}

}
