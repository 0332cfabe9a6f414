// Stand-in for the Casio CAIOS device framework (LineDisplay): the built-in customer pole display; this machine has none, so it never opens.
package jp.co.dradania.caios.framework.device;

public class LineDisplay {
    private static final int ERR_NO_DEVICE = -1;

    public int open(int mode, Object listener) {
        return ERR_NO_DEVICE;
    }

    public int setBacklight(int level) {
        return ERR_NO_DEVICE;
    }

    public int setText(byte[] line1, byte[] line2, int mode) {
        return ERR_NO_DEVICE;
    }

    public void close() {
    }
}
