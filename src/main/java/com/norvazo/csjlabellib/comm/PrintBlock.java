/*
 * Carries one print job's bytes. The network and USB transports send them in chunks of
 * getBufferSize, which is 8192 bytes in raw mode and 3072 otherwise.
 */
package com.norvazo.csjlabellib.comm;

public class PrintBlock {
    private byte[] data;
    private int offset;
    private boolean compressed;
    private int rowBytes;
    private int bufferSize = 0;

    public PrintBlock(byte[] data, int offset, boolean compressed, int rowBytes, boolean isRawMode) {
        this.data = data;
        this.offset = offset;
        this.compressed = compressed;
        this.rowBytes = rowBytes;
        this.bufferSize = isRawMode ? 8192 : 3072;
    }

    public byte[] getData() {
        return data;
    }

    public int getBufferSize() {
        return bufferSize;
    }
}
