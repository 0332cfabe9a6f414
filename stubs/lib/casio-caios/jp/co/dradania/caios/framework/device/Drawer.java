// Stand-in for the Casio CAIOS device framework (Drawer): the register's built-in cash drawer; this machine has none, so it never opens.
package jp.co.dradania.caios.framework.device;

public class Drawer {
    private static final int ERR_NO_DEVICE = -1;

    /** 0 when the drawer port opened; here always ERR_NO_DEVICE. */
    public int open(int mode, Object listener) {
        return ERR_NO_DEVICE;
    }

    public int setOpen(int drawerNo) {
        return ERR_NO_DEVICE;
    }

    /** True while the drawer is open. */
    public boolean getStatus(int drawerNo) {
        return false;
    }

    public void close() {
    }
}
