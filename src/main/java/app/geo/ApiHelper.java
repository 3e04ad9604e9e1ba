/*
 * Supplies a lazily created shared helper with five groups of operations: AES/CBC string
 * encryption and decryption, three HTTP POST helpers, a great-circle distance, and a connectivity
 * check. encrypt and decrypt form a pair: encrypt turns text into unwrapped Base64, and decrypt
 * reverses it when given the same key string. Each POST helper builds a fresh client, sends the
 * string body as given, and returns the response text or null. The helpers share no state, so
 * calls can be made in any order.
 */
package app.geo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiHelper {

    /**
     * Set by the first getInstance call and reused after that; the class has no other fields, so
     * any instance behaves the same.
     */
    public static ApiHelper instance;

    public static ApiHelper getInstance() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    /**
     * Base64-decodes data, decrypts it with AES/CBC, strips the PKCS5 padding and reads the result
     * as UTF-8. The key string's bytes are both the AES key and the IV. CBC needs a 16-byte IV, so
     * a key that does not encode to exactly 16 bytes fails in cipher.init. A wrong key or damaged
     * data usually surfaces as BadPaddingException.
     */
    public String decrypt(String Key, String data)
            throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {

        byte[] output = Base64.decode(data, Base64.DEFAULT);

        byte[] ivBytes;
        // wrap key data in Key/IV specs to pass to cipher; the key bytes also serve as the IV
        String ivKey = Key;
        ivBytes = ivKey.getBytes() ;
        SecretKeySpec key = new SecretKeySpec(ivBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, ivSpec);
        output = cipher.doFinal(output);

        // encrypt uses getBytes() with the default charset, which is UTF-8 on Android, so the
        // round trip gives back the original text.
        return new String(output, "UTF-8");
    }

    /**
     * Pads the plaintext bytes to the next multiple of 16 and encrypts them under the same 16-byte
     * key/IV rule as decrypt. For example, 5 bytes become 16 bytes of ciphertext and 24 Base64
     * characters; 16 bytes gain a whole padding block and become 32 bytes and 44 characters.
     */
    public String encrypt(String Key, String data)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] output = data.getBytes();
        byte[] ivBytes ;

        String ivKey = Key;
        ivBytes = ivKey.getBytes();

        // wrap key data in Key/IV specs to pass to cipher
        SecretKeySpec key = new SecretKeySpec(ivBytes, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        // create the cipher with the algorithm you choose
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec);
        output = cipher.doFinal(output);

        // NO_WRAP keeps the output on one line with no embedded newlines; decrypt's Base64.DEFAULT
        // decoding accepts it.
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }

    /**
     * Returns the response body only for a 2xx status, because BasicResponseHandler throws for
     * status 300 and above. That exception, along with any network, URL or encoding failure, is
     * caught and turned into null, so callers must check for null.
     */
    public String postJson(String url, String jsonObj) {
        try {
            String response;
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            StringEntity se = new StringEntity(jsonObj);
            se.setContentType("application/json;charset=UTF-8");
            se.setContentEncoding(new BasicHeader("Content-Type", "application/json;charset=UTF-8"));
            post.setEntity(se);
            HttpResponse response1 = client.execute(post);
            response = new BasicResponseHandler().handleResponse(response1);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same flow as postJson, but the body is labelled as form data and sent unchanged, so the
     * caller must pass text that is already URL-encoded.
     */
    public String postForm(String url, String jsonObj) {
        try {
            String response;
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            StringEntity se = new StringEntity(jsonObj);
            se.setContentType("application/x-www-form-urlencoded;charset=UTF-8");

            se.setContentEncoding(new BasicHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8"));

            post.setEntity(se);
            HttpResponse response1 = client.execute(post);
            response = new BasicResponseHandler().handleResponse(response1);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as postJson but adds two request headers: MDType with the fixed value "1", and MDCode
     * with the caller's value.
     */
    public String postWithMdCode(String url, String jsonObj, String mdCode) {
        String response;
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpPost post = new HttpPost(url);
            post.addHeader("MDType", "1");
            post.addHeader("MDCode", mdCode);

            StringEntity se = new StringEntity(jsonObj);
            se.setContentType("application/json;charset=UTF-8");
            se.setContentEncoding(new BasicHeader("Content-Type", "application/json;charset=UTF-8"));
            post.setEntity(se);
            HttpResponse response1 = client.execute(post);
            response = new BasicResponseHandler().handleResponse(response1);
            return response;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Haversine distance on a sphere of radius 6,371,000 m. The Double arguments are unboxed, so a
     * null argument throws NullPointerException. Example: (0,0) to (0,1) gives dLng ≈ 0.0174533
     * rad, a ≈ 7.615e-5, c ≈ 0.0174533, distance ≈ 111,195 m.
     */
    public static float distanceMeters(Double startLatitude, Double startLongitude, Double endLatitude, Double endLongitude) {
        int earthRadius = 6371000; //meters
        double dLat = Math.toRadians((endLatitude - startLatitude));
        double dLng = Math.toRadians((endLongitude - startLongitude));
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
              Math.cos(Math.toRadians(startLatitude)) * Math.cos(Math.toRadians(endLatitude)) *
                    Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // A float keeps about seven significant digits, so distances near 20,000 km are rounded to
        // about 2 m.
        float meterConversion = (float) (earthRadius * c);
        return meterConversion;
    }

    /**
     * Returns false when there is no active network. Otherwise it needs the network to report both
     * connected and available. getActiveNetworkInfo requires the ACCESS_NETWORK_STATE permission.
     */
    public boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable();
    }
}
