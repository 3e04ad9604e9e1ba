/*
 * Opens HTTP connections to endpoints resolved through ApiUrls and hands back the raw response
 * body as a stream. Both methods ask ApiUrls for the endpoint's request type and URL, replace
 * spaces in the URL, build a fresh HTTP/1.1 client with 30-second connect and read timeouts for
 * plain http, execute one request and return the entity content. fetchDataWithHeader also sends
 * MDType and MDCode headers. An exception inside the try blocks is logged and becomes a null
 * return, as does a request type other than 1 or 2.
 */
package app.alert;

import android.content.Context;

import app.api.ApiEndpoint;
import app.api.ApiUrls;
import app.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class HttpHelper {

    public HttpHelper()
    {

    }

    /**
     * Http Connection to fetch data from server
     */
    public InputStream fetchData(Context c, ApiEndpoint type ,String crc) {
        InputStream is = null;
        String url = null;

        // Type 1 sends the bare URL as a GET and ignores crc. Type 2 posts crc as the body. Any
        // other value skips both branches and returns null without contacting the server.
        int requestType = ApiUrls.getRequestType(type);
       if (requestType == 1) {
            url = ApiUrls.getUrl(c, type);
            Logger.info("JordanServiceLog", "Request URL = " + url);
            Logger.info("JordanServiceLog", "Request type = GET");
            // Only spaces are escaped, so "a b" becomes "a%20b"; every other character must
            // already be URL-safe. This replace runs outside the try, so a null URL from ApiUrls
            // throws to the caller instead of returning null.
            url = url.replace(" ", "%20");
             HttpParams httpParameters = new BasicHttpParams();
             HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
             HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
             // Turns off the Expect: 100-continue handshake, so the request goes out without
             // waiting for an interim reply from the server.
             httpParameters.setBooleanParameter("http.protocol.expect-continue", false);

        /* Set the timeout in milliseconds until a connection is established.
         */
             int timeoutConnection = 30000;
             HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        /* Set the default socket timeout (SO_TIMEOUT)
         * in milliseconds which is the timeout for waiting for data.
         */
             int timeoutSocket = 30000;
             HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
             // plain http on port 80 only
             SchemeRegistry schemeRegistry = new SchemeRegistry();
             schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));
             // A new connection manager and client are built on every call; nothing is kept
             // between calls. A URL whose scheme is not registered fails in execute, inside the
             // try, and yields null.
             ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
             DefaultHttpClient client = new DefaultHttpClient(connManager, httpParameters);
             HttpGet httpGetRequest = new HttpGet(url);
             try {
            Logger.info("JordanServiceLog", "**Executing requst**");
            // Runs synchronously and blocks the calling thread until a response arrives or one of
            // the 30-second timeouts expires.
            HttpResponse httpResponse = client.execute(httpGetRequest);
            Logger.info("JordanServiceLog", "##Response received##");
            // If the response has no entity, getContent throws inside the try and the method
            // returns null. Otherwise the caller owns the returned stream and has to read it.
            HttpEntity entity = httpResponse.getEntity();
            is = entity.getContent();
        } catch (Exception e) {
            // Errors are only logged. The caller gets a null stream and cannot tell a timeout from
            // any other failure.
            Logger.error("HttpHelper", "GetData Error :" + e.toString());
        }

    } else if (requestType == 2) {

            url = ApiUrls.getUrl(c, type);
            Logger.info("JordanServiceLog", "Request URL = " + url);
            Logger.info("JordanServiceLog", "Request type = POST");
            Logger.info("JordanServiceLog", "Request Parameters = " + crc);
            url = url.replace(" ", "%20");
            HttpParams httpParameters = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
            httpParameters.setBooleanParameter("http.protocol.expect-continue", false);
            int timeoutConnection = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        /* Set the default socket timeout (SO_TIMEOUT)
         * in milliseconds which is the timeout for waiting for data.
         */
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));
            ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
            DefaultHttpClient client = new DefaultHttpClient(connManager, httpParameters);
            HttpPost httpPostRequest = new HttpPost(url);
            // The body is labelled as JSON, so crc is passed through as an already-serialized JSON
            // string.
            httpPostRequest.setHeader("Content-Type", "application/json");

            try {
            // A null or empty crc still sends the POST, just with no body.
            if (crc != null && crc.length() > 0) {
                StringEntity se = new StringEntity(crc);
                httpPostRequest.setEntity(se);

            }
            Logger.info("JordanServiceLog", "**Executing requst**");
            HttpResponse response = client.execute(httpPostRequest);
            Logger.info("JordanServiceLog", "##Response received##");
            HttpEntity entity = response.getEntity();
            is = entity.getContent();

        } catch (Exception e) {
            Logger.error("HttpHelper", "PostData Error :" + e.toString());
        }
    }
        // Null when the type matched neither branch or the request threw.
        return is;

}

    /**
     * Follows the same steps as fetchData, plus the MD headers. For type 1, crc is parsed into a
     * GET query string, and the log line's "POST" label does not match that request. For type 2,
     * crc is the POST body.
     */
    public InputStream fetchDataWithHeader(Context c, ApiEndpoint type ,String crc,String mdCode) {
        InputStream is = null;
        String url = null;

        int requestType = ApiUrls.getRequestType(type);
        if (requestType == 1) {
            url = ApiUrls.getUrl(c, type);
            Logger.info("JordanServiceLog", "Request URL = " + url);
            Logger.info("JordanServiceLog", "Request type = POST");
            Logger.info("JordanServiceLog", "Request Parameters = " + crc);
            Logger.info("JordanServiceLog", "Request Header1 = " + mdCode);
            url = url.replace(" ", "%20");
            HttpParams httpParameters = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
            httpParameters.setBooleanParameter("http.protocol.expect-continue", false);

        /* Set the timeout in milliseconds until a connection is established.
         */
            int timeoutConnection = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        /* Set the default socket timeout (SO_TIMEOUT)
         * in milliseconds which is the timeout for waiting for data.
         */
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));
            ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
            DefaultHttpClient client = new DefaultHttpClient(connManager, httpParameters);
            try {

                // With a null or empty crc, the type 1 branch sends no request at all and returns
                // null. The type 2 branch below still posts without a body.
                if (crc != null && crc.length() > 0) {
                    // "key=value&key=value" becomes the query string of a GET request
                    List<NameValuePair> paramsList = new ArrayList<NameValuePair>(1);
                    String[] parms = crc.split("&");
                    for (int i = 0; i < parms.length; i++) {
                        // Each pair is split on "=" and only the first two pieces are kept. So
                        // "k=a=b" sends k=a. A pair with nothing after "=", such as "k=", splits
                        // into one piece; the index error is caught below and the method returns
                        // null.
                        paramsList.add(new BasicNameValuePair(parms[i].split("=")[0], parms[i].split("=")[1]));
                    }
                    // Applies form encoding to names and values, so a space becomes '+'. For
                    // example, crc "q=red car" produces the URL suffix "?q=red+car".
                    String paramString = URLEncodedUtils.format(paramsList, "UTF-8");

                    HttpGet httpPostRequest = new HttpGet(url + "?" + paramString);
                    // MDType is always "1", in this branch and in the POST branch below.
                    httpPostRequest.setHeader("MDType", "1");
                    httpPostRequest.setHeader("MDCode", mdCode);
                    httpPostRequest.setHeader("Content-Type", "application/json");


                    Logger.info("JordanServiceLog", "**Executing requst**");
                    HttpResponse response = client.execute(httpPostRequest);
                    Logger.info("JordanServiceLog", "##Response received##");
                    HttpEntity entity = response.getEntity();
                    is = entity.getContent();

                }

            } catch (Exception e) {
                Logger.error("HttpHelper", "PostData Error :" + e.toString());
            }
        } else if (requestType == 2) {

            url = ApiUrls.getUrl(c, type);
            Logger.info("JordanServiceLog", "Request URL = " + url);
            Logger.info("JordanServiceLog", "Request type = POST");
            Logger.info("JordanServiceLog", "Request Parameters = " + crc);
            Logger.info("JordanServiceLog", "Request Header1 = " + mdCode);
            // The same space-only escaping as in fetchData applies to the POST target.
            url = url.replace(" ", "%20");
            HttpParams httpParameters = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParameters, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParameters, "UTF-8");
            httpParameters.setBooleanParameter("http.protocol.expect-continue", false);
            int timeoutConnection = 30000;
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
        /* Set the default socket timeout (SO_TIMEOUT)
         * in milliseconds which is the timeout for waiting for data.
         */
            int timeoutSocket = 30000;
            HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", new PlainSocketFactory(), 80));
            ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(httpParameters, schemeRegistry);
            DefaultHttpClient client = new DefaultHttpClient(connManager, httpParameters);
            HttpPost httpPostRequest = new HttpPost(url);
            httpPostRequest.setHeader("MDType", "1");
            httpPostRequest.setHeader("MDCode", mdCode);
            httpPostRequest.setHeader("Content-Type", "application/json");


            try {
                // As in fetchData, an empty or null crc sends the POST with headers but no entity.
                if (crc != null && crc.length() > 0) {
                    StringEntity se = new StringEntity(crc);
                    httpPostRequest.setEntity(se);

                }
                Logger.info("JordanServiceLog", "**Executing requst**");
                HttpResponse response = client.execute(httpPostRequest);
                Logger.info("JordanServiceLog", "##Response received##");
                HttpEntity entity = response.getEntity();
                is = entity.getContent();

            } catch (Exception e) {
                Logger.error("HttpHelper", "PostData Error :" + e.toString());
            }
        }
        // Null when no branch ran, when type 1 had empty crc, or when execution threw.
        return is;

    }
}
