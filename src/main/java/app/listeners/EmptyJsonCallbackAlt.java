package app.listeners;

import org.json.JSONObject;

/**
 * Ignores every response, and the callback argument is not kept.
 */
public class EmptyJsonCallbackAlt implements c.d.L.c_2 {
	public EmptyJsonCallbackAlt(LoginOtpFacebookCallback callback) {

	}

	@Override
	public void a(JSONObject jsonObject, c.d.P response) {

	}
}
