/*
 * Lists the kinds of scanned devices, including Eddystone frame types, nearables and iBeacons.
 */
package app.beacon;

public enum DeviceType {
	ESTIMOTE_DEFAULT,
	EDDYSTONE_UID,
	EDDYSTONE_URL,
	EDDYSTONE_TELEMETRY,
	NEARABLE,
	IBEACON
}
