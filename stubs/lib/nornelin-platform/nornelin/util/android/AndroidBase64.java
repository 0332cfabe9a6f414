// Stand-in for the nornelin platform layer's AndroidBase64 (Base64 on android.util.Base64).
package nornelin.util.android;

import nornelin.util.Base64;

public class AndroidBase64 implements Base64 {
    @Override
    public String encodeToString(byte[] data, int flags) {
        return android.util.Base64.encodeToString(data, flags);
    }

    @Override
    public byte[] decode(String data, int flags) {
        return android.util.Base64.decode(data, flags);
    }
}
