/*
 * Sends a transport request as an HTTP POST through OkHttp and reports its outcome asynchronously.
 * issueRequest builds the body, resolves proxy settings and builds a fresh client per request,
 * with that request's timeouts and logging interceptor. It then optionally routes the client
 * through an HTTP proxy, adds headers and enqueues the call. Outcomes are written onto the
 * TransportRequest via failed, setResponseStatus and processResponse, and the receiver's
 * requestDone follows on the early failure paths and in both callbacks. The boolean result says
 * only whether the call was enqueued.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;

import nornelin.util.Base64;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

import okio.Buffer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ProxyAwareTransport {

    private static final Logger logger = LoggerFactory.getLogger(ProxyAwareTransport.class);
    private static final CommerceLogger commerceLogger = CommerceLogger.getLogger(logger);

    /**
     * Supplies the proxy settings, the URL, optional basic-auth credentials and whether the
     * external or the hostname-checked client is built.
     */
    private ECCTransportServerInfo serverInfo;
    private Base64 base64;
    /**
     * Compared case-insensitively with an IOException message in onFailure to tell proxy
     * credential failures from other network failures.
     */
    private static final String PROXY_AUTH_FAILED_MESSAGE = "Failed to authenticate with proxy";

    public ProxyAwareTransport(ECCTransportServerInfo serverInfo, Base64 base64) {
        this.serverInfo = serverInfo;
        this.base64 = base64;
    }

    /**
     * Returns false when proxy lookup or client creation fails, after reporting the failure to the
     * request and receiver, or when an IOException escapes while building. True means only that
     * the call was handed to OkHttp.
     */
    public boolean issueRequest(final TransportRequest request, final ECCTransportReceiver receiver) {
        boolean issued = false;

        try {
            commerceLogger.debug("Transport.IssueRequest enters");
            // build request
            MediaType mediaType = MediaType.parse(request.getContentType() + "; charset=utf-8");
            // The media type is the request's content type plus "; charset=utf-8", e.g. "text/xml;
            // charset=utf-8".
            RequestBody body = RequestBody.create(mediaType, request.getContent());
            commerceLogger.debug("Transport.IssueRequest created request body");

            // setup any proxy info
            ECLProxyInfo proxyInfo;
            try {
                proxyInfo = serverInfo.getProxyInfo();
            } catch (ECLCommerceException e) {
                // A proxy-configuration error aborts before any client exists; its code is carried
                // into the request's failure.
                request.failed(new ECLCommerceError(e.getCode()));
                receiver.requestDone(request);
                return false;
            }

            // build http client
            OkHttpClient client = null;
            try {
                if (serverInfo.isExternal()) {
                    client = createClient(request);
                } else {
                    client = createHostnameCheckedClient(request);
                }
            } catch (Exception e) {
                // Any exception from SSL factory setup is logged and swallowed, leaving client
                // null for the check below.
                commerceLogger.error("Unable to create an http client: {}", e);
            }

            if (client == null) {
                commerceLogger.error("Unable to create an http client");
                request.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransportCommunicationFailure));
                receiver.requestDone(request);
                return false;
            }

            // Without proxy info the client connects directly.
            if (proxyInfo != null) {
                client = withProxy(client, proxyInfo);
            }

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(serverInfo.getUrl())
                .addHeader("Cache-Control", "no-cache, no-store")
                .addHeader("Accept", "*/*")
                .post(body);

            // Both username and password must be non-null; if either is missing no Authorization
            // header is sent.
            if (serverInfo.getUsername() != null && serverInfo.getPassword() != null) {
                // URL-encode username and password, then Base64 them
                String userAndPassRaw = serverInfo.getUsername() + ":" + serverInfo.getPassword();
                String encodedString = URLEncoder.encode(userAndPassRaw, "UTF-8");
                requestBuilder.addHeader("Authorization", "Basic " + base64.encodeToString(encodedString.getBytes(), 0));
            }

            Request finalRequest = requestBuilder.build();

            commerceLogger.debug("Transport.IssueRequest built request");

            // enqueue returns immediately and one of the two callbacks runs later on an OkHttp
            // thread, so issueRequest returns before any response arrives.
            Call call = client.newCall(finalRequest);
            call.enqueue(new Callback() {
                             @Override
                             public void onFailure(Call call, IOException e) {
                                 commerceLogger.error("http client failure: {}", e.getMessage());
                                 // Only a message matching the constant, ignoring case, maps to
                                 // invalid proxy credentials; any other failure becomes a generic
                                 // communication failure.
                                 if (PROXY_AUTH_FAILED_MESSAGE.equalsIgnoreCase(e.getMessage())) {
                                     request.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLInvalidProxyCredentials));
                                 } else {
                                     request.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransportCommunicationFailure));
                                 }
                                 receiver.requestDone(request);
                             }

                             @Override
                             public void onResponse(Call call, Response response) throws IOException {
                                 commerceLogger.debug("Transport.IssueRequest OKHttpClient.Callback.onResponse enter");
                                 // Status and content type are recorded before the body is
                                 // processed, so they are set even when processing fails.
                                 request.setResponseStatus(response.code());
                                 request.setResponseContentType(response.header("Content-Type"));

                                 try {
                                     // A missing body and an IOException during processing both
                                     // map to a bad-response error; the receiver is notified
                                     // afterwards either way.
                                     if (response.body() != null) {
                                         request.processResponse(response.body().byteStream());
                                     } else {
                                         commerceLogger.debug("processResponse NULL body");
                                         request.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionResponseBad));
                                     }
                                 } catch (IOException e) {
                                     commerceLogger.debug("processResponse threw exception:" + e.getMessage());
                                     request.failed(new ECLCommerceError(ECLCommerceError.Codes.ECLTransactionResponseBad));
                                 }

                                 receiver.requestDone(request);
                             }
                         }
            );

            // Reached only after enqueueing, so true does not mean the request has completed or
            // succeeded.
            issued = true;
        } catch (IOException e) {
            // intentionally left blank
        }

        return issued;
    }

    protected void customizeRequest(Request.Builder builder, TransportRequest request) {
        // intentionally left blank
    }

    public void reset() {
        // intentionally left blank
    }

    public void onClassLoaded(Class clazz) {
        // intentionally left blank
    }

    /**
     * Builds the authenticator OkHttp consults when the proxy demands authentication.
     */
    private Authenticator proxyAuthenticator2(ECLProxyInfo info) {
        return (Route route, Response response) -> {
            // If the rejected request already carried credentials, returning null tells OkHttp to
            // stop retrying. The proxy therefore gets one credentialed attempt, and a second
            // rejection ends in onFailure.
            if (response.request().header("Proxy-Authorization") != null) {
                commerceLogger.debug("proxy auth failed, ending http request processing");
                return null;
            }

            commerceLogger.debug("adding proxy auth header to request");
            // User and password must both be non-null here; the header value is the Basic form of
            // user:password.
            String credential = Credentials.basic(info.getUser().getData(), info.getPassword().getData());

            return response.request().newBuilder()
                .header("Proxy-Authorization", credential)
                .build();
        };
    }

    /**
     * Returns a copy of the client routed through an HTTP proxy, with the authenticator attached
     * only when a user is configured. The port text goes through Integer.parseInt, so it must be a
     * decimal int.
     */
    private OkHttpClient withProxy(OkHttpClient client, ECLProxyInfo info) {
        if (info.getUser() != null) {
            commerceLogger.debug("proxy support enabled with authentication");
            return client.newBuilder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                    info.getAddress().getData(), Integer.parseInt(info.getPort().getData()))))
                .proxyAuthenticator(proxyAuthenticator2(info))
                .build();
        } else {
            commerceLogger.debug("proxy support enabled without authentication");
            return client.newBuilder()
                .proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress
                    (info.getAddress().getData(), Integer.parseInt(info.getPort().getData()))))
                .build();
        }
    }

    /**
     * Per-request interceptor that logs the outgoing request and its response with sensitive
     * fields sanitized, saves both as blobs and times the round trip.
     */
    private class LoggingInterceptor implements Interceptor {

        private TransportRequest request;

        public LoggingInterceptor(TransportRequest request) {
            this.request = request;
        }

        private String readBody(Request request) throws IOException {
            // Writes a rebuilt copy's body into an in-memory buffer and decodes it as UTF-8. It is
            // called twice per request: once for the log, once for the blob.
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            if (copy.body() != null) {
                copy.body().writeTo(buffer);
                return buffer.readUtf8();
            } else {
                return null;
            }
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            long t1 = System.nanoTime();

            // The local request shadows the field; this.request is the TransportRequest whose
            // sensitive field list is applied to both logged messages.
            List<String> fields2 = this.request.getSensitiveFields();

            commerceLogger.debugSanitizedXml(String.format("Sending request %s on %s%n%s%n%s", request.url(), chain.connection(), request.toString(),
                readBody(request)), fields2);
            BlobSaver.saveBlob("Request%03d.txt", request.toString() + "\n" + readBody(request));

            // t1 was taken before logging, so the reported time includes request logging and the
            // blob save as well as the network round trip.
            Response response = chain.proceed(request);

            if (response.body() != null) {
                // string() consumes the one-shot response body, so the response is rebuilt below
                // from the same text and content type for downstream readers.
                String res = response.body().string();

                // re-create response
                Response r2 = response.newBuilder()
                    .body(ResponseBody.create(response.body().contentType(), res.getBytes()))
                    .build();

                // For t2 - t1 = 12,345,678 ns the log shows 12.3ms. Newlines are stripped from the
                // logged body but kept in the saved blob.
                long t2 = System.nanoTime();
                commerceLogger.debugSanitizedXml(String.format("Received response for %s in %.1fms%n%s%n%s", response.request().url(), (t2 - t1) / 1e6d,
                    response.toString(), res.replaceAll("\n", "")), fields2);
                BlobSaver.saveBlob("Response%03d.txt", response.toString() + "\n" + res);

                return r2;
            }

            // Responses without a body pass through unlogged.
            return response;
        }
    }

    /**
     * Builds a new client per request: connect and read timeouts both use the request's timeout,
     * and each client gets its own logging interceptor.
     */
    private OkHttpClient createClient(TransportRequest request) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        TransportSslSocketFactory factory = new TransportSslSocketFactory(false);

        return new OkHttpClient.Builder()
            .sslSocketFactory(factory, factory.getTrustManager())
            .connectTimeout(request.getTimeoutInMilliseconds(), TimeUnit.MILLISECONDS)
            .readTimeout(request.getTimeoutInMilliseconds(), TimeUnit.MILLISECONDS)
            .addInterceptor(new LoggingInterceptor(request))
            .build();
    }

    /**
     * Same construction as createClient except TransportSslSocketFactory receives true.
     */
    private OkHttpClient createHostnameCheckedClient(TransportRequest request) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException {
        TransportSslSocketFactory factory = new TransportSslSocketFactory(true);

        return new OkHttpClient.Builder()
            .sslSocketFactory(factory, factory.getTrustManager())
            .connectTimeout(request.getTimeoutInMilliseconds(), TimeUnit.MILLISECONDS)
            .readTimeout(request.getTimeoutInMilliseconds(), TimeUnit.MILLISECONDS)
            .addInterceptor(new LoggingInterceptor(request))
            .build();

    }
}
