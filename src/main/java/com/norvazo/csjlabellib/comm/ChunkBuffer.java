/*
 * Gathers byte arrays and joins them in append order, with totalLength kept so toByteArray can
 * allocate the result once. Null chunks are ignored, and with nothing appended the result is an
 * empty array.
 */
package com.norvazo.csjlabellib.comm;

import java.util.Vector;

public class ChunkBuffer {
    Vector chunks = null;
    int totalLength = 0;

    public ChunkBuffer() {
        chunks = new Vector();
        totalLength = 0;
    }

    public void append(byte[] chunk) {
        if (chunk != null) {
            chunks.addElement(chunk);
            totalLength += chunk.length;
        }
    }

    public byte[] toByteArray() {
        int position = 0;
        byte[] result = new byte[totalLength];

        for (int index = 0; index < chunks.size(); ++index) {
            byte[] chunk = (byte[]) chunks.elementAt(index);

            for (int offset = 0; offset < chunk.length; ++offset) {
                result[position++] = chunk[offset];
            }
        }

        return result;
    }
}
