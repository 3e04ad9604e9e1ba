package app.beacon;

import android.os.Messenger;

/**
 * A client's request for a region; the answer goes to callbackMessenger.
 */
public class BaseRequest {
    public final Region region;
    public final Messenger callbackMessenger;

    public BaseRequest(Region region, Messenger callbackMessenger) {
        this.region = region;
        this.callbackMessenger = callbackMessenger;
    }
}
