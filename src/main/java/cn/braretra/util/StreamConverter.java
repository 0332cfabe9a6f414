/*
 * Reads an input stream to its end and returns every byte in an array of exact length. The bytes
 * build up in a buffer that grows 5000 bytes at a time.
 */
package cn.braretra.util;

import java.io.IOException;
import java.io.InputStream;

public class StreamConverter {
    public static byte[] toByteArray(InputStream inputStream) throws IOException {
        byte[] buf = new byte[5000];
        byte[] bufferout = new byte[5000];
        int bufncount = 0;
        int bufnallsize = 0;
        boolean isEOF = false;
        while(!isEOF) {
            // When bytes are reported available, up to 5000 are read at once. Otherwise a
            // single-byte read blocks until data or end of stream, so the loop waits instead of
            // spinning.
            if (inputStream.available() != 0) {
                int len = inputStream.read(buf);
                isEOF = (len == -1);
                bufncount = len;
                if (isEOF){
                    bufncount = 0;
                }
            } else {
                int nextByte = inputStream.read();
                isEOF = (nextByte == -1);
                buf[0] = (byte)nextByte;
                if (isEOF) {
                    bufncount = 0;
                }else{
                    bufncount = 1;
                }
            }
            if (!isEOF) {
                // grow the output buffer in steps of 5000 bytes
                if ((bufnallsize + bufncount) > (5000 * (bufferout.length/5000))) {
                    byte[] bufferplus = new byte[5000 + bufferout.length];
                    System.arraycopy(bufferout, 0, bufferplus, 0, bufnallsize);
                    bufferout = bufferplus;
                }
                System.arraycopy(buf, 0, bufferout, bufnallsize, bufncount);
                bufnallsize = bufnallsize + bufncount;
            }
        }
        // Bytes are copied into an array of exact size; an empty stream yields a zero-length
        // array.
        byte[] byteerrorarray = new byte[bufnallsize];
        if (bufnallsize != 0) {
            System.arraycopy(bufferout, 0, byteerrorarray, 0, bufnallsize);
        }

        return byteerrorarray;
    }
}
