package a.b.i.a;

import android.content.Context;
import android.util.Log;

import com.facebook.CallbackManager;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import org.apache.http.NameValuePair;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EncodingUtils;


import app.geo.ApiHelper;

/**
 * Static helpers that the app's code calls under this name: number parsing, the network check,
 * and short forms of library calls.
 */
public class C {

    public static int d(String text) {
        return Integer.parseInt(text);
    }

    public static double b(String text) {
        return Double.parseDouble(text);
    }

    public static float c(String text) {
        return Float.parseFloat(text);
    }

    public static NameValuePair a(String name, String value) {
        return new BasicNameValuePair(name, value);
    }

    public static CameraUpdate a(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    public static BitmapDescriptor a(int resourceId) {
        return BitmapDescriptorFactory.fromResource(resourceId);
    }

    public static CallbackManager a() {
        return CallbackManager.Factory.create();
    }

    public static SmsRetrieverClient a(Context context) {
        return SmsRetriever.getClient(context);
    }

    public static <T> T a(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    public static void a(HttpParams params, ProtocolVersion version) {
        HttpProtocolParams.setVersion(params, version);
    }

    public static void a(HttpParams params, String charset) {
        HttpProtocolParams.setContentCharset(params, charset);
    }

    public static byte[] b(String data, String charset) {
        return EncodingUtils.getBytes(data, charset);
    }

    public static void c(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
    }

    /**
     * Whether a network connection is up.
     */
    public static boolean d(Context context) {
        return ApiHelper.getInstance().isNetworkAvailable(context);
    }
}
