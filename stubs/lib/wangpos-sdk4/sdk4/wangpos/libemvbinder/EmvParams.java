// Stand-in for the WangPOS SDK4 EMV binder: named parameters of an AID or key record, packed as "name=value" lines (byte values in hex).
package sdk4.wangpos.libemvbinder;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

abstract class EmvParams {
    private final Map<String, String> values = new LinkedHashMap<>();

    void put(String name, Object value) {
        if (value instanceof byte[]) {
            StringBuilder sb = new StringBuilder();
            for (byte b : (byte[]) value) sb.append(String.format("%02X", b));
            values.put(name, sb.toString());
        } else {
            values.put(name, String.valueOf(value));
        }
    }

    public byte[] toByteArray() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : values.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('\n');
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The value of name in a packed record, or null. */
    static String get(byte[] record, String name) {
        for (String line : new String(record, StandardCharsets.UTF_8).split("\n")) {
            if (line.startsWith(name + "=")) return line.substring(name.length() + 1);
        }
        return null;
    }
}
