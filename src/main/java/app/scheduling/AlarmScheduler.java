/*
 * Manages the daily reminder alarm through AlarmManager. scheduleDailyAlarm parses an HH:mm time
 * and moves it to tomorrow if it has already passed. It optionally starts the beacon and MQTT
 * services, then sets an inexact daily repeating RTC_WAKEUP broadcast to ReminderReciever.
 * cancelAlarms cancels that broadcast and a DataSyncReceiver one, then calls scheduleDailyAlarm
 * with the AppGlobals reminder time and an empty status, so the reminder is rescheduled without
 * starting services.
 */
package app.scheduling;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.notify.AppGlobals;
import app.util.Logger;

import com.obdarix.sandy.alarm.DataSyncReceiver;
import com.obdarix.sandy.alarm.MQTTService;
import com.obdarix.sandy.alarm.ReminderReciever;
import com.obdarix.sandy.beacons.BeaconService;
import com.obdarix.sandy.samples.ServiceForBecons;

import java.util.Calendar;

public class AlarmScheduler {


    public Context context;
    public AlarmManager alarmManager;

    public AlarmScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

    }


    public void cancelAlarms() {

        Intent myIntent = new Intent(context, ReminderReciever.class);
        // Cancel only matches a PendingIntent with the same request code and intent target, so
        // this code must equal the one scheduleDailyAlarm uses.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, AppGlobals.statusActive, myIntent, 0);
        alarmManager.cancel(pendingIntent);

        myIntent = new Intent(context, DataSyncReceiver.class);
        // The sync broadcast is keyed by a different request code, statusInactive, and is not
        // rescheduled here.
        pendingIntent = PendingIntent.getBroadcast(context, AppGlobals.statusInactive, myIntent, 0);
        alarmManager.cancel(pendingIntent);

        // this will restart alarm
        scheduleDailyAlarm(AppGlobals.reminderTime, "");


    }

    public final void scheduleDailyAlarm(String reminderTime, String status) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // reminderTime must contain a colon between two integers; a missing colon or a non-number
        // throws. Seconds and milliseconds keep their current values.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(reminderTime.split(":")[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(reminderTime.split(":")[1]));
        // Example: "07:30" asked at 09:00 gives 07:30 tomorrow; asked at 06:00 it stays today.
        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DATE, 1);
        }


        int requestCode = AppGlobals.statusActive;
        Logger.error("Alarm is set for ", calendar.get(Calendar.DATE) + "--" + calendar.get(Calendar.HOUR_OF_DAY) + "--" + calendar.get(Calendar.MINUTE));

        // An empty status skips starting the beacon and MQTT services, so the restart from cancelAlarms
        // does not start them. A null status throws here.
        if (!status.equalsIgnoreCase("")) {
            context.startService(new Intent(context, ServiceForBecons.class));
            context.startService(new Intent(context, BeaconService.class));
            context.startService(new Intent(context, MQTTService.class));
        }


        Intent myIntent = new Intent(context, ReminderReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, myIntent, 0);
        // Inexact repeating lets the system shift delivery; the same request code and intent yield
        // the same PendingIntent, so an earlier alarm for this receiver is replaced.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);


    }

}
