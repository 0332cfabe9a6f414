// Stand-in for the TSYS card gateway OlaPay posts its JSON to: a local HTTPS proxy endpoint that answers Sale and Void from the request and keeps the sales it approved.
package stubs.tsysgateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * The app's HTTPS client reaches the gateway's host names through this machine: install() makes
 * this endpoint the JVM's https proxy and trusts its certificate (made for those names with keytool).
 * The client tunnels with CONNECT and the endpoint speaks TLS as the gateway. A Sale of no positive
 * transactionAmount is declined, one without the device's deviceID and transactionKey fails, any other approves the
 * whole amount. A Void
 * passes once for a transactionID this gateway approved, and fails otherwise.
 */
public class TsysGateway {
    private static final String PASSWORD = "standin";
    private static final String[] PROXY_PROPERTIES = {"https.proxyHost", "https.proxyPort", "javax.net.ssl.trustStore",
            "javax.net.ssl.trustStorePassword", "javax.net.ssl.trustStoreType"};

    private final String[] hostNames;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonObject> sales = new HashMap<>();
    private final Properties saved = new Properties();
    private ServerSocket server;
    private File keyStore;
    private SSLContext tls;
    private int nextId = 1000;

    public TsysGateway(String... hostNames) {
        this.hostNames = hostNames;
    }

    public synchronized void start() throws Exception {
        keyStore = File.createTempFile("gateway", ".p12");
        keyStore.delete();
        StringBuilder san = new StringBuilder();
        for (String name : hostNames) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(name);
        }
        // The certificate is self-signed for the given host names, unlike the public gateway's
        // certificate from a recognised authority, so a client accepts it only through the trust
        // store that install() sets.
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "gateway",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-dname", "CN=" + hostNames[0], "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(keytool.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (keytool.waitFor() != 0) {
            throw new IOException("keytool: " + out);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, PASSWORD.toCharArray());
        tls = SSLContext.getInstance("TLS", "SunJSSE"); // the JDK's own TLS, whatever provider the app's side runs
        tls.init(kmf.getKeyManagers(), null, null);
        // The JDK builds its TLS tables once a JVM, and fails to while a Robolectric sandbox's Conscrypt is the first provider.
        java.security.Provider first = java.security.Security.getProviders()[0];
        if (first.getName().equals("Conscrypt")) java.security.Security.removeProvider(first.getName());
        try {
            tls.createSSLEngine();
        } finally {
            if (first.getName().equals("Conscrypt")) java.security.Security.insertProviderAt(first, 1);
        }
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> serve(s), "tsys-gateway-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "tsys-gateway");
        accept.setDaemon(true);
        accept.start();
    }

    /** Points the JVM's https proxy at this endpoint and trusts its certificate; stop() puts the settings back. */
    public synchronized void install() {
        for (String key : PROXY_PROPERTIES) {
            String value = System.getProperty(key);
            if (value != null) {
                saved.setProperty(key, value);
            }
        }
        System.setProperty("https.proxyHost", server.getInetAddress().getHostAddress());
        System.setProperty("https.proxyPort", String.valueOf(server.getLocalPort()));
        System.setProperty("javax.net.ssl.trustStore", keyStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public synchronized void stop() throws IOException {
        for (String key : PROXY_PROPERTIES) {
            if (saved.containsKey(key)) {
                System.setProperty(key, saved.getProperty(key));
            } else {
                System.clearProperty(key);
            }
        }
        if (server != null) {
            server.close();
        }
        if (keyStore != null) {
            keyStore.delete();
        }
    }

    /** The JSON bodies received, in order. */
    public List<String> requests() {
        return requests;
    }

    private void serve(Socket raw) {
        try (Socket s = raw) {
            String head = readHead(s.getInputStream());
            Socket conn = s;
            if (head.startsWith("CONNECT ")) {
                s.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                s.getOutputStream().flush();
                SSLSocket ssl = (SSLSocket) tls.getSocketFactory().createSocket(s, null, true);
                ssl.setUseClientMode(false);
                conn = ssl;
                head = readHead(ssl.getInputStream());
            }
            int length = 0;
            for (String line : head.split("\r\n")) {
                if (line.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(line.substring(15).trim());
                }
            }
            byte[] body = conn.getInputStream().readNBytes(length);
            String request = new String(body, StandardCharsets.UTF_8);
            requests.add(request);
            byte[] answer = answer(request).getBytes(StandardCharsets.UTF_8);
            OutputStream out = conn.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + contentType() + "\r\nContent-Length: " + answer.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(answer);
            out.flush();
            conn.close();
        } catch (IOException | RuntimeException e) {
            System.err.println("tsys gateway: " + e);
        }
    }

    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            head.write(c);
            byte[] b = head.toByteArray();
            int n = b.length;
            if (n >= 4 && b[n - 4] == '\r' && b[n - 3] == '\n' && b[n - 2] == '\r' && b[n - 1] == '\n') {
                break;
            }
        }
        return head.toString(StandardCharsets.US_ASCII.name());
    }

    /** The type of the answers: JSON here; a host that answers otherwise says so. */
    protected String contentType() {
        return "application/json";
    }

    protected synchronized String answer(String request) {
        JsonObject root = JsonParser.parseString(request).getAsJsonObject();
        JsonObject result = new JsonObject();
        if (root.has("Sale")) {
            JsonObject sale = root.getAsJsonObject("Sale");
            String amount = text(sale, "transactionAmount");
            String pan = pan(sale);
            result.addProperty("cardType", pan.startsWith("4") ? "V" : pan.startsWith("5") ? "M" : pan.startsWith("3") ? "X" : "R");
            result.addProperty("maskedCardNumber", pan.length() > 4 ? "************" + pan.substring(pan.length() - 4) : pan);
            result.addProperty("totalAmount", amount);
            result.addProperty("tip", text(sale, "tip"));
            if (!amount.matches("\\d*\\.?\\d+") || Double.parseDouble(amount) <= 0) {
                fail(result, "D2020", "DECLINED", "05");
            } else if (!sale.has("deviceID") || !sale.has("transactionKey")) {
                fail(result, "D2001", "Invalid deviceID or transactionKey", "12");
            } else {
                // Any positive amount that reaches this point is approved in full at once, with no
                // card network or issuer behind it, unlike the real gateway, which passes the sale
                // on for authorization. Transaction IDs are sequential numbers counted from 1000
                // in this instance.
                String id = String.valueOf(nextId++);
                result.addProperty("status", "PASS");
                result.addProperty("responseCode", "A0000");
                result.addProperty("responseMessage", "Success");
                result.addProperty("hostResponseCode", "00");
                result.addProperty("authCode", "A" + id);
                result.addProperty("transactionID", id);
                result.addProperty("processedAmount", amount);
                sales.put(id, result);
            }
            return wrap("SaleResponse", result);
        }
        if (root.has("Void")) {
            String id = text(root.getAsJsonObject("Void"), "transactionID");
            JsonObject sale = sales.remove(id);
            result.addProperty("transactionID", id);
            if (sale == null) {
                fail(result, "D2027", "Invalid transaction ID", "12");
            } else {
                result.addProperty("status", "PASS");
                result.addProperty("responseCode", "A0000");
                result.addProperty("responseMessage", "Success");
                result.addProperty("authCode", sale.get("authCode").getAsString());
                result.addProperty("voidedAmount", sale.get("processedAmount").getAsString());
                result.addProperty("cardType", sale.get("cardType").getAsString());
                result.addProperty("maskedCardNumber", sale.get("maskedCardNumber").getAsString());
            }
            return wrap("VoidResponse", result);
        }
        String type = root.keySet().isEmpty() ? "" : root.keySet().iterator().next();
        fail(result, "E0100", type + " is not served by this gateway", "12");
        return wrap(type + "Response", result);
    }

    private static void fail(JsonObject result, String code, String message, String hostCode) {
        result.addProperty("status", "FAIL");
        result.addProperty("responseCode", code);
        result.addProperty("responseMessage", message);
        result.addProperty("hostResponseCode", hostCode);
    }

    private static String wrap(String name, JsonObject body) {
        JsonObject root = new JsonObject();
        root.add(name, body);
        return root.toString();
    }

    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The card number: from a keyed cardNumber, or the track 2 (hex-coded by the terminal) up to '='. */
    private static String pan(JsonObject sale) {
        if (sale.has("cardNumber")) {
            return text(sale, "cardNumber");
        }
        String track = text(sale, "track2Data");
        if (track.matches("([0-9A-Fa-f]{2})+")) {
            byte[] b = new byte[track.length() / 2];
            for (int i = 0; i < b.length; i++) {
                b[i] = (byte) Integer.parseInt(track.substring(2 * i, 2 * i + 2), 16);
            }
            track = new String(b, StandardCharsets.US_ASCII);
        }
        int end = track.indexOf('=');
        return (end < 0 ? track : track.substring(0, end)).replaceAll("[^0-9]", "");
    }
}
