// Stand-in for the nornelin platform layer's Base64 (encoding the platform provides).
package nornelin.util;

public interface Base64 {
    /** flags: 0 default, 2 no line wraps. */
    String encodeToString(byte[] data, int flags);

    byte[] decode(String data, int flags);
}
