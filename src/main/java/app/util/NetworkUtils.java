/*
 * Static helpers. Three network checks all call ApiHelper's one check. Number parsers wrap the
 * Integer, Double and Float parse methods with no extra handling. Short forms build map camera
 * updates and markers. A precondition check throws IllegalArgumentException. Byte helpers read a
 * big-endian 16-bit number and write or read a string as a 2-byte length followed by its UTF-8
 * bytes.
 */
package app.util;

import android.content.Context;

import app.geo.ApiHelper;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * The network check, number parsing and map short forms under the names the screens call them
 * by, and the byte helpers of the MQTT packets: strings and 16-bit numbers are big-endian, a string is its 2-byte length followed by its UTF-8 bytes.
 */
public class NetworkUtils {

    public static boolean isConnected(Context context) {
        return ApiHelper.getInstance().isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return ApiHelper.getInstance().isNetworkAvailable(context);
    }

    public static boolean isOnline(Context context) {
        return ApiHelper.getInstance().isNetworkAvailable(context);
    }

    /**
     * No default on bad input: null or text such as "12a" or " 12" throws NumberFormatException,
     * since Integer.parseInt doesn't trim spaces.
     */
    public static int parseInt(String text) {
        return Integer.parseInt(text);
    }

    public static int toInt(String text) {
        return Integer.parseInt(text);
    }

    public static int parseId(String text) {
        return Integer.parseInt(text);
    }

    /**
     * Double.parseDouble trims spaces, unlike Integer.parseInt, so " 1.5 " parses; null throws
     * NullPointerException here, not NumberFormatException, and the Float parsers behave the same.
     */
    public static double parseDouble(String text) {
        return Double.parseDouble(text);
    }

    public static double parseAmount(String text) {
        return Double.parseDouble(text);
    }

    public static float parseFloat(String text) {
        return Float.parseFloat(text);
    }

    public static float toFloat(String text) {
        return Float.parseFloat(text);
    }

    public static float parseDistance(String text) {
        return Float.parseFloat(text);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    public static CameraUpdate toCameraUpdate(LatLng latLng, float zoom) {
        return CameraUpdateFactory.newLatLngZoom(latLng, zoom);
    }

    public static BitmapDescriptor toBitmapDescriptor(int resourceId) {
        return BitmapDescriptorFactory.fromResource(resourceId);
    }

    /**
     * The message goes through String.valueOf, so a null message gives the text "null" instead of
     * failing.
     */
    public static void checkArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * An unsigned big-endian read: masking with 0xff stops sign extension, so bytes 0x01, 0xF4
     * give 256 + 244 = 500, and 0xFF, 0xFF give 65535, not -1. offset + 1 must lie inside the
     * array.
     */
    public static int readShort(byte[] bytes, int offset) {
        return ((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff);
    }

    /**
     * length counts from offset; if offset + length runs past the end, Arrays.copyOfRange pads
     * with zeros instead of failing.
     */
    public static byte[] copyRange(byte[] bytes, int offset, int length) {
        return Arrays.copyOfRange(bytes, offset, offset + length);
    }

    /**
     * The prefix is the UTF-8 byte count, not the char count: "é" takes 2 bytes, giving 00 02 C3
     * A9. The prefix holds 16 bits, so the text must stay within 65535 bytes for decodeString to
     * read it back whole.
     */
    public static byte[] encodeString(String text) {
        try {
            byte[] utf = text.getBytes("UTF-8");
            byte[] out = new byte[utf.length + 2];
            // High byte first, then low; each (byte) cast keeps the low 8 bits of its value.
            out[0] = (byte) (utf.length >> 8);
            out[1] = (byte) utf.length;
            System.arraycopy(utf, 0, out, 2, utf.length);
            return out;
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is there only because the exception is
            // checked.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the 2-byte length at offset, then that many bytes from offset + 2: 00 02 C3 A9 at
     * offset 0 gives "é". To move past the string, a caller skips 2 plus that length.
     */
    public static String decodeString(byte[] bytes, int offset) {
        try {
            return new String(bytes, offset + 2, readShort(bytes, offset), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
