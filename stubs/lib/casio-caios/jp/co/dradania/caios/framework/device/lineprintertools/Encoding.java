// Stand-in for the Casio CAIOS device framework (Encoding): text to printer bytes in a named character set.
package jp.co.dradania.caios.framework.device.lineprintertools;

import java.nio.charset.Charset;

public class Encoding {
    private final Charset charset;

    /** name: a character set name ("ISO-8859-1" ...); an unknown name falls back to the platform default. */
    public Encoding(String name) {
        Charset cs;
        try {
            cs = Charset.forName(name);
        } catch (RuntimeException e) {
            cs = Charset.defaultCharset();
        }
        charset = cs;
    }

    public byte[] getBytes(String str) {
        return str.getBytes(charset);
    }
}
