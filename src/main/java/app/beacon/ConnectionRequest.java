/*
 * Pairs a region and callback messenger with an active flag, a timestamp that starts at -1, and a
 * ten-second timeout constant.
 */
package app.beacon;

import android.os.Messenger;

import java.util.concurrent.TimeUnit;

public class ConnectionRequest extends BaseRequest {
    public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10);

    public boolean active;
    public long timestamp = -1;

    public ConnectionRequest(Region region, Messenger callbackMessenger) {
        super(region, callbackMessenger);
    }
}
