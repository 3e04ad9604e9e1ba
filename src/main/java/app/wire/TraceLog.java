package app.wire;

/**
 * A place that trace records are written to.
 */
public interface TraceLog {
    public boolean write(byte[] data);
}
