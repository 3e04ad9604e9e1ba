package scanning;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import app.beacon.AdvertisingRecord;
import app.beacon.Beacon;
import app.beacon.BeaconParser;
import app.beacon.DeviceType;
import app.beacon.DistanceComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans for BLE advertisements through the Bluetooth adapter, turns each into a device with
 * BeaconParser and keeps the devices of the current scan by kind, the latest reading of each
 * address. A new scan starts empty.
 */
public class BeaconScanner implements BluetoothAdapter.LeScanCallback {

    public final BluetoothAdapter adapter;
    public final Map<DeviceType, Map<String, Object>> devices = new EnumMap<>(DeviceType.class);

    public BeaconScanner(Context context) {
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /**
     * False when the device has no Bluetooth or it is off.
     */
    public boolean startScan() {
        synchronized (devices) {
            devices.clear();
        }
        return adapter != null && adapter.startLeScan(this);
    }

    public void stopScan() {
        if (adapter != null) {
            adapter.stopLeScan(this);
        }
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        AdvertisingRecord record = AdvertisingRecord.parse(scanRecord);
        Beacon beacon = BeaconParser.parseScanRecord(device, rssi, record, System.currentTimeMillis());
        if (beacon == null) {
            return;
        }
        synchronized (devices) {
            DeviceType type = typeOf(record, beacon);
            if (!devices.containsKey(type)) {
                devices.put(type, new LinkedHashMap<String, Object>());
            }
            devices.get(type).put(beacon.macAddress, beacon);
        }
    }

    /**
     * The devices of one kind seen in this scan; beacons come ranged, nearest first.
     */
    @SuppressWarnings("unchecked")
    public <T> List<T> getDevicesOfType(DeviceType type) {
        List<T> result = new ArrayList<>();
        synchronized (devices) {
            if (devices.containsKey(type)) {
                result.addAll((Collection<T>) devices.get(type).values());
            }
        }
        if (type != DeviceType.NEARABLE) {
            Collections.sort(result, new DistanceComparator());
        }
        return result;
    }

    /**
     * Told from the slots BeaconParser filled: telemetry for TLM, uuid with major for an iBeacon,
     * uuid alone for an Eddystone URL; of the rest, a record that BeaconParser took as Eddystone was
     * a UID frame and any other one fell to the default.
     */
    public static DeviceType typeOf(AdvertisingRecord record, Beacon beacon) {
        if (beacon.telemetry != null) {
            return DeviceType.EDDYSTONE_TELEMETRY;
        } else if (beacon.uuid != null && beacon.major != null) {
            return DeviceType.IBEACON;
        } else if (beacon.uuid != null) {
            return DeviceType.EDDYSTONE_URL;
        } else if (record.getServiceUuids() != null
                && record.getServiceUuids().contains(BeaconParser.EDDYSTONE_UUID)
                && record.getServiceData(BeaconParser.EDDYSTONE_UUID) != null) {
            return DeviceType.EDDYSTONE_UID;
        }
        return DeviceType.ESTIMOTE_DEFAULT;
    }
}
