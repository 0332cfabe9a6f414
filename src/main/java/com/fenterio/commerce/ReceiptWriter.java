/*
 * Writes text to a printer stream while counting the current column against a fixed width, and
 * breaks lines that would overflow. Writing can either cut the text at the width or break at the
 * last space that fits. Raw writes bypass the column count, while explicit new lines reset it.
 * After a wrap, the next explicit new line also emits the wrap indent bytes.
 */
package com.fenterio.commerce;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

class ReceiptWriter {
  
  private OutputStream stream;
  private int width;
  /**
   * The column counts text bytes written on the current line.
   */
  private int column;
  private byte[] wrapIndent;
  /**
   * Set when a line was broken automatically; it is cleared by the next startNewLine after that
   * call writes the indent.
   */
  private boolean wrapped;
  protected Charset charset;
  
  public ReceiptWriter(OutputStream outputStream, int width, byte[] indentAfterWrap, byte[] indentRight, Charset charset) {
    stream = outputStream;
    this.width = width;
    column = 0;
    wrapIndent = indentAfterWrap;
    wrapped = false;
    this.charset = charset;
  }
  
  void writeText(String text) throws IOException {
    writeWrapped(text.getBytes(charset), false);
  }
  
  void writeBytes(byte[] bytes) throws IOException {
    writeWrapped(bytes, false);
  }
  
  void writeWrappedText(String text) throws IOException {
    writeWrappedBytes(text.getBytes(charset));
  }
  
  void writeWrappedBytes(byte[] bytes) throws IOException {
    writeWrapped(bytes, true);
  }
  
  private void writeWrapped(byte[] bytes, boolean wrap) throws IOException {
    int lookPos, writePos, potentialWritePos, length;
    boolean foundSpace = false;
    writePos = 0;
    length = bytes.length;
    
    // With width 10 and wrap on, "hello world foo" finds a space at index 5, writes "hello", skips
    // the space and breaks the line. The remaining "world foo" (9 bytes) then fits on one line.
    while (length + column > width) {
      foundSpace = false;
      potentialWritePos = width - column;
      if (wrap) {
        lookPos = writePos + potentialWritePos - 1;
        while (lookPos > writePos) {
          // The search stops before writePos, so a space at the start of a segment is never chosen
          // and the line is cut at the width instead.
          if (bytes[lookPos] == ' ') {
            foundSpace = true;
            potentialWritePos = lookPos - writePos;
            break;
          }
          lookPos--;
        }
      }
      stream.write(bytes, writePos, potentialWritePos);
      writePos += potentialWritePos;
      length -= potentialWritePos;
      if (foundSpace) {
        // Don't write a space - just step over
        writePos++;
        length--;
      }
      // Automatic breaks write a newline without the indent; the indent is only written by
      // startNewLine.
      stream.write("\n".getBytes(charset));
      wrapped = true;
      column = 0;
    }
    stream.write(bytes, writePos, length);
    column += length;
  }
  
  void writeRaw(byte[] bytes) throws IOException {
    stream.write(bytes);
  }
  
  void finishLine() throws IOException {
    if (column > 0)
      startNewLine();
  }
  
  void startNewLine() throws IOException {
    byte[] newline = new byte[1];
    newline[0] = 10;
    stream.write(newline);
    // The indent bytes are written after the newline and are not counted in the column.
    if (wrapped) {
      stream.write(wrapIndent);
      wrapped = false;
    }
    column = 0;
  }
  
  void writeSpaces(int count) throws IOException {
    byte[] bytes = " ".getBytes(charset);
    for (int i = 0; i < count; i++) {
      stream.write(bytes);
      column += bytes.length;
    }
  }
  
  OutputStream getStream() {
    return stream;
  }
  
  void fillToWidth(Character ch) throws IOException {
    byte[] bytes = ch.toString().getBytes(charset);
    while (column < width) {
      stream.write(bytes);
      // Each character adds one column whatever its byte length.
      column++;
    }
  }
  
}
