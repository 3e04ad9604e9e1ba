/*
 * Sets up the daily reminder from the splash screen: schedules an alarm at
 * AppGlobals.reminderTime, passing the stored "FirstTime" value (empty if absent), then sends a
 * broadcast to ReminderReciever.
 */
package app.listeners;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import app.notify.AppGlobals;
import app.scheduling.AlarmScheduler;
import com.obdarix.sandy.alarm.ReminderReciever;
import com.obdarix.sandy.samples.SplashActivity;

public class SplashReminderTask implements Runnable{
    public final SplashActivity activity;

    @Override
    public void run() {
        AlarmScheduler scheduler = new AlarmScheduler(activity.getApplicationContext());
        scheduler.scheduleDailyAlarm(AppGlobals.reminderTime, SplashActivity.getSettings(activity)
                .prefs.getString("FirstTime", ""));

        Context context = activity.getApplicationContext();
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        // The intent names the receiver class, so only ReminderReciever gets this broadcast, which
        // carries no action or extras.
        Intent intent = new Intent(context, ReminderReciever.class);
        context.sendBroadcast(intent);

    }

    public SplashReminderTask(SplashActivity activity){
        this.activity = activity;
    }
}
