package com.obdarix.sandy.beacons;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.beacon.Beacon;
import app.beacon.BeaconConnector;
import app.beacon.DeviceType;
import app.beacon.Region;
import app.beacon.SdkLogger;
import scanning.BeaconScanner;

import java.util.List;

/**
 * The beacon ranging service that BeaconConnector binds to. A client sends MSG_START_RANGING with
 * its replyTo messenger and a "regionId"; the service then scans in cycles and after each scan
 * sends the iBeacons seen, nearest first, to that messenger as BeaconConnector.MSG_RANGING_RESULT.
 */
public class BeaconService extends Service {

	public static final int MSG_START_RANGING = 6;
	/** Each cycle scans for SCAN_PERIOD ms, then rests for WAIT_PERIOD ms. */
	public static final long SCAN_PERIOD = 5000, WAIT_PERIOD = 25000;

	public final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_START_RANGING) {
				startRanging(msg.replyTo, new Region(msg.getData().getString("regionId")));
			}
		}
	};
	public final Messenger messenger = new Messenger(handler);
	public BeaconScanner scanner;
	public Messenger client;
	public Region region;

	public final Runnable scanStart = new Runnable() {
		public void run() {
			scanner.startScan();
			handler.postDelayed(scanEnd, SCAN_PERIOD);
		}
	};

	public final Runnable scanEnd = new Runnable() {
		public void run() {
			scanner.stopScan();
			List<Beacon> beacons = scanner.getDevicesOfType(DeviceType.IBEACON);
			try {
				client.send(Message.obtain(null, BeaconConnector.MSG_RANGING_RESULT, beacons));
				handler.postDelayed(scanStart, WAIT_PERIOD);
			} catch (RemoteException e) {
				// The client is gone, so ranging for it ends here.
				SdkLogger.logException("Error while sending ranging result", e);
			}
		}
	};

	/**
	 * A new request replaces the earlier one: its cycle is stopped and a new one starts at once.
	 */
	public void startRanging(Messenger replyTo, Region region) {
		handler.removeCallbacks(scanStart);
		handler.removeCallbacks(scanEnd);
		if (scanner == null) {
			scanner = new BeaconScanner(this);
		} else {
			scanner.stopScan();
		}
		this.client = replyTo;
		this.region = region;
		SdkLogger.logInfo("Start ranging: " + region);
		scanStart.run();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(scanStart);
		handler.removeCallbacks(scanEnd);
		if (scanner != null) {
			scanner.stopScan();
		}
		super.onDestroy();
	}
}
