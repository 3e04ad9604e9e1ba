package com.obdarix.sandy.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdarix.sandy.webaccess.UploadUserFootPrints;
import com.obdarix.sandy.webaccess.UserSyncData;

/**
 * The daily alarm that AlarmScheduler sets (and the splash sends once at start): uploads the
 * footprints kept on the device and syncs the user's data.
 */
public class ReminderReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, UploadUserFootPrints.class));
        context.startService(new Intent(context, UserSyncData.class));
    }
}
