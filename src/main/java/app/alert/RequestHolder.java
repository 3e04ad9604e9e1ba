package app.alert;

import app.api.ApiEndpoint;

/**
 * Holds a request's endpoint, whether it failed, its payload and its status code in public mutable
 * fields.
 */
public class RequestHolder {
    public ApiEndpoint request;
    public boolean flagged;
    public Object payload;
    public int statusCode;

    public RequestHolder(ApiEndpoint apiEndpoint, boolean z, Object obj, int i) {
        this.request = apiEndpoint;
        this.flagged = z;
        this.payload = obj;
        this.statusCode = i;
    }
}
