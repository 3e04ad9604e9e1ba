/*
 * Stand-in for com.google.android.gms.ads.identifier.AdvertisingIdClient of Google Play services
 * (play-services-ads-identifier is not served): gives the device's advertising id. The stand-in
 * makes the id on this machine, a random UUID, once per install, and keeps it in its own shared
 * preferences, so each later call gives the same id.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

import java.io.IOException;
import java.util.UUID;

public class AdvertisingIdClient {

    private static final String PREFERENCES = "com.google.android.gms.ads.identifier";
    private static final String ID_KEY = "advertising_id";

    private AdvertisingIdClient() {
    }

    /**
     * As with the real client, call this off the main thread; the exceptions are those the real
     * client reports when the id can't be read.
     */
    public static synchronized Info getAdvertisingIdInfo(Context context) throws IOException, GooglePlayServicesNotAvailableException {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String id = preferences.getString(ID_KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString(ID_KEY, id).commit();
        }
        return new Info(id);
    }

    public static final class Info {

        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
