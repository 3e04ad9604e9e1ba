/*
 * Wraps a byte array and turns it into hex text: fromBytes keeps the given array itself, fromRange
 * copies a slice first, and toHexString builds fresh text on each call.
 */
package app.beacon;

/**
 * Writes bytes as lower-case hex, two digits a byte: 0x0A,0xFF gives "0aff".
 */
public class HexEncoder {
    public final byte[] bytes;

    public HexEncoder(byte[] bytes) {
        this.bytes = bytes;
    }

    public static HexEncoder fromBytes(byte[] bytes) {
        return new HexEncoder(bytes);
    }

    /**
     * Copies length bytes from offset, so later writes to array do not reach the encoder; a range
     * past its end makes arraycopy throw.
     */
    public static HexEncoder fromRange(byte[] array, int offset, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(array, offset, bytes, 0, length);
        return new HexEncoder(bytes);
    }

    public String toHexString() {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xFF stops a negative byte from sign-extending: -1 becomes 255 and
            // prints "ff".
            builder.append(String.format("%02x", b & 0xFF));
        }
        return builder.toString();
    }
}
