/*
 * Reduces a status response to one string: "OK" for a ResultType starting with "$200" and the text
 * after the first hyphen for "$100" or "$300". Any other prefix, or a body that fails to parse,
 * leaves the raw body, which is logged before parsing.
 */
package app.api.response;

import java.io.InputStream;

import app.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class OkStatusResponse extends ResponseParser {

	public String text;

	public OkStatusResponse(InputStream inputStream) {

		text = readStream(inputStream);
		Logger.error("Response Ad Behaviour", text);
		try {
			JSONObject json = new JSONObject(text);

			if (json.getString("ResultType").startsWith("$200")) {

				text = "OK";
			} else if (json.getString("ResultType").startsWith("$100")) {

				text = json.getString("ResultType");
				text = text.substring(text.indexOf("-") + 1);
			} else if (json.getString("ResultType").startsWith("$300")) {

				text = json.getString("ResultType");
				text = text.substring(text.indexOf("-") + 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getResult() {
		return text;
	}

	@Override
	public Object getResultType() {
		// Null or empty text gives Boolean false and anything else gives the text itself. An
		// unparsable non-empty body therefore still yields a result code of 1.
		return text == null || text.equalsIgnoreCase("") ? false : text;
	}

	@Override
	public int getResultCode() {
		return text == null || text.equalsIgnoreCase("") ? 0 : 1;

	}

}
