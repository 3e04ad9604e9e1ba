package app.beacon;

/**
 * One beacon reading made by BeaconParser. The slots hold what the frame carries: an iBeacon gives
 * major, minor and uuid; an Eddystone-UID frame puts its namespace and instance into major and
 * minor; an Eddystone-URL frame puts its URL into uuid; a TLM frame gives timestamp and telemetry;
 * other records give the device name as major and minor.
 */
public class Beacon {
    public final String macAddress;
    /**
     * The signal strength in dBm that the frame advertises (an iBeacon's is at one metre); 0 for
     * a TLM frame, which carries none.
     */
    public final int txPower;
    public final int rssi;
    public final String major;
    public final String minor;
    public final String uuid;
    public final Long timestamp;
    public final EddystoneTelemetry telemetry;

    public Beacon(String macAddress, int txPower, int rssi, String major, String minor, String uuid,
                  Long timestamp, EddystoneTelemetry telemetry) {
        this.macAddress = macAddress;
        this.txPower = txPower;
        this.rssi = rssi;
        this.major = major;
        this.minor = minor;
        this.uuid = uuid;
        this.timestamp = timestamp;
        this.telemetry = telemetry;
    }
}
