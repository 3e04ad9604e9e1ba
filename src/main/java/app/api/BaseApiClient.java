package app.api;

import android.content.Context;

import app.alert.Callback;
import app.alert.RequestHolder;

/**
 * The callback that ServiceRequester reports to: it carries the context and the receiver of the
 * results.
 */
public class BaseApiClient implements Callback {

    public Context context;
    public ResponseListener receiver;

    public BaseApiClient(Context context, ResponseListener receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    /**
     * Hands one finished request to its receiver; ServiceRequester runs it on the UI thread.
     */
    public class ResultTask implements Runnable {

        public final ResponseListener receiver;
        public final RequestHolder holder;

        public ResultTask(ResponseListener receiver, RequestHolder holder) {
            this.receiver = receiver;
            this.holder = holder;
        }

        @Override
        public void run() {
            receiver.onResultEvent(holder);
        }
    }
}
