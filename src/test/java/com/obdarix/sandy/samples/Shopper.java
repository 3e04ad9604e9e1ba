package com.obdarix.sandy.samples;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.obdarix.sandy.TestBackend;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubs.backend.Backend;

/** The shopping tests' user: registered at the stand-in the way sign-up does it, signed in, at a place. */
final class Shopper {
    private Shopper() {
    }

    /** Registers the mobile number at the stand-in, signs the app in as that user and sets a location fix. */
    static String signUp(TestBackend backend, String mobile) throws Exception {
        post(backend, "WS_USER_PHONE_AUTH", new JSONObject().put("MobNo", mobile));
        JSONObject reply = post(backend, "WS_CREATE_USER_ACCOUNT", new JSONObject().put("MobNo", mobile)
                .put("AuthCode", Backend.otp(mobile)).put("FN", "Asha").put("CId", "1"));
        String userId = new JSONArray(reply.getString("Response")).getJSONObject(0).get("UId").toString();
        TestBackend.signIn(userId);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.4239);
        fix.setLongitude(78.4483);
        fix.setTime(System.currentTimeMillis());
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        return userId;
    }

    static JSONObject post(TestBackend backend, String method, JSONObject body) throws Exception {
        return new JSONObject(LoyaltyUser.post(backend, method, body.toString()));
    }
}
