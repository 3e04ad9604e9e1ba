/*
 * Drives BeaconScanner through Robolectric's shadow Bluetooth adapter. setUp switches the shadow
 * adapter on and starts a scan, which registers the scanner as the adapter's scan callback.
 * advertise then hands a raw record straight to that callback as if a remote device had sent it,
 * and each test reads the outcome back through getDevicesOfType. One test checks that a full
 * iBeacon record is filed under IBEACON with its fields and range; the other checks that a record
 * cut short is filed under no kind at all.
 */
package app.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import scanning.BeaconScanner;

@RunWith(RobolectricTestRunner.class)
public class BeaconScannerTest {

    /**
     * Flags, then Apple's (76) manufacturer data: 02 15, the UUID, major 3, minor 258, and a
     * one-metre power of -59 dBm; a scan pads the record with zeros to 62 bytes.
     */
    private static final byte[] IBEACON = Arrays.copyOf(bytes(
            0x02, 0x01, 0x06, 0x1A, 0xFF, 0x4C, 0x00, 0x02, 0x15,
            0xF7, 0x82, 0x6D, 0xA6, 0x4F, 0xA2, 0x4E, 0x98, 0x80, 0x24, 0xBC, 0x5B, 0x71, 0xE0, 0x89, 0x3E,
            0x00, 0x03, 0x01, 0x02, 0xC5), 62);

    private BluetoothAdapter adapter;
    private BeaconScanner scanner;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // The adapter is enabled before the scanner is built, and startScan must return true,
        // because advertise only reaches the scanner once it is the registered scan callback.
        shadowOf(adapter).setEnabled(true);
        scanner = new BeaconScanner(context);
        assertTrue(scanner.startScan());
    }

    @Test
    public void iBeaconAdvertisementIsFoundAndRanged() {
        // The rssi argument goes through onLeScan unchanged into the beacon, which is why rssi can
        // be compared with -79 below.
        advertise(IBEACON, -79);

        List<Beacon> found = scanner.getDevicesOfType(DeviceType.IBEACON);
        assertEquals(1, found.size());
        Beacon beacon = found.get(0);
        assertEquals("f7826da6-4fa2-4e98-8024-bc5b71e0893e", beacon.uuid);
        assertEquals("3", beacon.major);
        assertEquals("258", beacon.minor);
        assertEquals(-79, beacon.rssi);
        // 20 dB below the one-metre power is ten metres.
        assertEquals(10.0, DistanceCalculator.calculateDistance(beacon), 1e-9);
    }

    @Test
    public void advertisementShorterThan13BytesIsRefused() {
        // The first 12 bytes end three bytes into the UUID. No kind may hold a device afterwards.
        // Since onLeScan files every non-null beacon under some type, this proves the parser
        // returned null rather than the record falling to ESTIMOTE_DEFAULT.
        advertise(Arrays.copyOf(IBEACON, 12), -79);

        for (DeviceType type : DeviceType.values()) {
            assertEquals(type.name(), 0, scanner.getDevicesOfType(type).size());
        }
    }

    private void advertise(byte[] scanRecord, int rssi) {
        // The single registered callback is the scanner itself, so this call runs its onLeScan
        // with a device made from the fixed address.
        shadowOf(adapter).getSingleLeScanCallback()
                .onLeScan(adapter.getRemoteDevice("D0:39:72:A4:11:22"), rssi, scanRecord);
    }

    /**
     * Takes ints so that hex values above 0x7F can be written without casts; the byte cast keeps
     * the low eight bits, so 0xC5 (197) becomes 197 - 256 = -59.
     */
    private static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }
}
