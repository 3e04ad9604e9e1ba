package app.api;

import android.content.Context;

/**
 * Addresses of the app's service. The base address is a setting: the system property
 * "backend.url" when it is set (a run points it at a server on this machine), otherwise the
 * service's own address. Each endpoint is the base address followed by the constant's name.
 */
public class ApiUrls {

    public static final String BASE_URL_PROPERTY = "backend.url";
    public static final String DEFAULT_BASE_URL = "http://backend.example/";

    /**
     * Method names that ApiClient appends to its own base address.
     */
    public static String userInfoUrl = ApiEndpoint.WS_CHECK_INFO_GRAPHIC.name();
    public static String packagesUrl = "GetPackages";

    public static String getUrl(Context context, ApiEndpoint endpoint) {
        return System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL) + endpoint.name();
    }

    /**
     * 2 sends the body by POST. Every request body is JSON, so none goes by GET (1), which
     * HttpHelper builds from "key=value&..." text.
     */
    public static int getRequestType(ApiEndpoint endpoint) {
        return 2;
    }
}
