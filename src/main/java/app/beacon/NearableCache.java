/*
 * Keeps the Nearables from the latest scan by identifier and merges each new scan into it.
 * mergeScan takes the NEARABLE devices from the scanner and fills an unknown firmware version or
 * battery level from the previous reading of the same identifier. It then replaces the whole map
 * with the new results and returns them sorted strongest signal first.
 */
package app.beacon;

import scanning.BeaconScanner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NearableCache {
    public static final Comparator<Nearable> RSSI_ORDER = new RssiComparator();

    public final Set<String> identifiers = new HashSet<>();
    /**
     * Holds only the previous mergeScan result; it is the source for fallback values.
     */
    public final Map<String, Nearable> nearablesById = new HashMap<>();

    public List<Nearable> mergeScan(BeaconScanner beaconScanner) {
        List<Nearable> scannedNearables = beaconScanner.getDevicesOfType(DeviceType.NEARABLE);

        Map<String, Nearable> scanResultMap = new HashMap<>();
        for (Nearable nearable : scannedNearables) {
            if (nearablesById.containsKey(nearable.identifier)) {
                Nearable lastNearable = nearablesById.get(nearable.identifier);
                // Rebuilding through the main constructor recomputes orientation from the new
                // acceleration values. Only the firmware string "Unknown" and BatteryLevel.UNKNOWN
                // are replaced.
                nearable = new Nearable(
                    nearable.identifier,
                    nearable.region,
                    nearable.firmwareState,
                    nearable.hardwareVersion,
                    "Unknown".equals(nearable.firmwareVersion) ?lastNearable.firmwareVersion :nearable.firmwareVersion,
                    nearable.bootloaderVersion,
                    nearable.temperature,
                    nearable.rssi,
                    nearable.moving,
                    nearable.xAcceleration,
                    nearable.yAcceleration,
                    nearable.zAcceleration,
                    nearable.currentMotionStateDuration,
                    nearable.lastMotionStateDuration,
                    Nearable.BatteryLevel.UNKNOWN == nearable.batteryLevel ?lastNearable.batteryLevel:nearable.batteryLevel,
                    nearable.power);
            }

            // Two scanned entries with the same identifier keep the later one.
            scanResultMap.put(nearable.identifier, nearable);
        }

        // Clearing first drops any device missing from this scan, so after a missed scan its
        // remembered firmware version and battery level are gone.
        nearablesById.clear();
        nearablesById.putAll(scanResultMap);

        List<Nearable> result = new ArrayList<>(nearablesById.values());

        Collections.sort(result, RSSI_ORDER);

        return result;
    }
}
