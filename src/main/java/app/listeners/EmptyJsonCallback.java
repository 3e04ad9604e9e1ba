/*
 * Graph request callback that ignores its result. The constructor drops its ContentCallback
 * argument, and onCompleted does nothing.
 */
package app.listeners;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

public class EmptyJsonCallback implements GraphRequest.GraphJSONObjectCallback {
	public EmptyJsonCallback(ContentCallback contentCallback) {
	}

	@Override
	public void onCompleted(JSONObject jsonObject, GraphResponse response) {
	}
}
