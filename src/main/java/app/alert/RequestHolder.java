package app.alert;

import app.api.ApiEndpoint;

/**
 * Holds an endpoint, a flag, a payload and a request code in public mutable fields.
 */
public class RequestHolder {
    public ApiEndpoint endpoint;
    public boolean flag;
    public Object payload;
    public int requestCode;

    public RequestHolder(ApiEndpoint apiEndpoint, boolean z, Object obj, int i) {
        this.endpoint = apiEndpoint;
        this.flag = z;
        this.payload = obj;
        this.requestCode = i;
    }
}
