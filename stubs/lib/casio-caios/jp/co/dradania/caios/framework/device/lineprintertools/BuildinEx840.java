// Stand-in for the Casio CAIOS device framework (BuildinEx840): the register's built-in receipt printer. The printer attached is the file named by the system property caios.lineprinter.spool (each write is appended to it); without it this machine has none, so init and write fail.
package jp.co.dradania.caios.framework.device.lineprintertools;

import java.io.FileOutputStream;
import java.io.IOException;

public class BuildinEx840 {
    static final String SPOOL_PROPERTY = "caios.lineprinter.spool";
    private int multicharMode;

    public void setMulticharMode(int mode) {
        multicharMode = mode;
    }

    /** The paper of the attached printer, null when none is attached. */
    private static String spool() {
        String path = System.getProperty(SPOOL_PROPERTY);
        return path == null || path.isEmpty() ? null : path;
    }

    public void initCutter() throws IOException {
        if (spool() == null) throw new IOException("no built-in printer");
    }

    public void open() {
    }

    public void init() throws IOException {
        if (spool() == null) throw new IOException("no built-in printer");
    }

    public void write(byte[] data) throws IOException {
        if (spool() == null) throw new IOException("no built-in printer");
        try (FileOutputStream out = new FileOutputStream(spool(), true)) {
            out.write(data);
        }
    }

    public void close() {
    }
}
