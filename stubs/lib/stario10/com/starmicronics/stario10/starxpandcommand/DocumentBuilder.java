// Stand-in for the Star StarXpand SDK (DocumentBuilder): one document, made of printer actions.
package com.starmicronics.stario10.starxpandcommand;

import java.io.ByteArrayOutputStream;

public class DocumentBuilder {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public DocumentBuilder addPrinter(PrinterBuilder printer) {
        byte[] b = printer.bytes();
        out.write(b, 0, b.length);
        return this;
    }

    byte[] bytes() {
        return out.toByteArray();
    }
}
