package app.wire.trace;

import app.wire.ByteConverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Builds the records of a trace file.
 */
public abstract class TraceLogBase {

    /**
     * A record is its id followed by the time it was made, in milliseconds.
     */
    public byte[] buildRecord(short id) {
        byte[] record = new byte[10];
        System.arraycopy(ByteConverter.toBytes(id), 0, record, 0, 2);
        System.arraycopy(ByteConverter.toBytes(System.currentTimeMillis()), 0, record, 2, 8);
        return record;
    }

    /**
     * Writes the string's UTF-8 bytes after their two-byte length.
     */
    public void writeString(ByteArrayOutputStream output, String text) throws IOException {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        output.write(ByteConverter.toBytes((short) utf8.length));
        output.write(utf8);
    }
}
