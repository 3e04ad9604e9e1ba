/*
 * Reads a reply from a stream. On "$200" it keeps the Response field as a plain string. On "$100"
 * and "$300" it keeps the text after the first dash of ResultType in message.
 */
package app.api.response;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class StringResponse extends ResponseParser {

	public String message;
	public String response;

	public StringResponse(InputStream is) {
		String input = super.readStream(is);

		try {
			JSONObject json = new JSONObject(input);
			// With any other prefix, both fields stay null, and getResultCode returns 0.
			if (json.getString("ResultType").startsWith("$200")) {
				response = json.getString("Response");
			} else if (json.getString("ResultType").startsWith("$100")) {
				message = json.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			} else if (json.getString("ResultType").startsWith("$300")) {
				message = json.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Object getResult() {
		// An empty Response yields null here, while getResultCode still returns 1 for it.
		if (response != null && !response.equalsIgnoreCase("")) {
			return response;
		} else
			return null;

	}

	@Override
	public Object getResultType() {
		return message;
	}

	@Override
	public int getResultCode() {
		// Returns 1 for any $200 reply, including an empty Response, and 0 otherwise.
		if (response != null)
			return 1;
		else
			return 0;
	}

}
