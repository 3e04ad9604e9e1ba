/*
 * Starts ServiceForBecons whenever this receiver gets a broadcast; onReceive never checks the
 * intent's action, so any broadcast delivered here starts it.
 */
package com.obdarix.sandy.listners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdarix.sandy.samples.ServiceForBecons;

/**
 * This class launched ServiceForBecons on boot complete
 */
public class OnBootReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        Intent background = new Intent(context, ServiceForBecons.class);
        context.startService(background);
    }
}
