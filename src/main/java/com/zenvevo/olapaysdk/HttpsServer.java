/*
 * Android service that runs an embedded HTTPS server on port 8000 and turns JSON POST requests
 * under /api/ into calls on the shared OlaPay instance. onCreate builds a WebServer, gives it a
 * TLS server socket factory from a key store loaded by NanoHTTPD, and starts it; onDestroy stops
 * it. For each request the body is parsed into a map, and the raw JSON stored under "postData"
 * goes to the OlaPay operation chosen by exact path match. The result is serialized back to JSON.
 * Sale and authorize bodies are first deserialized so that their card data source can be set from
 * the path, then reserialized.
 */
package com.zenvevo.olapaysdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.model.AuthorizeRequest;
import com.zenvevo.olapaysdk.model.SaleRequest;
import com.zenvevo.olapaysdk.utils.OlaLog;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLServerSocketFactory;

public class HttpsServer extends Service {
    private static final String TAG = HttpsServer.class.getName();

    /**
     * Passed to NanoHTTPD in the WebServer constructor; the listen port is fixed here.
     */
    private final int PORT = 8000;

    /**
     * Assigned by createServer and cleared by onDestroy, so it is null before onCreate and after
     * destroy.
     */
    private WebServer server;

    /**
     * Routes are compared with String.equals against the request URI, so a trailing slash or a
     * different letter case falls through to 404.
     */
    public static final String API_PATH = "/api/";
    public static final String SALE_EMV = API_PATH + "sale/emv";
    public static final String SALE_MANUAL = API_PATH + "sale/manual";
    public static final String STATUS = API_PATH + "status";
    public static final String DEVICE = API_PATH + "device";
    public static final String SET = API_PATH + "device/set";
    public static final String PRINT = API_PATH + "print";
    public static final String PRINT_STRING = API_PATH + "printString";
    public static final String SEARCH = API_PATH + "search";
    public static final String CAPTURE = API_PATH + "capture";
    public static final String TIP_ADJUST = API_PATH + "tipadjust";
    public static final String VOID = API_PATH + "void";
    public static final String AUTHORIZE_EMV = API_PATH + "authorize/emv";
    public static final String AUTHORIZE_MANUAL = API_PATH + "authorize/manual";
    public static final String GEN_KEY = API_PATH + "genKey";
    public static final String RETURN = API_PATH + "return";
    public static final String REFERENCE = API_PATH + "return/reference";
    public static final String REPORT = API_PATH + "report";

    /**
     * Used only to build the javax.net.ssl.trustStore path; the server key store itself is loaded
     * by KEY_FILE name alone.
     */
    private static final String PATH_TO_KEYS = "src/main/resources/";
    private static final String KEY_FILE = "keyhigh.jks";
    private static final String PASSWORD = "password";
    /**
     * NanoHTTPD's parseBody stores a non-form POST body under this key, and every route reads its
     * input from it.
     */
    private static final String POST_DATA = "postData";
    /**
     * EMV and MANUAL are written into cardDataSource and replace any value the client sent.
     */
    private static final String EMV = "EMV";
    private static final String MANUAL = "MANUAL";

    public HttpsServer() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service works only through its lifecycle callbacks.
        throw new UnsupportedOperationException("Service is not available yet!");
    }

    public void createServer(Context context) {
        server = new WebServer(context);

        Log.i(TAG, "createServer called!");
        File www_dir = new File(PATH_TO_KEYS, KEY_FILE);
        // Sets a process-wide system property, so it affects every default SSL context created
        // later in the app, not just this server.
        System.setProperty("javax.net.ssl.trustStore",
                www_dir.getAbsolutePath());

        SSLServerSocketFactory factory = null;

        // Serve over TLS using the bundled key store
        try {
            // makeSSLSocketFactory loads the key store as a classpath resource, which is why the
            // name is given with a leading slash; the same characters unlock the store and its
            // keys.
            factory = NanoHTTPD.makeSSLSocketFactory("/" + KEY_FILE,
                    PASSWORD.toCharArray());
            // A null protocol array leaves the socket's enabled TLS protocols at their defaults.
            server.setServerSocketFactory(new NanoHTTPD.SecureServerSocketFactory(
                    factory,
                    null));
        } catch (IOException e) {
            Log.e(TAG, "set server socket factory", e);
            // Returning here skips start(), so if the key store can't be loaded no listener is
            // opened at all, not even plain HTTP.
            return;
        }

        try {
            // start() runs the accept loop on its own thread and returns. A failure such as the
            // port already being in use is only logged, which leaves server non-null but not
            // listening.
            server.start();
        } catch (IOException e) {
            Log.e(TAG, "start webserver", e);
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context outlives this service; it is what WebServer keeps and later
        // passes to Settings.
        createServer(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // stop() closes the listening socket and open connections; clearing the field lets a later
        // createServer start cleanly.
        if (server != null) {
            server.stop();
            server = null;
        }
        super.onDestroy();
    }

    /**
     * Inner class, so it can read PORT and TAG from the enclosing service.
     */
    public class WebServer extends NanoHTTPD {
        public Context context;
        private OlaPay olaPay;

        public WebServer(Context context) {
            super(PORT);
            this.context = context;
            // OlaPay is a shared instance, so init runs only if nothing else has initialized it
            // yet; an existing configuration is kept unchanged.
            olaPay = OlaPay.getInstance();
            if (!olaPay.isInitialized())
                olaPay.init(OlaPay.OlaPayConfigBuilder
                    .newBuilder(context)
                    .build());
            Log.i(TAG, "WebServer instance created!!!");
        }

        @Override
        public Response serve(IHTTPSession session) {
            final String uri = session.getUri();
            Log.i(TAG, "URI: " + uri);

            // Any request that isn't a POST with a JSON content type on a known path ends in the
            // 404 at the bottom.
            Method method = session.getMethod();
            final Map<String, String> headers = session.getHeaders();
            final Map<String, String> postData = new HashMap<>();

            // PUT bodies are parsed as well, but routing below requires POST, so a PUT always gets
            // 404.
            if (Method.PUT.equals(method) || Method.POST.equals(method)) {
                try {
                    session.parseBody(postData);
                } catch (IOException ioe) {
                    // An I/O failure while reading the body becomes a 500 with the exception
                    // message; a ResponseException already carries its own status.
                    return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, "SERVER INTERNAL ERROR: IOException: " + ioe.getMessage());
                } catch (ResponseException re) {
                    return newFixedLengthResponse(re.getStatus(), NanoHTTPD.MIME_PLAINTEXT, re.getMessage());
                }
            }

            // NanoHTTPD lowercases header names, so this lookup matches any client casing, and
            // startsWith also accepts values such as "application/json; charset=utf-8".
            if (method.equals(Method.POST) && headers.get("content-type") != null && headers.get("content-type").startsWith("application/json")) {
                if (uri.equals(AUTHORIZE_MANUAL)) {

                    // With no body, postData.get returns null and Gson returns null for a null
                    // string, so the check below answers 400 instead of throwing.
                    AuthorizeRequest authorizeRequest = (new Gson()).fromJson(postData.get(POST_DATA), AuthorizeRequest.class);
                    if (authorizeRequest == null || authorizeRequest.Authorize == null)
                        return newFixedLengthResponse(Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "Bad Request");
                    // The forced source is set on the parsed object, and the object is then
                    // reserialized so that OlaPay receives JSON that includes it.
                    authorizeRequest.Authorize.cardDataSource = MANUAL;

                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.authorize((new Gson()).toJson(authorizeRequest), true)));

                } else if (uri.equals(AUTHORIZE_EMV)) {

                    AuthorizeRequest authorizeRequest = (new Gson()).fromJson(postData.get(POST_DATA), AuthorizeRequest.class);
                    if (authorizeRequest == null || authorizeRequest.Authorize == null)
                        return newFixedLengthResponse(Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "Bad Request");
                    authorizeRequest.Authorize.cardDataSource = EMV;
                    OlaLog.i(TAG, "Https Auth EMV request received");

                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.authorize((new Gson()).toJson(authorizeRequest), true)));

                } else if (uri.equals(STATUS)) {
                    // Routes without validation pass the raw body string, or null if there was
                    // none, straight to OlaPay and serialize whatever comes back.
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.status(postData.get(POST_DATA))));
                } else if (uri.equals(DEVICE)) {
                    // The body is ignored here; the current device profile is returned.
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(Settings.getProfileInstance(context)));
                } else if (uri.equals(SET)) {
                    // Unlike DEVICE, this passes the body along with the context, so Settings
                    // receives the new values.
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(Settings.getProfileInstance(postData.get(POST_DATA), context)));
                } else if (uri.equals(PRINT)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.print(postData.get(POST_DATA))));
                } else if (uri.equals(PRINT_STRING)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.printString(postData.get(POST_DATA))));
                } else if (uri.equals(SEARCH)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.search(postData.get(POST_DATA))));
                } else if (uri.equals(CAPTURE)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.capture(postData.get(POST_DATA))));
                } else if (uri.equals(TIP_ADJUST)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.tip(postData.get(POST_DATA))));
                } else if (uri.equals(VOID)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.void_(postData.get(POST_DATA))));
                } else if (uri.equals(SALE_EMV)) {
                    // Same parse, check and overwrite as the authorize routes, but the object read
                    // is sale rather than Authorize.
                    SaleRequest saleRequest = (new Gson()).fromJson(postData.get(POST_DATA), SaleRequest.class);
                    if (saleRequest == null || saleRequest.sale == null)
                        return newFixedLengthResponse(Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "Bad Request");
                    saleRequest.sale.cardDataSource = EMV;
                    OlaLog.i(TAG, "Https Sale EMV request received");
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.sale((new Gson()).toJson(saleRequest), true)));

                } else if (uri.equals(SALE_MANUAL)) {

                    SaleRequest saleRequest = (new Gson()).fromJson(postData.get(POST_DATA), SaleRequest.class);
                    if (saleRequest == null || saleRequest.sale == null)
                        return newFixedLengthResponse(Response.Status.BAD_REQUEST, NanoHTTPD.MIME_PLAINTEXT, "Bad Request");
                    Log.i(TAG, "serve (manual)");
                    saleRequest.sale.cardDataSource = MANUAL;
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.sale((new Gson()).toJson(saleRequest), true)));
                } else if (uri.equals(GEN_KEY)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.genKey(postData.get(POST_DATA))));
                } else if (uri.equals(RETURN)) {
                    // RETURN and REFERENCE make the identical return_ call with the same
                    // arguments, so the two paths behave the same.
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.return_(postData.get(POST_DATA), true)));
                } else if (uri.equals(REFERENCE)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.return_(postData.get(POST_DATA), true)));
                } else if (uri.equals(REPORT)) {
                    return newFixedLengthResponse(Response.Status.OK, "application/json", (new Gson()).toJson(olaPay.report(postData.get(POST_DATA))));
                }

            }

            // Reached for non-POST methods, for a missing or non-JSON content type, and for any
            // unmatched path.
            return newFixedLengthResponse(Response.Status.NOT_FOUND, NanoHTTPD.MIME_PLAINTEXT, "Not Found");
        }
    }

}
