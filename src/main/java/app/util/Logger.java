/*
 * Wraps android.util.Log so that output is written only while the shared debugEnabled flag is
 * true, which it is not by default.
 */
package app.util;

import android.util.Log;

public class Logger {
    public static boolean debugEnabled = false;

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }


    public static void error(String tag, String msg) {
        if (debugEnabled) {
            // Concatenating with "" turns a null tag or message into "null".
            Log.e("" + tag, "" + msg);
        }
    }


}
