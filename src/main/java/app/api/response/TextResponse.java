/*
 * Keeps the whole raw body for a "$200" ResultType and only the message after the first hyphen for
 * "$100" or "$300". If parsing fails, the raw body is kept. getResultType and getResultCode treat
 * only null or empty text as a failed result.
 */
package app.api.response;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class TextResponse extends ResponseParser {
	
	public String text;
	
	public TextResponse(InputStream inputStream){
		text = readStream(inputStream);
		try{
			JSONObject json = new JSONObject(text);
			if (json.getString("ResultType").startsWith("$200")) {
				// a successful result keeps the raw response text
				text = text;
			}else if(json.getString("ResultType").startsWith("$100")){
				text = json.getString("ResultType");
				// "$100-Try later" becomes "Try later", and a ResultType with no hyphen is kept
				// whole.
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
		return text == null || text.equalsIgnoreCase("") ? false : text;
	}

	@Override
	public int getResultCode() {
		return text == null || text.equalsIgnoreCase("") ? 0 : 1;
	}

}
