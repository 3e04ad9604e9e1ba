/*
 * Parses a contest reply from a stream into a Contest. The Contest holds its id, description,
 * text, chance count and image URLs, plus optional lists of top users and winners built from
 * Schedule objects. Only a ResultType starting with $200 builds the contest, while $100 and $300
 * keep the text after the first dash in error. getResult returns the contest or, failing that, the
 * error string, and getResultCode is 1 exactly when contest is set.
 */
package app.api.response;

import java.io.InputStream;

import app.model.Contest;
import app.model.Schedule;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContestResponse extends ResponseParser {

	public Contest contest;
	public String error;

	public ContestResponse(InputStream in) {
		String json = readStream(in);
		JSONObject jObj;
		try {
			jObj = new JSONObject(json);
			if (jObj.getString("ResultType").startsWith("$200")) {
				// Response is a JSON object held as text, so it is parsed a second time.
				JSONObject jRes = new JSONObject(jObj.getString("Response"));
				contest = new Contest();

				contest.id = jRes.getInt("CId");
				contest.description = jRes.getString("CDesc");
				contest.text = jRes.getString("CText");
				contest.chances = jRes.getInt("Chances");

				// Imgs is required, and only its ImgUrl values are kept, in array order.
				JSONArray arImg = jRes.getJSONArray("Imgs");
				if (arImg != null) {
					for (int i = 0; i < arImg.length(); i++) {
						JSONObject c = arImg.getJSONObject(i);
						contest.imageUrls.add(c.getString("ImgUrl"));
					}
				}

				// TopUsers and WinUsers are optional, and when one is absent the matching list
				// stays as the Contest created it.
				if (jRes.has("TopUsers")) {
					JSONArray arTopUsr = jRes.getJSONArray("TopUsers");
					if (arTopUsr != null) {
						for (int i = 0; i < arTopUsr.length(); i++) {
							JSONObject jobj = arTopUsr.getJSONObject(i);
							Schedule obj = new Schedule();
							obj.id = jobj.getInt("Id");
							obj.name = jobj.getString("Name");
							// Top users carry a chance count, while the winners below carry an
							// Item string instead.
							obj.chances = jobj.getInt("Chances");
							contest.topUsers.add(obj);
						}
					}
				}

				if (jRes.has("WinUsers")) {
					JSONArray arTopUsr = jRes.getJSONArray("WinUsers");
					if (arTopUsr != null) {
						for (int i = 0; i < arTopUsr.length(); i++) {
							JSONObject jobj = arTopUsr.getJSONObject(i);
							Schedule obj = new Schedule();
							obj.id = jobj.getInt("Id");
							obj.name = jobj.getString("Name");
							obj.item = jobj.getString("Item");
							contest.winners.add(obj);
						}
					}
				}
			}
			else if (jObj.getString("ResultType").startsWith("$100")) {
				error = jObj.getString("ResultType");
				error = error.substring(error.indexOf("-") + 1);
			}
			else if (jObj.getString("ResultType").startsWith("$300")) {
				error = jObj.getString("ResultType");
				error = error.substring(error.indexOf("-") + 1);
			}

		}
		catch (JSONException e) {
			// A JSONException after contest was created is printed, but contest is not cleared, so
			// getResultCode still gives 1 with some fields unset.
			e.printStackTrace();
		}
	}

	@Override
	public Object getResult() {
		return contest != null ? contest : error;
	}

	@Override
	public Object getResultType() {
		return error;
	}

	@Override
	public int getResultCode() {
		return contest != null ? 1 : 0;
	}
}
