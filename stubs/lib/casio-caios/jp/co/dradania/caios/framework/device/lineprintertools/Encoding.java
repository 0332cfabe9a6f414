// Stand-in for the Casio CAIOS device framework (Encoding): text to printer bytes in a named character set.
package jp.co.dradania.caios.framework.device.lineprintertools;

import java.nio.charset.Charset;

public class Encoding {
    private final Charset charset;

    /** name: a character set name ("ISO-8859-1" ...). */
    public Encoding(String name) {
        charset = Charset.forName(name);
    }

    public byte[] getBytes(String str) {
        return str.getBytes(charset);
    }
}
