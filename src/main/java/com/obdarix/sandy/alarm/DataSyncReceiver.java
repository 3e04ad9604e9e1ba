package com.obdarix.sandy.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdarix.sandy.webaccess.UserSyncData;

/**
 * The data-sync alarm (AlarmScheduler cancels it with the reminder): syncs the user's data.
 */
public class DataSyncReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, UserSyncData.class));
    }
}
