/*
 * Asks the connected beacon service to start scanning by sending it a message, tagged with a fresh
 * random region ID, through the service messenger. When the connector isn't connected, it only
 * logs and returns.
 */
package app.listeners;

import android.os.Message;
import android.os.RemoteException;

import app.beacon.BeaconConnector;
import app.beacon.SdkLogger;
import com.obdarix.sandy.samples.ServiceForBecons;

import java.util.UUID;

public class BeaconScanStarter implements BeaconConnector.ScanStarter {
	public final ServiceForBecons service;

	public BeaconScanStarter(ServiceForBecons becons) {
		this.service = becons;
	}

	@Override
	public void startScanning() {
		BeaconConnector beaconService = ServiceForBecons.getBeaconManager(service);
		if (!beaconService.isConnected()) {
			SdkLogger.logInfo("Not starting scanning, not connected to service");
			return;
		}
		// Generate a random regionId
		String regionId = UUID.randomUUID().toString();
		try {
			Message msg = Message.obtain(null, 6);
			// replyTo gives the service the client messenger to answer on.
			msg.replyTo = beaconService.clientMessenger;
			msg.getData().putString("regionId", regionId);
			beaconService.serviceMessenger.send(msg);
		} catch (RemoteException e) {
			// A RemoteException is logged rather than rethrown, so the caller never sees the
			// failure and scanning simply doesn't start.
			SdkLogger.logException("Error while starting scanning", e);
		}
	}
}
