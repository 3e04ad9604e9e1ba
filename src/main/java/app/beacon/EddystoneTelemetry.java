/*
 * Holds the four values of one Eddystone-TLM frame in final fields set once by the constructor, so
 * a reading cannot change after a Beacon takes it into its telemetry slot.
 */
package app.beacon;

/**
 * The values of an Eddystone-TLM frame, as BeaconParser reads them.
 */
public class EddystoneTelemetry {
    public final int batteryMillivolts;
    /**
     * Degrees Celsius.
     */
    public final double temperature;
    public final int advertisementCount;
    public final long uptimeMillis;

    public EddystoneTelemetry(int batteryMillivolts, double temperature, int advertisementCount,
                              long uptimeMillis) {
        this.batteryMillivolts = batteryMillivolts;
        this.temperature = temperature;
        this.advertisementCount = advertisementCount;
        this.uptimeMillis = uptimeMillis;
    }
}
