// Stand-in for the label printer library's command.CommandBuffer (library part missing from the tree).
package com.norvazo.csjlabellib.command;

import java.io.ByteArrayOutputStream;

public class CommandBuffer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    public void append(byte[] data) {
        if (data != null) {
            out.write(data, 0, data.length);
        }
    }

    public String formatValue(int value) {
        return String.valueOf(value);
    }

    public byte[] toBytes() {
        return out.toByteArray();
    }
}
