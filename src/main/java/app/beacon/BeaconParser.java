/*
 * Turns one Bluetooth LE advertisement into a Beacon, or null when nothing matches.
 * parseScanRecord tries three layouts in order. First is an Eddystone service-data record, split
 * by the high nibble of raw byte 11 into UID, URL and telemetry frames. Next is a 23-byte
 * manufacturer block for company id 76 in iBeacon form. Failing both, any raw record of at least
 * 13 bytes is treated as Estimote. Fixed raw offsets are read through hasBytes, readUnsignedShort
 * and readInt32, and the two static maps expand the compressed Eddystone URL bytes.
 */
package app.beacon;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import app.util.NetworkUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BeaconParser {

    /**
     * Compared by equality against the record's service UUID list and used as the key for its
     * service data.
     */
    public static final ParcelUuid EDDYSTONE_UUID = new ParcelUuid(
            UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb"));

    /**
     * device must be non-null on every matching path, since each Beacon takes its address; a null
     * scanRecord yields null. Once the Eddystone test passes, a frame with an unknown type or too
     * few bytes returns null at the end rather than trying the iBeacon or Estimote layouts.
     */
    public static Beacon parseScanRecord(
            BluetoothDevice device, int rssi, AdvertisingRecord scanRecord, long timestampMillis) {
        if (scanRecord != null && scanRecord.getServiceUuids() != null
                && scanRecord.getServiceUuids().contains(EDDYSTONE_UUID)
                && scanRecord.getServiceData(EDDYSTONE_UUID) != null) {
            // Found Eddystone.
            if (!hasBytes(scanRecord.rawBytes, 13)) {
                return null;
            }
            // Raw byte 12 is kept signed as the transmit power for UID and URL frames; the
            // telemetry frame passes 0 instead.
            byte txPower = scanRecord.rawBytes[12];
            // UID needs 29 bytes because the 10-byte namespace spans offsets 13 to 22 and the
            // 6-byte instance 23 to 28. Telemetry (high nibble 32) needs 25 bytes: an unsigned
            // short at 13, a signed 8.8 fixed value at 15 divided by 256 (bytes 0xFF, 0x80 give
            // -0.5), then big-endian ints at 17 and 21, the second multiplied by 100 as a long.
            if ((scanRecord.rawBytes[11] & 0xf0) == 0 && hasBytes(scanRecord.rawBytes, 29)) {
                // Eddystone-UID frame.
                return new Beacon(device.getAddress(), txPower, rssi,
                        HexEncoder.fromRange(scanRecord.rawBytes, 13, 10).toHexString(),
                        HexEncoder.fromRange(scanRecord.rawBytes, 23, 6).toHexString(), null, null, null);
            } else if ((scanRecord.rawBytes[11] & 0xf0) == 16) {
                // Eddystone-URL frame.
                String url = "";
                // Service data shorter than 3 bytes leaves url as the empty string; bytes 0 and 1
                // are skipped and byte 2 holds the scheme.
                if (scanRecord.getServiceData(EDDYSTONE_UUID).length >= 3) {
                    StringBuilder builder = new StringBuilder();
                    // Only low-nibble values 0 to 3 are keys in URL_PREFIXES; the upper nibble of
                    // byte 2 is discarded.
                    byte schemeByte = (byte) (scanRecord.getServiceData(EDDYSTONE_UUID)[2] & 0x0f);
                    NetworkUtils.checkArgument(URL_PREFIXES.containsKey(schemeByte),
                            String.format("Unknown url scheme, byte: %X", schemeByte));
                    builder.append(BeaconParser.URL_PREFIXES.get(schemeByte));
                    byte[] eddystoneUrl = scanRecord.getServiceData(EDDYSTONE_UUID);
                    StringBuilder urlBuilder = new StringBuilder();
                    for (int i = 3; i < eddystoneUrl.length; ++i) {
                        byte b = eddystoneUrl[i];
                        String encoded = BeaconParser.URL_SUFFIXES.get(b);
                        if (encoded != null) {
                            urlBuilder.append(encoded);
                        } else {
                            // A negative byte is sign-extended by the char cast, landing near
                            // U+FFFF.
                            urlBuilder.append((char) eddystoneUrl[i]);
                        }
                    }
                    url = builder.append(urlBuilder.toString()).toString();
                }

                return new Beacon(device.getAddress(), txPower, rssi, null, null, url, null, null);
            } else if ((scanRecord.rawBytes[11] & 0xf0) == 32 && hasBytes(scanRecord.rawBytes, 25)) {
                // Eddystone-TLM frame.
                return new Beacon(device.getAddress(), 0, rssi, null, null, null, timestampMillis,
                        new EddystoneTelemetry(readUnsignedShort(scanRecord.rawBytes, 13),
                                (short) readUnsignedShort(scanRecord.rawBytes, 15) / 256.0,
                                readInt32(scanRecord.rawBytes, 17), readInt32(scanRecord.rawBytes, 21) * 100L));
            }
        } else if (scanRecord != null && scanRecord.manufacturerData != null
                && scanRecord.getManufacturerData(76) != null
                && scanRecord.getManufacturerData(76).length == 23
                && scanRecord.getManufacturerData(76)[0] == 2
                && scanRecord.getManufacturerData(76)[1] == 21) {
            // iBeacon layout in the manufacturer data of company id 76.
            byte[] advertisingData = scanRecord.getManufacturerData(76);
            // Bytes 0 and 1 are the checked 2 and 21; the 16 id bytes follow, then 2-byte major
            // and minor, then the signed power byte at index 22.
            byte[] uuid = Arrays.copyOfRange(advertisingData, 2, 18);
            byte[] major = Arrays.copyOfRange(advertisingData, 18, 20);
            byte[] minor = Arrays.copyOfRange(advertisingData, 20, 22);
            int txPower = advertisingData[advertisingData.length - 1];

            // The 16 id bytes are hex-encoded in groups of 4, 2, 2, 2 and 6 and joined by dashes
            // into UUID form.
            String uuidStr = String.format("%s-%s-%s-%s-%s",
                    HexEncoder.fromBytes(Arrays.copyOfRange(uuid, 0, 4)).toHexString(),
                    HexEncoder.fromBytes(Arrays.copyOfRange(uuid, 4, 6)).toHexString(),
                    HexEncoder.fromBytes(Arrays.copyOfRange(uuid, 6, 8)).toHexString(),
                    HexEncoder.fromBytes(Arrays.copyOfRange(uuid, 8, 10)).toHexString(),
                    HexEncoder.fromBytes(Arrays.copyOfRange(uuid, 10, 16)).toHexString());
            // Big-endian, with & 0xFF so bytes above 127 stay positive: 0x01, 0x2C gives 300.
            int majorInt = (major[0] & 0xFF) * 0x100 + (major[1] & 0xFF);
            int minorInt = (minor[0] & 0xFF) * 0x100 + (minor[1] & 0xFF);
            // Major and minor fill the two id slots Eddystone-UID uses, and the UUID string goes
            // in the slot the URL frame uses.
            return new Beacon(device.getAddress(), txPower, rssi, "" + majorInt, "" + minorInt,
                    uuidStr, null, null);
        } else if (scanRecord != null && hasBytes(scanRecord.rawBytes, 13)) {
            // Assuming Estimote.
            byte txPower = scanRecord.rawBytes[12];
            // Any other record with 13 raw bytes lands here; the device name, which Android may
            // return as null, fills both id slots.
            return new Beacon(device.getAddress(), txPower, rssi, device.getName(),
                    device.getName(), null, null, null);
        }

        return null;
    }

    /**
     * Null-safe length check; length is a byte count, one past the highest index the caller reads.
     */
    private static boolean hasBytes(byte[] array, int length) {
        return array != null && array.length >= length;
    }

    /**
     * Big-endian 16-bit read giving 0 to 65535: bytes 0x01, 0x02 give 258.
     */
    public static int readUnsignedShort(byte[] array, int offset) {
        return (array[offset + 1] & 0xFF) + ((array[offset] & 0xFF) << 8);
    }

    /**
     * Big-endian 32-bit read; the result is a signed int, so a first byte of 0x80 or more gives a
     * negative value.
     */
    public static int readInt32(byte[] array, int offset) {
        return ((array[offset] & 0xFF) << 24) + ((array[offset + 1] & 0xFF) << 16) +
                ((array[offset + 2] & 0xFF) << 8) + (array[offset + 3] & 0xFF);
    }

    /**
     * Maps the Eddystone URL scheme code to its prefix; keys are boxed bytes, so lookups must pass
     * a byte, not an int.
     */
    public static final Map<Byte, String> URL_PREFIXES;

    static {
        Map<Byte, String> aMap = new HashMap<>();
        aMap.put((byte) 0x00, "http://www.");
        aMap.put((byte) 0x01, "https://www.");
        aMap.put((byte) 0x02, "http://");
        aMap.put((byte) 0x03, "https://");
        URL_PREFIXES = Collections.unmodifiableMap(aMap);
    }

    /**
     * Codes 0x00 to 0x06 expand to a domain ending with a slash and 0x07 to 0x0d to the same
     * endings without one; any other byte is copied as a character.
     */
    public static final Map<Byte, String> URL_SUFFIXES;

    static {
        Map<Byte, String> aMap = new HashMap<Byte, String>();
        aMap.put((byte) 0x00, ".com/");
        aMap.put((byte) 0x01, ".org/");
        aMap.put((byte) 0x02, ".edu/");
        aMap.put((byte) 0x03, ".net/");
        aMap.put((byte) 0x04, ".info/");
        aMap.put((byte) 0x05, ".biz/");
        aMap.put((byte) 0x06, ".gov/");
        aMap.put((byte) 0x07, ".com");
        aMap.put((byte) 0x08, ".org");
        aMap.put((byte) 0x09, ".edu");
        aMap.put((byte) 0x0a, ".net");
        aMap.put((byte) 0x0b, ".info");
        aMap.put((byte) 0x0c, ".biz");
        aMap.put((byte) 0x0d, ".gov");
        URL_SUFFIXES = Collections.unmodifiableMap(aMap);
    }
}
