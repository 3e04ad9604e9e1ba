package app.listeners;

import org.json.JSONObject;

/**
 * Ignores every response, and the constructor argument is not kept.
 */
public class EmptyJsonCallback implements c.d.L.c_2 {
	public EmptyJsonCallback(ContentCallback contentCallback) {
	}

	@Override
	public void a(JSONObject jsonObject, c.d.P response) {
	}
}
