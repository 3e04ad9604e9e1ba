/*
 * Parses a voucher detail response into one GiftCard whose Referred list holds the keys flagged
 * on, plus the stripped ResultType text.
 */
package app.api.response;

import java.io.InputStream;

import app.model.GiftCard;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoucherDetailResponse extends ResponseParser {

	public GiftCard voucher;
	/**
	 * Starts empty rather than null, so getResultType returns a String even when no known prefix
	 * matched.
	 */
	public String message = "";

	public VoucherDetailResponse(InputStream in) {
		String stringData = readStream(in);
		try {
			JSONObject json = new JSONObject(stringData);
			if (json.getString("ResultType").startsWith("$200")) {
				voucher = new GiftCard();
				String resultType = json.getString("ResultType");
				// For "$200" message keeps the full ResultType, while voucher.resultMessage gets
				// only the text after the first dash.
				message = resultType;
				resultType = resultType.substring(resultType.indexOf("-") + 1);
				voucher.resultMessage = resultType;

				String Response = json.getString("Response");
				JSONArray list = new JSONArray(Response);
				// collect the keys whose value is "1"
				for (int i = 0; i < list.length(); i++) {
					JSONObject jObj = list.getJSONObject(i);
					String val = jObj.getString("Value");

					// For [{"Key":"A","Value":"1"},{"Key":"B","Value":"0"}] only "A" is added.
					if (val.equalsIgnoreCase("1")) {
						voucher.Referred.add(jObj.getString("Key"));
					}

				}

			} else if (json.getString("ResultType").startsWith("$100")) {
				message = json.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			} else if (json.getString("ResultType").startsWith("$300")) {
				message = json.getString("ResultType");
				message = message.substring(message.indexOf("-") + 1);
			}

		} catch (JSONException e) {
			// voucher may already be set here, so getResultCode can return 1 after a failure
			// partway through the list.
			e.printStackTrace();
		}

	}

	@Override
	public Object getResult() {
		return voucher;
	}

	@Override
	public Object getResultType() {
		return message;
	}

	@Override
	public int getResultCode() {
		if (voucher != null) {
			return 1;
		}
		return 0;
	}

}
