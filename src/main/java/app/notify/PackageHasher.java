/*
 * Derives a short 11-character Base64 tag from a package name and a push id by hashing them with
 * SHA-256, and logs each result at debug level.
 */
package app.notify;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Base64;
import android.util.Log;

import app.analytics.UiHelper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class PackageHasher extends ContextWrapper {
    public static final String logTag = "c";


    public PackageHasher(Context base) {
        super(base);
    }

    public static String hashPackage(String packageName, String pushId) {
        // UiHelper.concat3 receives packageName, a single space and pushId, and the digest covers
        // whatever string it returns.
        String concatenation = UiHelper.concat3(packageName, " ", pushId);

        String hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(concatenation.getBytes(StandardCharsets.UTF_8));
            // 9 bytes is 72 bits, which Base64 turns into exactly 12 characters with no padding;
            // the substring below keeps the first 11, that is 66 bits.
            byte[] first9Bytes = Arrays.copyOfRange(digest.digest(), 0, 9);
            hash = Base64.encodeToString(first9Bytes, Base64.NO_PADDING | Base64.NO_WRAP);
            hash = hash.substring(0, 11);
            Log.d(logTag, String.format("pkg: %s -- hash: %s", packageName, hash));
        } catch (NoSuchAlgorithmException e) {
            Log.e(logTag, "hash:NoSuchAlgorithm", e);
            // Callers get null when SHA-256 is unavailable.
            return null;
        }

        return hash;
    }
}
