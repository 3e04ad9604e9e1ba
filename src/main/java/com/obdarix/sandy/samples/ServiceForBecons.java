/*
 * Runs on top of BeaconService, and each time it is started it wires a BeaconConnector to result
 * and scan-start callbacks and binds it to BeaconService. onCreate creates the connector and sets
 * a permissive StrictMode thread policy. onStartCommand sets the listeners, checks the manifest
 * permissions, starts scanning right away if already connected, and binds. onDestroy unbinds once
 * if any bind succeeded. Two nested receivers handle ad intents: one saves an AdStorage entry for
 * the ad carried in the intent and cancels notification 120, and the other opens
 * ShoppingViewActivity. A static helper reports whether the active network is connected.
 */
package com.obdarix.sandy.samples;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import ads.database.AdStorage;
import app.beacon.BeaconConnector;
import app.beacon.SdkLogger;
import app.listeners.BeaconResultsListener;
import app.listeners.BeaconScanStarter;
import app.model.Ad2;
import app.util.DateUtils;

import com.obdarix.sandy.beacons.BeaconService;

import java.util.List;
import java.util.Objects;

public class ServiceForBecons  extends BeaconService {

	public BeaconConnector beaconManager;

	/**
	 * Becomes true once any bindService call has succeeded, and stays true until onDestroy
	 * unbinds.
	 */
	private boolean serviceBound;

	public static BeaconConnector getBeaconManager(ServiceForBecons becons) {
		return becons.beaconManager;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A new BeaconResultsListener is set on every start command, not only the first.
		beaconManager.setResultsListener(new BeaconResultsListener(this));
		BeaconConnector connector = beaconManager;
		BeaconScanStarter readyCallback = new BeaconScanStarter(this);

		// Warn when the manifest lacks the Bluetooth permissions or the beacon service
		PackageManager packageManager = connector.context.getPackageManager();
		int bluetoothPermission = packageManager.checkPermission("android.permission.BLUETOOTH",
				connector.context.getPackageName());
		int bluetoothAdminPermission = packageManager.checkPermission("android.permission.BLUETOOTH_ADMIN",
				connector.context.getPackageName());
		List<ResolveInfo> services = packageManager.queryIntentServices(
				new Intent(connector.context, BeaconService.class), PackageManager.MATCH_DEFAULT_ONLY);
		// The check only logs a warning. Startup continues even when a permission or the service
		// declaration is missing.
		if (!(bluetoothPermission == PackageManager.PERMISSION_GRANTED
				&& bluetoothAdminPermission == PackageManager.PERMISSION_GRANTED && services.size() > 0)) {
			SdkLogger.logWarn("AndroidManifest.xml does not contain android.permission.BLUETOOTH or android.permission.BLUETOOTH_ADMIN permissions. BeaconService may be also not declared in AndroidManifest.xml.");
		}
		Objects.requireNonNull(readyCallback, "callback cannot be null");
		connector.callback = readyCallback;
		// When the connector is already connected, scanning starts now instead of waiting for the
		// bind.
		if (connector.isConnected()) {
			readyCallback.startScanning();
		}
		Context context = connector.context;
		boolean bound = context.bindService(new Intent(context, BeaconService.class), connector.serviceConnection,
				Context.BIND_AUTO_CREATE);
		// The OR keeps a success from an earlier start even if this bind fails, so onDestroy still
		// unbinds once.
		serviceBound |= bound;
		// The failure is logged only when SdkLogger.isEnabled is true.
		if (!bound && SdkLogger.isEnabled) {
			String message = SdkLogger.getCallerTag()
					+ "Could not bind service: make sure thatcom.estimote.sdk.service.BeaconService is declared in AndroidManifest.xml";
			Log.w("EstimoteSDK", message);
			SdkLogger.sendRemote(message);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Returns false when there is no active network. Only the CONNECTED state counts, so a network
	 * that is still connecting also gives false.
	 */
	public static boolean isNetworkConnected(Context ctx) {
		ConnectivityManager connectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();

		return activeNetworkInfo != null
				&& activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
	}

	public static class DownloadCancelReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Without the extra, only the notification is cancelled. With it, the Ad2 is read back
			// as a Serializable and its adId is saved with the current time and two "0" values.
			if (intent.hasExtra("AllAdsDo")) {
				Ad2 proAlertsDo = (Ad2) intent.getExtras()
						.getSerializable("AllAdsDo");

				new AdStorage().saveUserAdData(proAlertsDo.adId,
						DateUtils.getCurrentDateTime(), "0", "0");
			}
			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(120);
		}
	}

	public static class openAdsReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			Intent adIntent = new Intent(context,
					ShoppingViewActivity.class);
			// The intent's data URI is passed on as the "object" extra. FLAG_ACTIVITY_NEW_TASK is
			// needed because the receiver's context is not an activity.
			adIntent.putExtra("object", intent.getData());
			adIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(adIntent);
		}
	}


	@Override
	public void onCreate() {
		super.onCreate();
		// The connector is created here so that it exists before onStartCommand uses it.
		beaconManager = new BeaconConnector(this);
		LocalBroadcastManager.getInstance(this);
		// permitAll means disk or network work on this thread is not reported by StrictMode.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);
	}

	@Override
	public void onDestroy() {
		if (serviceBound) {
			// The flag is cleared before unbinding, so a second onDestroy would not unbind again.
			serviceBound = false;
			beaconManager.context.unbindService(beaconManager.serviceConnection);
		}
		super.onDestroy();
	}

}
