// Stand-in for the restaurant server (kbmMW-framed SQL service on TCP, HTTP SQL gateway) over a local MariaDB.
package stubs.restaurantserver;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Speaks the client's framing (see cn.braretra.tcp.*): a 21-byte verification header, then a little-endian body
 * with the request header, the arguments as variants and a stream length. Dispatches on the function name; GET/SET
 * DATAWITHSQL run the SQL text on MariaDB. Answers are "0", "-1" or Codec.encodeAnswer(text).
 * <p>
 * Standalone: {@code java stubs.restaurantserver.RestaurantServer [jdbcUrl [user [password [tcpPort [httpPort]]]]]}
 * (defaults jdbc:mariadb://localhost:3306/restaurant, restaurant, restaurant, 1227, 8899), with the pictures also on the
 * picture port the app fixes, 44835.
 */
public class RestaurantServer {

    static final int STREAM_ID = 179305407;
    static final int ERR_FUNCNOTAVAIL = 100101;
    /** The port the app fetches and uploads photos on (/menupic/), fixed in its code. */
    public static final int PICTURE_PORT = 44835;
    static final String DB_CHARSET = "UTF-8";
    private static final Charset GBK = Charset.forName("GBK");

    private final String jdbcUrl;
    private final String user;
    private final String password;
    private final int tcpPort;
    private final int httpPort;
    private ServerSocket serverSocket;
    private HttpGateway gateway;
    private final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());
    /** Every named function, with its arguments, and every HTTP gateway request ("HTTP [cells]"), in arrival order. */
    final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    public RestaurantServer(String jdbcUrl, String user, String password, int tcpPort, int httpPort) {
        // several statements in one text; MySQL-4-style lenient writes ('' into numbers and dates), as the client expects
        this.jdbcUrl = jdbcUrl + (jdbcUrl.contains("?") ? "&" : "?") + "allowMultiQueries=true&sessionVariables=sql_mode=NO_ENGINE_SUBSTITUTION";
        this.user = user;
        this.password = password;
        this.tcpPort = tcpPort;
        this.httpPort = httpPort;
    }

    public static void main(String[] args) throws Exception {
        String url = args.length > 0 ? args[0] : "jdbc:mariadb://localhost:3306/restaurant";
        String user = args.length > 1 ? args[1] : "restaurant";
        String pw = args.length > 2 ? args[2] : "restaurant";
        int port = args.length > 3 ? Integer.parseInt(args[3]) : 1227;
        int port2 = args.length > 4 ? Integer.parseInt(args[4]) : 8899;
        RestaurantServer server = new RestaurantServer(url, user, pw, port, port2);
        server.start();
        server.servePictures(new java.net.InetSocketAddress("0.0.0.0", PICTURE_PORT));
        System.out.println("restaurant server on tcp " + server.getTcpPort() + ", http " + server.getHttpPort() + ", pictures " + PICTURE_PORT);
        Thread.currentThread().join(); // serves until the process is stopped
    }

    /** Opens both ports (0 picks a free port) and returns at once; connections are served on daemon threads. */
    public synchronized void start() throws IOException {
        serverSocket = new ServerSocket(tcpPort, 50, InetAddress.getByName("0.0.0.0"));
        Thread acceptor = new Thread(this::acceptLoop, "restaurant-server-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        gateway = new HttpGateway(this, httpPort);
        gateway.start();
    }

    /** After start(): serves the pictures (/menupic/) at this address too, the picture port. */
    public synchronized void servePictures(java.net.InetSocketAddress at) throws IOException {
        gateway.servePictures(at);
    }

    public synchronized void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
        } catch (IOException ignored) {
        }
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            clients.clear();
        }
        if (gateway != null) {
            gateway.stop();
        }
    }

    public int getTcpPort() {
        return serverSocket.getLocalPort();
    }

    public int getHttpPort() {
        return gateway.getPort();
    }

    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    Connection connect() throws SQLException {
        return DriverManager.getConnection(jdbcUrl, user, password);
    }

    /** Runs an SQL script file: ';' ends a statement, "DELIMITER x" lines change that (as the mariadb client does). */
    public void runScript(Path file) throws IOException, SQLException {
        try (Connection c = connect(); Statement st = c.createStatement(); BufferedReader r = Files.newBufferedReader(file)) {
            String delimiter = ";";
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().toUpperCase().startsWith("DELIMITER ")) {
                    delimiter = line.trim().substring(10).trim();
                    continue;
                }
                sb.append(line).append('\n');
                if (line.trim().endsWith(delimiter)) {
                    String sql = sb.toString().trim();
                    sql = sql.substring(0, sql.length() - delimiter.length());
                    if (!sql.isBlank()) {
                        st.execute(sql);
                    }
                    sb.setLength(0);
                }
            }
            if (!sb.toString().isBlank()) {
                st.execute(sb.toString());
            }
        }
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket s = serverSocket.accept();
                clients.add(s);
                Thread t = new Thread(() -> serve(s), "restaurant-server-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client socket: requests one after another, each on this socket's own database connection. */
    private void serve(Socket socket) {
        Db db = new Db();
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            while (true) {
                byte[] header = new byte[21];
                try {
                    in.readFully(header);
                } catch (EOFException e) {
                    return;
                }
                String h = new String(header, Charset.forName("US-ASCII"));
                if (!h.startsWith("KBMMW X")) {
                    return;
                }
                byte[] body = new byte[Integer.parseInt(h.substring(7, 15), 16)];
                in.readFully(body);
                Request req = Request.parse(body);
                String[] answer = dispatch(db, req);
                calls.add(req.function + " " + Arrays.deepToString(req.args)); // once it has been carried out
                out.write(frame(Integer.parseInt(answer[0]), answer[1], answer[2]));
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            if (!socket.isClosed()) {
                System.err.println("restaurant server: connection ended: " + e);
            }
        } finally {
            clients.remove(socket);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            db.close();
        }
    }

    /** The database connection of one client socket, opened at its first use. */
    private final class Db {
        private Connection connection;

        Connection get() throws SQLException {
            if (connection == null || connection.isClosed()) {
                connection = connect();
            }
            return connection;
        }

        void close() {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ignored) {
            }
        }
    }

    /** Returns {statusCode, statusText, result}. */
    private String[] dispatch(Db db, Request req) {
        String f = req.function == null ? "" : req.function.toUpperCase();
        Object[] a = req.args;
        if (!f.endsWith("DATAWITHSQL")) {
            System.out.println("restaurant server: " + req.function + " " + Arrays.deepToString(a));
        }
        try {
            switch (f) {
                case "GET DATAWITHSQL":
                case "SET DATAWITHSQL":
                    return ok(runForClient(db, str(a, 0)));
                case "GET DBCHARSET":
                    return ok(Codec.encodeAnswer(DB_CHARSET, Codec.UTF8));
                case "GET FREEANDROID":
                    return ok("0");
                case "GET LOCALMYREGINFO":
                    return ok(Codec.encodeAnswer("", Codec.UTF8));
                case "SET FIREORDERDATA":
                    fireOrder(db.get(), str(a, 1), str(a, 2), str(a, 3), String.join(";", strs(a, 5)));
                    return ok("0");
                case "SET PRINTTABLECHECK":
                    // the check is got: its lines carry the time and the 'R' the order screen reads back (Order.isGetChecked)
                    update(db.get(), "UPDATE table_nnnn SET getchecktime=NOW(), iskitprint=CONCAT(IFNULL(iskitprint,''),'R') "
                            + "WHERE ordnumid=? AND IFNULL(iskitprint,'') NOT LIKE '%R%'", str(a, 1));
                    // fall through: the table's check is printed
                case "SET PDACLIENTPRINTEXTORDER":
                    update(db.get(), "UPDATE table_status SET isprinted='1' WHERE tableid IN "
                            + "(SELECT tab_no FROM table_nnnn WHERE ordnumid=?)", str(a, 1));
                    return ok("0");
                case "SET CANCELCHOICEMENU":
                    // a voided line the kitchen had is kept in table_nnnn_void, as the app keeps its own (billdetail_void)
                    update(db.get(), "INSERT INTO table_nnnn_void (guid, ordnumid, jobdate, tab_no, menuguid, desen, desch, qty, price, allprice, "
                            + "waiter, voidtime) SELECT guid, ordnumid, jobdate, tab_no, menuguid, desen, desch, qty, price, allprice, waiter, "
                            + "NOW() FROM table_nnnn WHERE ordnumid=? AND (guid=? OR fatherguid=?) AND IFNULL(isonkitchen,'')<>''", str(a, 0), str(a, 1), str(a, 1));
                    update(db.get(), "DELETE FROM table_nnnn WHERE ordnumid=? AND (guid=? OR fatherguid=?)", str(a, 0), str(a, 1), str(a, 1));
                    return ok("0");
                case "SET ORDERROUND":
                    setOrderRound(db.get(), str(a, 0), str(a, 1), str(a, 3));
                    return ok("0");
                case "SET SENDINFOTOKITCHENPRINTER":
                case "SET SENDCANCELITEMTOKITCHENPRINTER":
                case "GET PRINTTABLABEL":
                case "GET DOWNLOADFILE":
                case "SET PAYMENTORDER":
                case "__RELEASESTATE":
                    return ok("0");
                default:
                    return new String[] {String.valueOf(ERR_FUNCNOTAVAIL), "Function not available: " + req.function, ""};
            }
        } catch (SQLException e) {
            System.err.println("restaurant server: " + req.function + ": " + e.getMessage());
            return ok("-1");
        }
    }

    private static String[] ok(String result) {
        return new String[] {"0", "", result};
    }

    /** The TCP answer of an SQL text: its first result set as a table, else "0"; "-1" when the SQL fails. */
    private String runForClient(Db db, String sql) {
        try {
            Result r = run(db.get(), sql);
            return r.columns == null ? "0" : Codec.encodeAnswer(Codec.tableText(r.columns, r.rows, Codec.UTF8), Codec.UTF8);
        } catch (SQLException e) {
            System.err.println("restaurant server: SQL failed: " + e.getMessage() + "\n  " + sql);
            return "-1";
        }
    }

    /** Result of an SQL text: the first result set (columns null when there was none) and the update count. */
    static final class Result {
        List<String> columns;
        final List<List<String>> rows = new ArrayList<>();
        int updateCount;
    }

    static Result run(Connection db, String sql) throws SQLException {
        Result result = new Result();
        try (Statement st = db.createStatement()) {
            boolean isResultSet = st.execute(sql);
            while (true) {
                if (isResultSet) {
                    try (ResultSet rs = st.getResultSet()) {
                        if (result.columns == null) {
                            ResultSetMetaData md = rs.getMetaData();
                            result.columns = new ArrayList<>();
                            for (int i = 1; i <= md.getColumnCount(); i++) {
                                result.columns.add(md.getColumnLabel(i));
                            }
                            while (rs.next()) {
                                List<String> row = new ArrayList<>();
                                for (int i = 1; i <= md.getColumnCount(); i++) {
                                    row.add(rs.getString(i));
                                }
                                result.rows.add(row);
                            }
                        }
                    }
                } else {
                    int n = st.getUpdateCount();
                    if (n == -1) {
                        break;
                    }
                    result.updateCount += n;
                }
                isResultSet = st.getMoreResults();
            }
        }
        return result;
    }

    private static int update(Connection db, String sql, Object... params) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            return ps.executeUpdate();
        }
    }

    /** Marks the order's lines not yet sent (all, or those whose guid is listed) as sent to the kitchen, and the table's state. */
    private void fireOrder(Connection db, String tab, String ordnumid, String guids, String commands) throws SQLException {
        if (commands.contains("HasHold=1")) {
            return;
        }
        update(db, "UPDATE table_nnnn SET isonkitchen='10', kitfromtime=IFNULL(kitfromtime,NOW()) "
                + "WHERE ordnumid=? AND IFNULL(isonkitchen,'')='' AND (?='' OR FIND_IN_SET(guid,?)>0)", ordnumid, guids, guids);
        // the table shows the order as sent (all of it, or part), as the floor plans read it (Table.SENT_ALL, SENT_PART)
        update(db, "UPDATE table_status SET ordnumid=?, tablestatus=IF(tablestatus='MORE', 'MORE', IF(EXISTS (SELECT 1 FROM "
                + "table_nnnn WHERE ordnumid=? AND IFNULL(isonkitchen,'')=''), 'SENT_PART', 'SENT_ALL')), createtime=IFNULL(createtime,NOW()), "
                + "modifytime=NOW() WHERE tableid=?", ordnumid, ordnumid, tab);
    }

    /**
     * Keeps one rounding line (menuguid/code 'round') on the order, priced at the rounding amount: the check total the
     * app hands (its callers send the total first) less the other lines and their tax.
     */
    private void setOrderRound(Connection db, String ordnumid, String totalv, String userid) throws SQLException {
        update(db, "DELETE FROM table_nnnn WHERE ordnumid=? AND code='round'", ordnumid);
        update(db, "INSERT INTO table_nnnn (guid, ordnumid, jobdate, tab_no, menuguid, code, desen, desch, qty, price, "
                + "allprice, waiter, createtime) SELECT UUID(), ?, f_getBusinessDate(), t.tab_no, 'round', "
                + "'round', 'Round', 'Round', 1, t.r, t.r, ?, NOW() FROM (SELECT IFNULL(MAX(tab_no),'') AS tab_no, ? - "
                + "IFNULL(SUM(allprice), 0) - IFNULL(ROUND(SUM(taxmv), 2), 0) AS r FROM table_nnnn WHERE ordnumid=?) t",
                ordnumid, userid, totalv, ordnumid);
    }

    private static String str(Object[] a, int i) {
        return a == null || i >= a.length || a[i] == null ? "" : String.valueOf(a[i]);
    }

    private static List<String> strs(Object[] a, int from) {
        List<String> list = new ArrayList<>();
        for (int i = from; a != null && i < a.length; i++) {
            list.add(str(a, i));
        }
        return list;
    }

    /** Response frame: header, transport header, response header (status, version 250 fields), result, 0 datasets. */
    static byte[] frame(int statusCode, String statusText, String result) {
        Writer w = new Writer();
        w.integer(STREAM_ID);
        w.string("STANDARD");
        w.string("250");
        w.integer(statusCode);
        w.string(statusText);
        w.integer(0);          // internal code
        w.string("");          // token
        w.integer(-1);         // state id
        w.integer(0);          // data: null variant
        w.integer(0);          // request id
        w.out.write(1);        // sync
        w.integer(128);        // priority
        w.integer(0);          // attributes
        w.integer(256);        // result: varString
        w.string(result);
        w.integer(0);          // dataset count
        byte[] body = w.out.toByteArray();
        String head = "KBMMW X" + String.format("%08X", body.length) + " ";
        int checksum = 0;
        for (int i = 0; i < 16; i++) {
            checksum ^= head.charAt(i);
        }
        head = head + "X" + String.format("%02x", checksum) + "\n\r";
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.writeBytes(head.getBytes(Charset.forName("US-ASCII")));
        all.writeBytes(body);
        return all.toByteArray();
    }

    static final class Writer {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        void integer(int v) {
            out.write(v);
            out.write(v >> 8);
            out.write(v >> 16);
            out.write(v >> 24);
        }

        void string(String s) {
            byte[] b = s.getBytes(Charset.forName("US-ASCII"));
            integer(b.length);
            out.writeBytes(b);
        }
    }

    /** A parsed request body (RequestStream.writeRequest). */
    static final class Request {
        String function;
        Object[] args;

        static Request parse(byte[] body) throws IOException {
            ByteBuffer b = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN);
            if (b.getInt() != STREAM_ID) {
                throw new IOException("not a STANDARD stream");
            }
            Request r = new Request();
            readString(b); // format
            readString(b); // version
            readString(b); // service name
            readString(b); // service version
            r.function = readString(b);
            for (int i = 0; i < 4; i++) {
                readString(b); // user, password, token, location
            }
            b.getInt();        // state id
            readVariant(b);    // data
            b.getInt();        // request id
            b.get();           // sync
            b.getInt();        // priority
            int attributes = b.getInt();
            for (int i = 0; i < attributes; i++) {
                readString(b);
            }
            int argc = b.getInt();
            r.args = new Object[argc];
            for (int i = 0; i < argc; i++) {
                r.args[i] = readVariant(b);
            }
            return r;
        }

        /** The client writes strings in its charset: GBK until it knows the db charset (UTF-8), UTF-8 after. */
        static String readString(ByteBuffer b) {
            byte[] bytes = new byte[b.getInt()];
            b.get(bytes);
            try {
                return Codec.UTF8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes)).toString();
            } catch (CharacterCodingException e) {
                return new String(bytes, GBK);
            }
        }

        static Object readVariant(ByteBuffer b) {
            int type = b.getInt();
            if ((type & 0x2000) != 0) {
                b.getInt(); // dimensions (1)
                int low = b.getInt();
                int n = b.getInt() - low + 1;
                if ((type & 0xFFF) == 17) {
                    byte[] bytes = new byte[n];
                    b.get(bytes);
                    return bytes;
                }
                Object[] items = new Object[n];
                for (int i = 0; i < n; i++) {
                    items[i] = readVariant(b);
                }
                return items;
            }
            switch (type) {
                case 0:
                case 1:
                    return null;
                case 11:
                    return b.get() != 0;
                default:
                    return readString(b); // numbers, dates and strings all travel as text
            }
        }
    }
}
