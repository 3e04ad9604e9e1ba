/*
 * Receives each beacon list from the connector and publishes it globally. For each beacon matching
 * one UUID and a major of at most five characters, it records a sighting and may start a
 * notification task. Notifications are throttled by the "AdShowTime" preference, which is shared
 * across calls, and also require a network connection and the "swNewProduct" setting, which
 * defaults to on.
 */
package app.listeners;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.preference.PreferenceManager;

import ads.database.BeaconStore;
import app.beacon.Beacon;
import app.beacon.BeaconConnector;
import app.notify.AppGlobals;
import app.notify.NotificationTask;
import app.util.DateUtils;
import com.obdarix.sandy.samples.ServiceForBecons;

import java.util.List;

public class BeaconResultsListener implements BeaconConnector.ResultsListener {
	public final ServiceForBecons service;

	public BeaconResultsListener(ServiceForBecons service) {
		this.service = service;
	}

	@Override
	public void onBeaconsReceived(List<Beacon> beaconList) {
		// The whole list is stored before any filtering, so readers of AppGlobals see every
		// beacon, not only matching ones.
		AppGlobals.cardList = beaconList;
		for (Beacon beacon : beaconList) {
			if ((beacon.uuid != null)
					&& (beacon.uuid.equalsIgnoreCase("f7826da6-4fa2-4e98-8024-bc5b71e0893e"))
					&& (beacon.major != null)
					&& (beacon.major.length() <= 5)) {
				// Show a notification at most once every 30 minutes
				if ((System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(service).getLong(
						"AdShowTime", 0L)) > 1800000L) {
					// The first character of major picks the case. For example, major "301" gives
					// 3 and reaches the notify branch, while "101" gives 1 and sends nothing.
					int mins = Integer.parseInt(beacon.major.substring(0,
							1));
					if ((ServiceForBecons.isNetworkConnected((Context) service))
							&& (PreferenceManager.getDefaultSharedPreferences(service).getBoolean("swNewProduct",
									true)))
						switch (mins) {
						case 2:
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
							// The timestamp is committed before the task starts, so matching
							// beacons in the next 30 minutes are skipped even if starting this
							// task throws.
							try {
								PreferenceManager
										.getDefaultSharedPreferences(
												service)
										.edit()
										.putLong(
												"AdShowTime",
												System.currentTimeMillis())
										.commit();
								int sdkVersion = Build.VERSION.SDK_INT;
								new NotificationTask(service, beacon.major,
										beacon.minor)
										.executeOnExecutor(
												AsyncTask.SERIAL_EXECUTOR,
												null);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
				}
				// Every matching beacon is saved with the current time, whether or not a
				// notification was sent for it.
				BeaconStore beaconStore = new BeaconStore();
				beaconStore.saveBeacon(beacon.major, beacon.minor,
						DateUtils.getCurrentDateTime());
			}
		}
	}
}
