/*
 * Reads a user-profile reply from a stream into a UserProfile, taking the first element of the
 * Response array. It reads the keys UserId, FirstName, LastName, EmailId, AgeGroup, Gender, CtyId,
 * DeviceKey and SandyId, plus Points when present. It differs from the user-detail parser in these
 * key names and in getResult returning null, not the error text, when no profile was read. $100
 * and $300 ResultTypes keep the text after the first dash in error.
 */
package app.api.response;

import java.io.InputStream;

import app.model.UserProfile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserProfileResponse extends ResponseParser {
	public UserProfile user;
	public String		error;

	public UserProfileResponse(InputStream in) {
		String json = readStream(in);
		JSONObject jObj;
		try {
			jObj = new JSONObject(json);
			if (jObj.getString("ResultType").startsWith("$200")) {
				user = new UserProfile();
				// Response arrives as text holding a JSON array and is parsed a second time.
				JSONArray jsonArray = new JSONArray(jObj.getString("Response"));
				// Only the first element is used. An empty array throws and the catch below
				// clears user.
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				user.userId = jsonObject.getString("UserId");
				user.firstName = jsonObject.getString("FirstName");
				user.lastName = jsonObject.getString("LastName");
				user.email = jsonObject.getString("EmailId");
				user.ageGroup = jsonObject.getString("AgeGroup");
				user.gender = jsonObject.getString("Gender");
				user.cityId = jsonObject.getString("CtyId");
				user.deviceKey = jsonObject.getString("DeviceKey");
				user.sandyId = jsonObject.getString("SandyId");
				// Points is optional but must be an integer when present. Otherwise user.points
				// keeps its default.
				if (jsonObject.has("Points")) {
					user.points = jsonObject.getInt("Points");
				}
			}
			else if (jObj.getString("ResultType").startsWith("$100")) {
				error = jObj.getString("ResultType");
				// For example, "$300-Server busy" leaves "Server busy".
				error = error.substring(error.indexOf("-") + 1);
			}
			else if (jObj.getString("ResultType").startsWith("$300")) {
				error = jObj.getString("ResultType");
				error = error.substring(error.indexOf("-") + 1);
			}
		}
		catch (JSONException e) {
			user = null;
			e.printStackTrace();
		}
	}
	
	@Override
	public Object getResult() {
		return user != null ? user : null;
	}

	@Override
	public Object getResultType() {
		return error;
	}
	
	@Override
	public int getResultCode() {
		// 1 only when every required key of the first element was read.
		return user != null ? 1 : 0;
	}
}
