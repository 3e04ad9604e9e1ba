/*
 * Parses a server reply to a one-time-password step into a UserProfile, or into a message for
 * error results. On a $200 result the constructor takes the first element of the Response array
 * and copies its fields. The getters then report user and message.
 */
package app.api.response;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.UserProfile;

public class OtpUserResponse extends ResponseParser {

	public String message;

	public UserProfile user;

	public OtpUserResponse (InputStream stream) {
		String response = readStream(stream);
        try {
        	JSONObject json = new JSONObject(response);
    		if(json.getString("ResultType").startsWith("$200")) {
    						user = new UserProfile();
                            response = json.getString("Response");
                            JSONArray jResponse = new JSONArray(response);
                            // Only the first element is used. An empty array throws here, and the
                            // catch leaves user null.
                            JSONObject jP = jResponse.getJSONObject(0);

 	 				 			// OTP is required but not stored on the profile.
 	 				 			jP.getString("OTP");
 	 				 			user.phoneNumber = jP.getString("PhNum");
 	 				 			user.userId = jP.getString("UsrId");
 	 				 			user.firstName = jP.getString("FName");
 	 				 			user.lastName = jP.getString("LName");
 	 				 			user.emailId = jP.getString("EmailId");
 	 				 			user.ageGroupId = jP.getString("AgeGroupId");
 	 				 			user.genderId = jP.getString("GenderId");
 	 				 			user.cityId = jP.getString("CtyId");
 	 				 			user.deviceKey = jP.getString("DeviceKey");
 	 				 			// SandyId goes into memberId.
 	 				 			user.memberId = jP.getString("SandyId");
 	 				 			// SMFBId and RsndSecs are optional. When they are absent, those
 	 				 			// fields keep whatever value UserProfile starts with.
 	 				 			if(jP.has("SMFBId")) {
 	 				 				user.smFbId = jP.getString("SMFBId");
 	 				 			}
 	 				 			if(jP.has("RsndSecs")) {
 	 				 				user.resendSecs = jP.getInt("RsndSecs");
 	 				 			}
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
        	// Needed because user is created before the keys are read. Without it, a missing key
        	// would leave a half-filled profile reported as success.
        	user = null;
        }
	}

	@Override
	public Object getResult() {
		if(user != null) {
			return user;
		} else {
			return null;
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
