/*
 * Parses a JSON response body into an Address holding AccCode, OId and Key when ResultType starts
 * with "$200", or into a short message for "$100" and "$300"; the getters then report which of the
 * two was produced.
 */
package app.api.response;

import java.io.InputStream;

import app.model.Address;
import app.util.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountKeyResponse extends ResponseParser {

	public Address account;

	public String message;

	public AccountKeyResponse(final InputStream in) {

		message = readStream(in);

		// the body carries account credentials, so it is not written to the log
 		Logger.error("Response Ad Behaviour", "[redacted]");
		try {
			JSONObject json = new JSONObject(message);
			// Response is itself a JSON string, so it is parsed a second time; account is created
			// before its three keys are read, so a missing key throws after account is already
			// set.
			if (json.getString("ResultType").startsWith("$200")) {
				message = json.getString("Response");
				JSONObject jObject = new JSONObject(message);
				account = new Address();

				account.accCode = jObject.getString("AccCode");
				account.oId = jObject.getString("OId");
				account.key = jObject.getString("Key");


			} else if (json.getString("ResultType").startsWith("$100")) {
				message = json.getString("ResultType");
				message = message
						.substring(message.indexOf("-") + 1);
			} else if (json.getString("ResultType").startsWith("$300")) {
				message = json.getString("ResultType");
				message = message
						.substring(message.indexOf("-") + 1);

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public Object getResult() {
		return account;
	}

	@Override
	public Object getResultType() {
		if (account == null)
			return message;
		return false;
	}

	@Override
	public int getResultCode() {
		if (account != null) {
			return 1;
		}
		return 0;
	}

}
