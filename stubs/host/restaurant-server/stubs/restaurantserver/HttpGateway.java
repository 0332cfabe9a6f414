// Stand-in for the restaurant server's HTTP SQL gateway (POST /HelloServer/TestFun) and its pictures (GET /menupic/<name>,
// POST /menupic/ uploads), the latter also on the picture port (44835) the app fixes for photos.
package stubs.restaurantserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Request body: Codec.encodeAnswer of one row of cells "COMMAND,arg,..." (cells UTF-8). QUERY and EXECUTE run
 * the SQL; the reply text is Rs2"[rows as json]"z for a result set, R&lt;update count&gt;z otherwise, or
 * "Error: message". Other commands (MESSAGE, EMAIL, REGISTER, CHANGEPASSWORD) are logged and answered R1z.
 * The reply body is Codec.encodeAnswer of that text.
 * GET /menupic/&lt;name&gt; (name form-encoded, as the app sends it) answers the file of that name uploaded, else in
 * PICTURES, else 404. POST /menupic/ takes a multipart/form-data upload (as OkHttp's MultipartBody sends it) and keeps
 * each part's file under its filename. Both on the HTTP port and on the picture port servePictures opens.
 */
final class HttpGateway {

    /** The menu pictures the server hands out, relative to the working directory (the project root). */
    static final Path PICTURES = Paths.get("stubs/host/restaurant-server/menupic");

    private final RestaurantServer server;
    private final HttpServer http;
    private HttpServer pictures;
    /** The files uploaded to /menupic/, by name. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();

    HttpGateway(RestaurantServer server, int port) throws IOException {
        this.server = server;
        this.http = HttpServer.create(new InetSocketAddress("0.0.0.0", port), 50);
        http.createContext("/HelloServer/TestFun", this::handle);
        http.createContext("/menupic/", this::picture);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "restaurant-server-http");
            t.setDaemon(true);
            return t;
        }));
    }

    void start() {
        http.start();
    }

    /** Serves /menupic/ on a second address, the picture port. */
    void servePictures(InetSocketAddress at) throws IOException {
        pictures = HttpServer.create(at, 50);
        pictures.createContext("/menupic/", this::picture);
        pictures.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "restaurant-server-pictures");
            t.setDaemon(true);
            return t;
        }));
        pictures.start();
    }

    void stop() {
        http.stop(0);
        if (pictures != null) {
            pictures.stop(0);
        }
    }

    int getPort() {
        return http.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String reply;
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII);
            List<String> cells = Codec.splitRow(Codec.decodeAnswer(body, StandardCharsets.US_ASCII), Codec.UTF8);
            reply = answer(cells);
        } catch (Exception e) {
            reply = "Error: " + e.getMessage();
        }
        byte[] out = Codec.encodeAnswer(reply, Codec.UTF8).getBytes(StandardCharsets.US_ASCII);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=US-ASCII");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void picture(HttpExchange ex) throws IOException {
        if (ex.getRequestMethod().equals("POST")) {
            upload(ex);
            return;
        }
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/menupic/".length()), StandardCharsets.UTF_8);
        server.calls.add("HTTP GET /menupic/" + name);
        Path file = PICTURES.resolve(name);
        byte[] out = uploads.get(name);
        if (out == null && !Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        if (out == null) {
            out = Files.readAllBytes(file);
        }
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private void upload(HttpExchange ex) throws IOException {
        // bytes as ISO-8859-1 chars, one to one, to split the parts as text
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Matcher boundary = BOUNDARY.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
        int status = 400;
        if (boundary.find()) {
            for (String part : body.split(Pattern.quote("\r\n--" + boundary.group(1)))) {
                int headersEnd = part.indexOf("\r\n\r\n");
                Matcher filename = FILENAME.matcher(headersEnd < 0 ? "" : part.substring(0, headersEnd));
                if (filename.find()) {
                    String name = Paths.get(filename.group(1)).getFileName().toString();
                    uploads.put(name, part.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1));
                    server.calls.add("HTTP POST /menupic/" + name);
                    status = 200;
                }
            }
        }
        ex.sendResponseHeaders(status, -1);
        ex.close();
    }

    private String answer(List<String> cells) {
        server.calls.add("HTTP " + cells);
        String command = cells.get(0).toUpperCase();
        if (!command.equals("QUERY") && !command.equals("EXECUTE")) {
            System.out.println("restaurant server http: " + cells);
            return "R1z";
        }
        String sql = cells.size() > 1 ? cells.get(1) : "";
        try (Connection db = server.connect()) {
            RestaurantServer.Result r = RestaurantServer.run(db, sql);
            if (r.columns == null) {
                return "R" + r.updateCount + "z";
            }
            return "Rs2\"" + Codec.json(r.columns, r.rows) + "\"z";
        } catch (SQLException e) {
            System.err.println("restaurant server http: SQL failed: " + e.getMessage() + "\n  " + sql);
            return "Error: " + e.getMessage();
        }
    }
}
