package app.beacon;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import java.util.List;

/**
 * A client of the beacon service. Once bound, serviceMessenger reaches the service and callback is
 * told it may start scanning; the service answers on clientMessenger, and each ranging result is
 * handed to the results listener.
 */
public class BeaconConnector {
    /**
     * What the service sends to clientMessenger with each ranging result; obj holds the
     * List<Beacon> found.
     */
    public static final int MSG_RANGING_RESULT = 7;

    public final Context context;
    public ScanStarter callback;
    public ResultsListener resultsListener;
    public Messenger serviceMessenger;
    public final Messenger clientMessenger;
    public final ServiceConnection serviceConnection;

    public BeaconConnector(Context context) {
        this.context = context;
        this.clientMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                if (msg.what == MSG_RANGING_RESULT && resultsListener != null) {
                    resultsListener.onBeaconsReceived((List<Beacon>) msg.obj);
                }
            }
        });
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                serviceMessenger = new Messenger(service);
                if (callback != null) {
                    callback.startScanning();
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                serviceMessenger = null;
            }
        };
    }

    public boolean isConnected() {
        return serviceMessenger != null;
    }

    public void setResultsListener(ResultsListener resultsListener) {
        this.resultsListener = resultsListener;
    }

    public interface ScanStarter {
        void startScanning();
    }

    public interface ResultsListener {
        void onBeaconsReceived(List<Beacon> beacons);
    }
}
