// Stand-in for the restaurant server's HTTP SQL gateway (POST /HelloServer/TestFun) and its menu pictures (GET /menupic/<name>).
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
import java.util.concurrent.Executors;

/**
 * Request body: Codec.encodeAnswer of one row of cells "COMMAND,arg,..." (cells UTF-8). QUERY and EXECUTE run
 * the SQL; the reply text is Rs2"[rows as json]"z for a result set, R&lt;update count&gt;z otherwise, or
 * "Error: message". Other commands (MESSAGE, EMAIL, REGISTER, CHANGEPASSWORD) are logged and answered R1z.
 * The reply body is Codec.encodeAnswer of that text.
 * GET /menupic/&lt;name&gt; (name form-encoded, as the app sends it) answers the file of that name in PICTURES, else 404.
 */
final class HttpGateway {

    /** The menu pictures the server hands out, relative to the working directory (the project root). */
    static final Path PICTURES = Paths.get("stubs/host/restaurant-server/menupic");

    private final RestaurantServer server;
    private final HttpServer http;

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

    void stop() {
        http.stop(0);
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
        String name = URLDecoder.decode(ex.getRequestURI().getRawPath().substring("/menupic/".length()), StandardCharsets.UTF_8);
        server.calls.add("HTTP GET /menupic/" + name);
        Path file = PICTURES.resolve(name);
        if (!Files.isRegularFile(file)) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        byte[] out = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", "image/jpeg");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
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
