/*
 * Writes tagged messages to the Android log under one fixed tag and can also forward them to a
 * reflected static method. Every log method does nothing unless isEnabled is set. Each then
 * prefixes the caller's class, method and line from getCallerTag and passes the text to
 * sendRemote, which acts only when isRemoteLoggingEnabled is also set.
 */
package app.beacon;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

public class SdkLogger {

    public static boolean isEnabled = false;
    public static boolean isRemoteLoggingEnabled = false;

    /**
     * Invoked as a static method with the message as its single argument; it must be set before
     * remote logging is enabled.
     */
    public static Method remoteMethod;


    public static void sendRemote(String message) {
        if(!isRemoteLoggingEnabled) {
            return;
        }

        // Any failure, including a null remoteMethod, is caught and dropped, so a remote failure
        // does not reach the caller.
        try {
            remoteMethod.invoke(null, message);
        } catch (Exception e) {
        }
    }

    /**
     * Because the frame index is fixed, this must be called directly from a log method; an extra
     * wrapper layer would tag the wrong frame. Output looks like Foo.bar:42 with the full class
     * name and a trailing space.
     */
    public static String getCallerTag() {
        // Index 4 of the stack trace is the code that called the logging method.
        return Thread.currentThread().getStackTrace()[4].getClassName() + "." +
                Thread.currentThread().getStackTrace()[4].getMethodName() + ":" +
                Thread.currentThread().getStackTrace()[4].getLineNumber() + " ";
    }


    public static void logVerbose(String message) {
        if (isEnabled) {
            message = getCallerTag() + message;
            Log.v("EstimoteSDK", message);

            sendRemote(message);
        }
    }

    public static void logDebug(String message) {
        if (isEnabled) {
            message = getCallerTag() + message;
            Log.d("EstimoteSDK", message);

            sendRemote(message);
        }
    }

    public static void logInfo(String message) {
        if (isEnabled) {
            message = getCallerTag() + message;
            Log.i("EstimoteSDK", message);

            sendRemote(message);
        }
    }

    public static void logWarn(String message) {
        if (isEnabled) {
            message = getCallerTag() + message;
            Log.w("EstimoteSDK", message);

            sendRemote(message);
        }
    }

    public static void logError(String message) {
        if (isEnabled) {
            // Unlike the other levels, the remote copy gets the message without the caller tag.
            Log.e("EstimoteSDK", getCallerTag() + message);

            sendRemote(message);
        }
    }

    public static void logException(String message, Throwable ex) {
        if (isEnabled) {
            Log.e("EstimoteSDK", getCallerTag() + message, ex);
            // The remote copy carries the full stack trace as text, while the local log gets the
            // throwable itself.
            sendRemote(message + " " + stackTraceOf(ex));
        }
    }

    public static String stackTraceOf(Throwable ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
