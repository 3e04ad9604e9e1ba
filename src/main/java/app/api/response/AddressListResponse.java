/*
 * Reads a JSON reply from a stream and turns a $200 ResultType into a list of Address2 entries.
 * For a $100 or $300 ResultType, it keeps the text after the first dash as an error message. The
 * three getters report the outcome: getResultCode is 1 exactly when the list exists, getResult
 * returns the list or else the error text, and getResultType returns the error.
 */
package app.api.response;

import java.io.InputStream;
import java.util.ArrayList;

import app.model.Address2;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListResponse extends ResponseParser {
	public ArrayList<Address2>	addresses;
	public String				error;

	public AddressListResponse(InputStream in) {
		String json = readStream(in);
		JSONObject jObj;
		try {
			jObj = new JSONObject(json);
			if (jObj.getString("ResultType").startsWith("$200")) {
				addresses = new ArrayList<Address2>();
				String response = jObj.getString("Response");
				JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					Address2 address = new Address2();
					address.id = jsonObject.getInt("UAId");
					// UId, IsEm and GCId are read and thrown away, but getInt still throws when
					// one is absent, so each entry must carry them.
					jsonObject.getInt("UId");
					jsonObject.getInt("IsEm");
					jsonObject.getInt("GCId");
					address.name = jsonObject.getString("Name");
					address.mobileNumber = jsonObject.getString("MobNo");
					address.email = jsonObject.getString("EmId");
					address.address = jsonObject.getString("Adrs");
					address.pincode = jsonObject.getString("Pincode");
					addresses.add(address);
				}
			}
			else if (jObj.getString("ResultType").startsWith("$100")) {
				error = jObj.getString("ResultType");
				// Everything after the first dash is kept, e.g. "$100-No data" gives "No data".
				// Without a dash, indexOf gives -1 and the whole ResultType stays.
				error = error.substring(error.indexOf("-") + 1);
			}
			else if (jObj.getString("ResultType").startsWith("$300")) {
				error = jObj.getString("ResultType");
				error = error.substring(error.indexOf("-") + 1);
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object getResult() {
		return addresses != null ? addresses : error;
	}

	@Override
	public Object getResultType() {
		return error;
	}

	@Override
	public int getResultCode() {
		// A $200 reply with an empty array still reports 1, and a list filled partway stays
		// non-null after a JSONException.
		return addresses != null ? 1 : 0;
	}
}
