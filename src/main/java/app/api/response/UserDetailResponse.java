/*
 * Reads a user-detail reply from a stream and fills a UserProfile from the first element of the
 * Response array. It uses the keys UsrId, FName, LName, EmailId, AgeGroupId, GenderId, CtyId,
 * DeviceKey and SandyId, plus an optional SMFBId. $100 and $300 ResultTypes keep the text after
 * the first dash in error. getResult returns the profile or the error string, and getResultCode is
 * 1 exactly when a profile was read without a JSONException.
 */
package app.api.response;

import java.io.InputStream;

import app.model.UserProfile;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDetailResponse extends ResponseParser {
    public UserProfile user;
    public String		error;

    public UserDetailResponse(InputStream in) {
        String json = readStream(in);
        JSONObject jObj;
        try {
            jObj = new JSONObject(json);
            if (jObj.getString("ResultType").startsWith("$200")) {
                user = new UserProfile();
                // Response is an array held as text and parsed again. Elements after the first are
                // ignored.
                JSONArray jsonArray = new JSONArray(jObj.getString("Response"));
                // Only the first element is read. An empty array throws after user is created, and
                // user is then cleared so getResultCode reports 0.
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                // All profile fields, the ids included, are kept as strings.
                user.userId = "" + jsonObject.getString("UsrId");
                user.firstName = (jsonObject.getString("FName"));
                user.lastName = jsonObject.getString("LName");
                user.email = jsonObject.getString("EmailId");
                user.ageGroup = jsonObject.getString("AgeGroupId");
                user.gender = jsonObject.getString("GenderId");
                user.cityId = jsonObject.getString("CtyId");
                user.deviceKey = jsonObject.getString("DeviceKey");
                user.sandyId = jsonObject.getString("SandyId");

                // SMFBId is optional, and without it facebookId is left unset.
                if (jsonObject.has("SMFBId")) {
                    user.facebookId = jsonObject.getString("SMFBId");
                }
            } else if (jObj.getString("ResultType").startsWith("$100")) {
                error = jObj.getString("ResultType");
                error = error.substring(error.indexOf("-") + 1);
            } else if (jObj.getString("ResultType").startsWith("$300")) {
                error = jObj.getString("ResultType");
                error = error.substring(error.indexOf("-") + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Clearing user on failure stops a half-filled profile from being reported as a
            // result.
            user = null;
        }
    }

    @Override
    public Object getResult() {
        // The same call can yield a UserProfile or a String, so callers check getResultCode or the
        // returned type.
        return user != null ? user : error;
    }

    @Override
    public Object getResultType() {
        return error;
    }

    @Override
    public int getResultCode() {
        return user != null ? 1 : 0;
    }
}
