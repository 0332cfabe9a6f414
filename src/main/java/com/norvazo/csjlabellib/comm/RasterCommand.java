/*
 * Builds an 8-byte header: three prefix bytes, one mode byte, then the width in bytes and the
 * height as two-byte little-endian values.
 */
package com.norvazo.csjlabellib.comm;

// Builds the GS v 0 raster image command header
class RasterCommand {
    private final byte[] prefix = new byte[]{29, 118, 48};
    private byte[] bytes = this.prefix;
    private byte mode = 0;
    private int widthBytes = 0;
    private int height = 0;
    public byte[] data = null;

    public RasterCommand(int width, int height, byte mode) {
        // Modes outside 0..3 and 48..51 are ignored, leaving the mode at 0.
        if (mode >= 0 && mode <= 3 || mode >= 48 && mode <= 51) {
            this.mode = mode;
        }

        // Width rounds up to whole bytes, so 100 pixels give 13, written as 0x0D 0x00; a height
        // above 65535 keeps only its low 16 bits.
        this.widthBytes = (width + 7) / 8;
        this.height = height;
        ByteWriter writer = new ByteWriter();
        writer.writeBytes(this.bytes, 0, this.bytes.length);
        writer.writeInt(this.mode, 1);
        writer.writeInt(this.widthBytes, 2);
        writer.writeInt(this.height, 2);
        this.data = new byte[writer.size()];
        System.arraycopy(writer.toByteArray(), 0, this.data, 0, writer.size());
    }
}
