/*
 * Gathers bytes in memory through little-endian integer writes and range-checked array copies; a
 * write whose arguments are out of range returns false and adds nothing.
 */
package com.norvazo.csjlabellib.comm;

import java.io.ByteArrayOutputStream;

class ByteWriter {
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    public ByteWriter() {
    }

    public int size() {
        return this.buffer.size();
    }

    // Writes the low byteCount bytes of value, little-endian
    public boolean writeInt(int value, int byteCount) {
        // Takes 1 to 4 bytes, so writeInt(300, 2) writes 0x2C and then 0x01.
        if (byteCount > 0 && 4 >= byteCount) {
            for (int index = 0; index < byteCount; ++index) {
                this.buffer.write((byte) (value >> index * 8 & 255));
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean writeLong(long value, int byteCount) {
        if (byteCount > 0 && 8 >= byteCount) {
            for (int index = 0; index < byteCount; ++index) {
                this.buffer.write((byte) ((int) (value >> index * 8 & 255L)));
            }

            return true;
        } else {
            return false;
        }
    }

    public boolean writeBytes(byte[] data, int offset, int length) {
        // A zero length or an empty array is refused with false rather than treated as nothing to
        // do.
        if (data != null && data.length > 0 && offset >= 0 && length > 0 && data.length >= length && offset + length <= data.length) {
            this.buffer.write(data, offset, length);
            return true;
        } else {
            return false;
        }
    }

    public byte[] toByteArray() {
        return this.buffer.toByteArray();
    }
}
