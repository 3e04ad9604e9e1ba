package app.wire;

/**
 * Turns numbers into their bytes, high byte first, for the trace files.
 */
public class ByteConverter {
    /**
     * Major version, minor version and build, as the trace file header records them.
     */
    public static short[] version = {2, 0, 0, 2};

    public static byte[] toBytes(short value) {
        return new byte[] {(byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(int value) {
        return new byte[] {(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(long value) {
        byte[] bytes = new byte[8];
        for (int index = 7; index >= 0; index--) {
            bytes[index] = (byte) value;
            value >>= 8;
        }
        return bytes;
    }
}
