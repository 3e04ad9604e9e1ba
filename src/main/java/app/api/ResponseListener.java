package app.api;

import app.alert.RequestHolder;

/**
 * Receives the outcome of a request sent through ServiceRequester, on the UI thread.
 */
public interface ResponseListener {

    void onResultEvent(RequestHolder holder);
}
