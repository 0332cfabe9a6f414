// Stand-in for the Casio CAIOS device framework (BuildinEx840): the register's built-in receipt printer; this machine has none, so init and write fail.
package jp.co.dradania.caios.framework.device.lineprintertools;

import java.io.IOException;

public class BuildinEx840 {
    private int multicharMode;

    public void setMulticharMode(int mode) {
        multicharMode = mode;
    }

    public void initCutter() throws IOException {
        throw new IOException("no built-in printer");
    }

    public void open() {
    }

    public void init() throws IOException {
        throw new IOException("no built-in printer");
    }

    public void write(byte[] data) throws IOException {
        throw new IOException("no built-in printer");
    }

    public void close() {
    }
}
