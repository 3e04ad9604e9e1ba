package app.wire;

import java.io.IOException;

/**
 * A connection to the server that packets travel over.
 */
public interface Transport {
    public void open(String url, int timeout) throws IOException;

    public void close2() throws IOException;
}
