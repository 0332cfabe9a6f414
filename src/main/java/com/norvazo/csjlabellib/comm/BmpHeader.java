/*
 * Holds the 14-byte file header and 40-byte info header of a BMP and writes them into 54 bytes, in
 * file order and little-endian. buildBmpFile fills the size, offset, dimension, depth and color
 * fields before it calls toBytes.
 */
package com.norvazo.csjlabellib.comm;

class BmpHeader {
    private final int bfTypeSize = 2;
    private final int bfSizeSize = 4;
    private final int reserved1Size = 2;
    private final int reserved2Size = 2;
    private final int dataOffsetSize = 4;
    private final int biSizeSize = 4;
    private final int biWidthSize = 4;
    private final int biHeightSize = 4;
    private final int biPlanesSize = 2;
    private final int biBitCountSize = 2;
    private final int biCompressionSize = 4;
    private final int biSizeImageSize = 4;
    private final int xPelsPerMeterSize = 4;
    private final int yPelsPerMeterSize = 4;
    private final int colorsUsedSize = 4;
    private final int colorsImportantSize = 4;
    // "BM" signature, little-endian
    public int fileType = 19778;
    public long fileSize = 0;
    public int reserved1 = 0;
    public int reserved2 = 0;
    public long dataOffset = 0;
    /**
     * The value 40 is the info header's own length, the bytes written from this field through
     * colorsImportant.
     */
    public long infoHeaderSize = 40;
    public long width = 0;
    /**
     * Written as four two's-complement bytes, so the negative height from toFourBitRaster reaches
     * the file unchanged.
     */
    public long height = 0;
    public int planes = 1;
    public int bitCount = 1;
    public long compression = 0;
    public long imageSize = 0;
    public long xPixelsPerMeter = 8000;
    public long yPixelsPerMeter = 8000;
    /**
     * buildBmpFile replaces these defaults of 16 with the palette size for the chosen depth.
     */
    public long colorsUsed = 16;
    public long colorsImportant = 16;

    BmpHeader() {
    }

    public byte[] toBytes() {
        ByteWriter writer = new ByteWriter();
        writer.writeInt(this.fileType, 2);
        writer.writeLong(this.fileSize, 4);
        writer.writeInt(this.reserved1, 2);
        writer.writeInt(this.reserved2, 2);
        writer.writeLong(this.dataOffset, 4);
        writer.writeLong(this.infoHeaderSize, 4);
        writer.writeLong(this.width, 4);
        writer.writeLong(this.height, 4);
        writer.writeInt(this.planes, 2);
        writer.writeInt(this.bitCount, 2);
        writer.writeLong(this.compression, 4);
        writer.writeLong(this.imageSize, 4);
        writer.writeLong(this.xPixelsPerMeter, 4);
        writer.writeLong(this.yPixelsPerMeter, 4);
        writer.writeLong(this.colorsUsed, 4);
        writer.writeLong(this.colorsImportant, 4);
        byte[] bytes = new byte[writer.size()];
        // Every field uses 2 or 4 bytes, widths ByteWriter accepts, so the array is always 54
        // bytes.
        System.arraycopy(writer.toByteArray(), 0, bytes, 0, writer.size());
        return bytes;
    }
}
