/*
 * Same no-op Graph request callback, built from a LoginOtpFacebookCallback. The argument is not
 * stored, and completed responses are ignored.
 */
package app.listeners;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

public class EmptyJsonCallbackAlt implements GraphRequest.GraphJSONObjectCallback {
	public EmptyJsonCallbackAlt(LoginOtpFacebookCallback callback) {

	}

	@Override
	public void onCompleted(JSONObject jsonObject, GraphResponse response) {

	}
}
