/*
 * Parses a server reply carrying a user's profile into a UserProfile, or into a message for error
 * results. It follows the same flow as OtpUserResponse, but it reads different key names, such as
 * UserId and FirstName, and has no optional keys.
 */
package app.api.response;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.UserProfile;

public class UserResponse extends ResponseParser {

	public String message;

	public UserProfile user;

	public UserResponse (InputStream stream) {
		String response = readStream(stream);
        try {
        	JSONObject json = new JSONObject(response);
    		if(json.getString("ResultType").startsWith("$200")) {
    						user = new UserProfile();
                            response = json.getString("Response");
                            JSONArray jResponse = new JSONArray(response);
                            // Only the first array element is read. An empty array throws and
                            // leaves user null.
                            JSONObject jP = jResponse.getJSONObject(0);

 	 				 			user.userId = jP.getString("UserId");
 	 				 			user.firstName = jP.getString("FirstName");
 	 				 			user.lastName = jP.getString("LastName");
 	 				 			user.emailId = jP.getString("EmailId");
 	 				 			user.ageGroupId = jP.getString("AgeGroup");
 	 				 			user.genderId = jP.getString("Gender");
 	 				 			user.memberId = jP.getString("SandyId");
 	 				 			user.deviceKey = jP.getString("DeviceKey");
 	 				 			user.cityId = jP.getString("CtyId");

    		} else if(json.getString("ResultType").startsWith("$100")) {
    			
    			this.message = json.getString("ResultType");
    			int n = this.message.indexOf("-");
    			this.message = this.message.substring(n+1);
    			
    		} else if(json.getString("ResultType").startsWith("$300")) {
    			
    			this.message = json.getString("ResultType");
    			int n = this.message.indexOf("-");
    			this.message = this.message.substring(n+1);
    		}
        } catch (JSONException e) {
        	e.printStackTrace();
        	// Clears the profile created above, so a reply missing any key is reported as a
        	// failure.
        	user = null;
        }
	}

	@Override
	public Object getResult() {
		if(user != null) {
			return user;
		} else {
			// Returns the error text instead of null when there is no user. That text is null
			// after a parse failure or an unrecognised ResultType.
			return message;
		}
	}

	@Override
	public Object getResultType() {
		return this.message;
	}

	@Override
	public int getResultCode() {
		if(user != null) {
			return 1;
		} else {
			return 0;
		}
	}
}
