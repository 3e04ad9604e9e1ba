package app.beacon;

import android.os.ParcelUuid;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The fields of a BLE advertisement as a scan hands it over: a run of structures, each one length
 * byte, one type byte and length - 1 data bytes. A zero length or a structure running past the end
 * stops the reading, so what was read before it is kept and rawBytes always holds the whole record.
 */
public class AdvertisingRecord {
    /**
     * 16-bit service UUIDs stand for this base UUID with the 16 bits at 0000xxxx.
     */
    public static final String BASE_UUID = "0000%04x-0000-1000-8000-00805f9b34fb";

    public final byte[] rawBytes;
    public List<ParcelUuid> serviceUuids;
    public Map<ParcelUuid, byte[]> serviceData;
    /**
     * Keyed by company id; the data follows the two id bytes.
     */
    public Map<Integer, byte[]> manufacturerData;

    public AdvertisingRecord(byte[] rawBytes) {
        this.rawBytes = rawBytes;
    }

    public static AdvertisingRecord parse(byte[] rawBytes) {
        AdvertisingRecord record = new AdvertisingRecord(rawBytes);
        int index = 0;
        while (rawBytes != null && index < rawBytes.length) {
            int length = rawBytes[index] & 0xFF;
            if (length == 0 || index + length >= rawBytes.length) {
                break;
            }
            int type = rawBytes[index + 1] & 0xFF;
            int start = index + 2;
            int end = index + 1 + length;
            switch (type) {
                case 0x02: // incomplete list of 16-bit service UUIDs
                case 0x03: // complete list of 16-bit service UUIDs
                    if (record.serviceUuids == null) {
                        record.serviceUuids = new ArrayList<>();
                    }
                    for (int i = start; i + 1 < end; i += 2) {
                        record.serviceUuids.add(uuid16(rawBytes, i));
                    }
                    break;
                case 0x16: // service data of a 16-bit UUID
                    if (end - start >= 2) {
                        if (record.serviceData == null) {
                            record.serviceData = new HashMap<>();
                        }
                        record.serviceData.put(uuid16(rawBytes, start), copy(rawBytes, start + 2, end));
                    }
                    break;
                case 0xFF: // manufacturer specific data
                    if (end - start >= 2) {
                        if (record.manufacturerData == null) {
                            record.manufacturerData = new HashMap<>();
                        }
                        int companyId = (rawBytes[start] & 0xFF) + ((rawBytes[start + 1] & 0xFF) << 8);
                        record.manufacturerData.put(companyId, copy(rawBytes, start + 2, end));
                    }
                    break;
                default:
                    break;
            }
            index = end;
        }
        return record;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public byte[] getServiceData(ParcelUuid uuid) {
        return serviceData == null ? null : serviceData.get(uuid);
    }

    public byte[] getManufacturerData(int companyId) {
        return manufacturerData == null ? null : manufacturerData.get(companyId);
    }

    /**
     * Little-endian, as BLE sends it: 0xAA,0xFE is the UUID 0000feaa-....
     */
    private static ParcelUuid uuid16(byte[] bytes, int offset) {
        int value = (bytes[offset] & 0xFF) + ((bytes[offset + 1] & 0xFF) << 8);
        return new ParcelUuid(UUID.fromString(String.format(BASE_UUID, value)));
    }

    private static byte[] copy(byte[] bytes, int from, int to) {
        byte[] result = new byte[to - from];
        System.arraycopy(bytes, from, result, 0, result.length);
        return result;
    }
}
