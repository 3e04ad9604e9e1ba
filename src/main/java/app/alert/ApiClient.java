/*
 * Posts a request body to a named service method through CryptoHelper and returns the response
 * text, or null when the call fails. The base URL comes from getServiceUrl, which passes the
 * preference values under keys "I" and "A" (written by PrefStore.saveLoginData) to
 * ApiHelper.decrypt. The method name is appended directly to that URL.
 */
package app.alert;

import android.content.Context;
import android.preference.PreferenceManager;

import app.geo.ApiHelper;

import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;

public class ApiClient {
    /**
     * Replaced by a new PrefStore on every sendRequest call.
     */
    public PrefStore prefs;

    /**
     * Returns "" if reading or decrypting throws. A missing key reaches decrypt as "", not null.
     */
    public final String getServiceUrl(Context context) {
        try {
            return ApiHelper.getInstance().decrypt(PreferenceManager.getDefaultSharedPreferences(context).getString("I", ""), PreferenceManager.getDefaultSharedPreferences(context).getString("A", ""));
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * str is the body and str2 the method name. A null str2 throws inside the try, so the result
     * is null.
     */
    public String sendRequest(Context context, String str, String str2) {
        CryptoHelper cryptoHelper = new CryptoHelper();
        this.prefs = new PrefStore(context);
        try {
            // Authentication and registration are sent without the stored device key
            if (str2.equalsIgnoreCase("AuthenticateUser") || str2.equalsIgnoreCase("RegisterUser")) {
                return cryptoHelper.post(str, getServiceUrl(context) + str2);
            }
            return cryptoHelper.post(str, getServiceUrl(context) + str2, this.prefs.getString(PrefStore.deviceKey, ""));
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            return null;
        } catch (SocketTimeoutException e2) {
            e2.printStackTrace();
            return null;
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }
}
