package app.beacon;

/**
 * Estimates how far a beacon is from the signal lost on the way: txPower is the strength at one
 * metre, and in open space the strength falls by 20 dB for every tenfold distance. A beacon
 * heard at its txPower is 1 m away; 20 dB weaker, 10 m.
 */
public class DistanceCalculator {

    public static double calculateDistance(Beacon beacon) {
        return Math.pow(10.0, (beacon.txPower - beacon.rssi) / 20.0);
    }
}
