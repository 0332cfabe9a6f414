// Stand-in for the restaurant server: its answer codec, the same rules as the app's cn.braretra.util.ZLibUtils.
package stubs.restaurantserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * Whole answer: zlib bytes as hex digits. One cell of a table: hex digits of the value's bytes in the db charset,
 * "-" for an empty or null value. Table text: cells joined by ',', rows by CR LF, first row the column names.
 */
final class Codec {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    static final String EMPTY_CELL = "-";

    private Codec() {
    }

    static String hex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[2 * i] = HEX[(bytes[i] >> 4) & 0x0F];
            chars[2 * i + 1] = HEX[bytes[i] & 0x0F];
        }
        return new String(chars);
    }

    static byte[] unhex(String s) {
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(s.charAt(2 * i), 16) << 4) | Character.digit(s.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    /** Text to its answer form: zlib of the text's bytes (charset), as hex. */
    static String encodeAnswer(String text, Charset charset) {
        Deflater deflater = new Deflater();
        deflater.setInput(text.getBytes(charset));
        deflater.finish();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            out.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        return hex(out.toByteArray());
    }

    static String decodeAnswer(String armoured, Charset charset) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(unhex(armoured.trim()));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buf, 0, n);
            }
        } finally {
            inflater.end();
        }
        return new String(out.toByteArray(), charset);
    }

    static String encodeCell(String value, Charset charset) {
        return value == null || value.isEmpty() ? EMPTY_CELL : hex(value.getBytes(charset));
    }

    static String decodeCell(String cell, Charset charset) {
        return cell.isEmpty() || EMPTY_CELL.equals(cell) ? "" : new String(unhex(cell), charset);
    }

    /** A result table in the StringDataSet form (before compression). */
    static String tableText(List<String> columns, List<List<String>> rows, Charset charset) {
        StringBuilder sb = new StringBuilder();
        appendRow(sb, columns, charset);
        for (List<String> row : rows) {
            sb.append("\r\n");
            appendRow(sb, row, charset);
        }
        return sb.toString();
    }

    private static void appendRow(StringBuilder sb, List<String> cells, Charset charset) {
        for (int i = 0; i < cells.size(); i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(encodeCell(cells.get(i), charset));
        }
    }

    /** One row of cells (the HTTP gateway's request form). */
    static List<String> splitRow(String text, Charset charset) {
        List<String> cells = new ArrayList<>();
        for (String cell : text.split(",", -1)) {
            cells.add(decodeCell(cell, charset));
        }
        return cells;
    }

    /** Rows as a JSON array of objects, every value a string (null as ""). */
    static String json(List<String> columns, List<List<String>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (int r = 0; r < rows.size(); r++) {
            sb.append(r > 0 ? ",{" : "{");
            for (int c = 0; c < columns.size(); c++) {
                if (c > 0) {
                    sb.append(',');
                }
                quote(sb, columns.get(c));
                sb.append(':');
                String v = rows.get(r).get(c);
                quote(sb, v == null ? "" : v);
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static void quote(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
            }
        }
        sb.append('"');
    }

    static final Charset UTF8 = StandardCharsets.UTF_8;
}
