/*
 * Stand-in for com.google.android.gms.gcm.GoogleCloudMessaging of Google Play services
 * (play-services-gcm is not served), the client of the push service. register gives a token made
 * on this machine, a random UUID, once per install, kept in its own shared preferences so each
 * later call gives the same token. A message is delivered by sending the broadcast the push
 * service sends, which the app's GcmBroadcastReceiver hands to GcmIntentService: action
 * com.google.android.c2dm.intent.RECEIVE, the message's data as extras (e.g. "message"), and
 * "message_type" only for a deleted-messages or send-error notice.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    public static final String MESSAGE_TYPE_MESSAGE = "gcm";
    public static final String MESSAGE_TYPE_DELETED = "deleted_messages";
    public static final String MESSAGE_TYPE_SEND_ERROR = "send_error";

    private static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    private static final String EXTRA_MESSAGE_TYPE = "message_type";
    private static final String PREFERENCES = "com.google.android.gms.gcm";
    private static final String TOKEN_KEY = "registration_token";

    private static GoogleCloudMessaging instance;

    private final Context context;

    private GoogleCloudMessaging(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCloudMessaging(context);
        }
        return instance;
    }

    /**
     * @return the type of a message intent from the push service, MESSAGE_TYPE_MESSAGE when it
     *         names none, or null for any other intent
     */
    public String getMessageType(Intent intent) {
        if (!ACTION_RECEIVE.equals(intent.getAction())) {
            return null;
        }
        String messageType = intent.getStringExtra(EXTRA_MESSAGE_TYPE);
        return messageType != null ? messageType : MESSAGE_TYPE_MESSAGE;
    }

    /**
     * As with the real client, call this off the main thread; IOException is what the real client
     * reports when the push service can't be reached.
     */
    public synchronized String register(String... senderIds) throws IOException {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(TOKEN_KEY, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(TOKEN_KEY, token).commit();
        }
        return token;
    }
}
