/*
 * Runs an API request on a background thread, but only while the network is available, and hands
 * the outcome to a receiver on the UI thread. startConnection checks connectivity and starts a
 * ConnectionThread. That thread reads the response through HttpHelper, or from a raw resource when
 * there is no service action, parses it with ResponseParser, and records status, flag and payload
 * in a RequestHolder. It then treats this object's callback as a BaseApiClient and posts that
 * client's ResultTask through the receiver's activity. The worker thread reads context and
 * callback after it starts.
 */
package app.alert;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import app.api.ApiEndpoint;
import app.api.response.ResponseParser;
import app.api.BaseApiClient;
import app.api.ResponseListener;
import app.util.Logger;

import java.io.InputStream;
import app.util.NetworkUtils;

public class ServiceRequester implements ApiMarker {

    public Context context;
    public Callback callback;

    public ServiceRequester(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Returns false and starts nothing when offline. The token always goes through the constructor
     * that takes an extra parameter, so connections started here set useExtraParam.
     */
    public boolean startConnection(ApiEndpoint request, String serviceAction, String token) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            new ConnectionThread(this, request, serviceAction, token).start();
            return true;
        }
        return false;
    }

    public class ConnectionThread extends Thread {
        public ApiMarker listener;
        public ApiEndpoint request;
        public String serviceAction;
        public String extraParam;
        public boolean useExtraParam = false;
        /**
         * Read only when serviceAction is null; neither constructor sets it, so it keeps the int
         * default of 0 unless it is assigned directly.
         */
        public int rawResourceId;

        public ConnectionThread(ApiMarker listener, ApiEndpoint request, String serviceAction) {
            this.listener = listener;
            this.request = request;
            this.serviceAction = serviceAction;
        }

        public ConnectionThread(ApiMarker listener, ApiEndpoint request, String serviceAction, String extraParam) {
            this.listener = listener;
            this.request = request;
            this.serviceAction = serviceAction;
            this.useExtraParam = true;
            this.extraParam = extraParam;
        }

        @Override
        public void run() {
            ResponseParser parser = null;
            InputStream inputStream = null;
            // The holder is built before the try with true, a connection-error message and status
            // 0, so an exception, a null stream or a null parser still leaves a result to deliver.
            RequestHolder requestHolder = new RequestHolder(request, true, "Unable to connect server, please try again.", 0);
            try {
                Logger.info("SandyServiceLog", "************************************");
                // A null serviceAction reads the response from a bundled raw resource instead of
                // the network.
                if (serviceAction != null) {
                    if (useExtraParam)
                        inputStream = new HttpHelper().fetchDataWithHeader(context, request, serviceAction, extraParam);
                    else
                        inputStream = new HttpHelper().fetchData(context, request, serviceAction);
                } else {
                    inputStream = context.getResources().openRawResource(rawResourceId);
                }
                if (inputStream != null) {
                    parser = ResponseParser.create(request, inputStream);
                    if (parser != null) {
                        // The status code is copied before branching, so it is kept on both
                        // success and failure.
                        requestHolder.statusCode = parser.getResultCode();
                        // Success needs result code 1 and a non-null result; anything else flags
                        // the holder. The parser's result type replaces the payload only when it
                        // is non-empty, so code 0 with an empty type keeps the payload as it was
                        // built.
                        if (parser.getResultCode() == 1 && parser.getResult() != null) {
                            requestHolder.flagged = false;
                            requestHolder.payload = parser.getResult();
                        } else {
                            requestHolder.flagged = true;
                            // If the result type is not a String, this cast throws; the outer
                            // catch prints it, and the holder stays flagged with the code already
                            // set.
                            String result = (String) parser.getResultType();
                            if (result != null && !result.equalsIgnoreCase("")) {
                                requestHolder.payload = result;
                            }
                        }
                    } else {
                        Logger.info("SandyServiceLog", "Handler null");
                    }
                } else {
                    Logger.info("SandyServiceLog", "InputStream null");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed on every path, and close failures are ignored.
                try {
                    if (inputStream != null)
                        inputStream.close();
                } catch (Exception e) {
                }
            }
            // Requires listener to be a ServiceRequester whose callback is a BaseApiClient;
            // otherwise the cast throws on this worker thread, outside any try.
            BaseApiClient serviceCallback = (BaseApiClient) ((ServiceRequester) listener).callback;
            ResponseListener receiver = serviceCallback.receiver;
            // responses with status 406 are not delivered to the receiver
            if (receiver != null && requestHolder.statusCode != 406) {
                try {
                    // The Activity cast is tried first; a receiver that is neither an Activity nor
                    // an attached Fragment ends in the outer catch, which prints the error and
                    // delivers nothing.
                    try {
                        ((Activity) receiver).runOnUiThread(serviceCallback.new ResultTask(receiver, requestHolder));
                    } catch (ClassCastException e) {
                        // the receiver is a fragment, so post through its activity
                        ((Fragment) serviceCallback.receiver).getActivity().runOnUiThread(serviceCallback.new ResultTask(serviceCallback.receiver, requestHolder));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}
