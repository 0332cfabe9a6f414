// Stand-in for the Star StarXpand SDK (StarXpandCommandBuilder): joins documents into the printer's command stream (ESC/POS bytes).
package com.starmicronics.stario10.starxpandcommand;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class StarXpandCommandBuilder {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public StarXpandCommandBuilder() {
        out.write(0x1B);
        out.write('@');
    }

    public StarXpandCommandBuilder addDocument(DocumentBuilder document) {
        byte[] b = document.bytes();
        out.write(b, 0, b.length);
        return this;
    }

    /** The command stream as text, one char per byte (ISO-8859-1). */
    public String getCommands() {
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }
}
