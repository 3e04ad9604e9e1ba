/*
 * Reacts to instance ID token refreshes by logging, creating a PrefStore and starting a
 * GcmRegisterTask that receives this service. The private token, instanceId and prefs fields are
 * read and set only through the static accessors, and uploadToken(service) starts an
 * UpdateApiKeyTask for the service. prefs stays null until onTokenRefresh has run.
 */
package com.obdarix.sandy.samples;

import app.alert.PrefStore;
import app.listeners.GcmRegisterTask;
import app.listeners.UpdateApiKeyTask;
import app.util.Logger;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDService extends InstanceIDListenerService {
	private String token;
	private GoogleCloudMessaging instanceId;
	private PrefStore prefs;

	@Override
	public void onTokenRefresh() {
		Logger.error("MyInstanceIDService : ", "onTokenRefresh called");
		Logger.error("MyInstanceIDService : ", "onTokenRefresh called");
		Logger.error("MyInstanceIDService : ", "onTokenRefresh called");
		Logger.error("MyInstanceIDService : ", "onTokenRefresh called");
		Logger.error("MyInstanceIDService : ", "onTokenRefresh called");
		Logger.error("MyInstanceIDService : ", "onTokenRefresh called");
		Logger.error("MyInstanceIDService : ", "onTokenRefresh called");
		Logger.error("MyInstanceIDService : ", "onTokenRefresh called");

		prefs = new PrefStore(this);
		// The task receives this service, and the three nulls fill its varargs execute parameter.
		new GcmRegisterTask(MyInstanceIDService.this).execute(null, null, null);
	}

	/**
	 * Starts an UpdateApiKeyTask for this service; reached from outside only through the static
	 * uploadToken.
	 */
	private void uploadToken() {
		new UpdateApiKeyTask(MyInstanceIDService.this).execute(null, null, null);
	}

	/**
	 * Static accessors give code that holds the service access to its private fields.
	 */
	public static GoogleCloudMessaging getInstanceId(MyInstanceIDService service) {
		return service.instanceId;
	}

	public static void setInstanceId(MyInstanceIDService service, GoogleCloudMessaging instanceId) {
		service.instanceId = instanceId;
	}

	public static String getToken(MyInstanceIDService service) {
		return service.token;
	}

	public static void setToken(MyInstanceIDService service, String token) {
		service.token = token;
	}

	public static PrefStore getPrefs(MyInstanceIDService service) {
		return service.prefs;
	}

	public static void uploadToken(MyInstanceIDService service) {
		service.uploadToken();
	}
}
