package cn.braretra.util;

/** Bitmap helper instance the guest screen keeps; it holds no state. */
public class BitMapUtil {

    public BitMapUtil() {
    }
}
