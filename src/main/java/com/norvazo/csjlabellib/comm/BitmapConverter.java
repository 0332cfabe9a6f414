/*
 * Turns an 8-bit grayscale image, one byte per pixel in row order, into 1-bit or 4-bit printer
 * data. setImage copies and validates the pixels, applyDither can rewrite them in place by
 * ordered, error-diffusion or threshold dithering, and encodeRaster packs them as a BMP file or as
 * raw rows, some formats with a command header in front. The public steps check isValid first, so
 * after a failed setImage they return an error code or an empty array.
 */
package com.norvazo.csjlabellib.comm;

public class BitmapConverter {
    private final String name;
    protected byte[] pixels;
    protected int width;
    protected int height;

    public BitmapConverter(byte[] pixels, int width, int height) {
        this.name = "CsjBitmap";
        this.setImage(pixels, width, height);
    }

    /**
     * Adds a position-dependent offset from one of four 4x4 tables and then quantizes. Depth 1
     * adds -128..112 and depth 4 adds -16..14; depths outside 1..4 add nothing. For depth 1 and
     * pixel 100, level 8 gives 100, which quantizes to 0, while level 12 gives 164, which
     * quantizes to 255.
     */
    private byte orderedThreshold(byte pixel, int x, int y, int bitDepth, int matrixIndex) {
        byte[][] matrices;
        matrices = new byte[][]{{0, 8, 2, 10, 12, 4, 14, 6, 3, 11, 1, 9, 15, 7, 13, 5}, {11, 4, 6, 9, 12, 0, 2, 14, 7, 8, 10, 5, 3, 15, 13, 1}, {6, 7, 8, 9, 5, 0, 1, 10, 4, 3, 2, 11, 15, 14, 13, 12}, {10, 4, 6, 8, 12, 0, 2, 14, 7, 9, 11, 5, 3, 15, 13, 1}};
        int level = matrices[matrixIndex][(y & 3) * 4 + (x & 3)];
        int value = pixel & 255;
        switch (bitDepth) {
            case 1:
                value += 16 * level - 128;
                break;
            case 2:
                value += 8 * level - 64;
                break;
            case 3:
                value += 4 * level - 32;
                break;
            case 4:
                value += 2 * level - 16;
        }

        return (byte) this.quantize(value, bitDepth);
    }

    private void orderedDither(byte[] data, int width, int height, int bitDepth, int matrixIndex) {
        int index = 0;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                data[index] = this.orderedThreshold(data[index], x, y, bitDepth, matrixIndex);
                ++index;
            }
        }

    }

    /**
     * Puts the 54-byte header and a gray palette before rows that are already packed. Depth 1
     * gives a data offset of 62, depth 4 gives 118 and depth 8 gives 1078; any other depth yields
     * an empty array.
     */
    private byte[] buildBmpFile(byte[] pixels, int width, int height, int bitDepth) {
        int bmpDepth;
        if (bitDepth != 1) {
            if (bitDepth != 4) {
                if (bitDepth != 8) {
                    return new byte[0];
                }
                bmpDepth = 8;
            } else {
                bmpDepth = 4;
            }
        } else {
            bmpDepth = 1;
        }

        int colorCount = BmpPalette.colorCount(bmpDepth);
        BmpHeader bmpHeader = new BmpHeader();
        bmpHeader.dataOffset = (long) (54 + BmpPalette.paletteByteSize(bmpDepth));
        bmpHeader.fileSize = bmpHeader.dataOffset + (long) pixels.length;
        bmpHeader.width = (long) width;
        bmpHeader.height = (long) height;
        bmpHeader.bitCount = bmpDepth;
        bmpHeader.imageSize = (long) pixels.length;
        bmpHeader.colorsImportant = bmpHeader.colorsUsed = (long) colorCount;
        byte[] headerBytes = bmpHeader.toBytes();
        byte[] paletteBytes = BmpPalette.buildPalette(bmpDepth, false);
        byte[] output = new byte[headerBytes.length + paletteBytes.length + pixels.length];
        System.arraycopy(headerBytes, 0, output, 0, headerBytes.length);
        System.arraycopy(paletteBytes, 0, output, headerBytes.length, paletteBytes.length);
        System.arraycopy(pixels, 0, output, headerBytes.length + paletteBytes.length, pixels.length);
        return output;
    }

    // Clamps to 0..255 and keeps only the top bitDepth bits; a full mask maps to 255
    private int quantize(int value, int bitDepth) {
        // Error diffusion passes accumulated levels that can fall below 0 or rise above 255.
        if (value <= 0) {
            value = 0;
        } else if (255 <= value) {
            value = 255;
        } else {
            // Shifting 65280 right by bitDepth leaves bitDepth set bits at the top of the low
            // byte, so depth 1 gives 128 and depth 4 gives 240. For depth 4, 200 becomes 192,
            // while 250 becomes 240, the full mask, and so 255.
            int mask = 65280 >> bitDepth & 255;
            if ((value &= mask) == mask) {
                value = 255;
            }
        }

        return value;
    }

    /**
     * Each pixel is quantized, and its error (original minus quantized) is spread onto pixels not
     * yet visited by a 3x2 or 5x3 table whose weights sum to 1. Levels are held in an int grid so
     * the carried error is not wrapped into a byte before quantize clamps it. For depth 1, level
     * 100 gives 0 with error 100, and with the first table a right neighbour at 120 becomes
     * (int)(120 + 43.75) = 163.
     */
    private void errorDiffusionDither(byte[] data, int width, int height, int bitDepth, int kernelIndex) {
        double weight;
        double[][] kernel;
        if (kernelIndex == 0) {
            kernel = new double[][]{{0.0D, 0.0D, 0.4375D}, {0.1875D, 0.3125D, 0.0625D}};
        } else {
            kernel = new double[][]{{0.0D, 0.0D, 0.0D, 21.0D / 144.0D, 15.0D / 144.0D}, {9.0D / 144.0D, 15.0D / 144.0D, 21.0D / 144.0D, 15.0D / 144.0D, 9.0D / 144.0D}, {3.0D / 144.0D, 9.0D / 144.0D, 15.0D / 144.0D, 9.0D / 144.0D, 3.0D / 144.0D}};
        }

        int kernelRows = kernel.length;
        int kernelCols = kernel[0].length;
        int[][] levels = new int[height][width];
        int index = 0;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                levels[y][x] = data[index] & 255;
                ++index;
            }
        }

        index = 0;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int level = levels[y][x];
                int quantized = this.quantize(level, bitDepth);
                data[index++] = (byte) quantized;
                double error = (double) (level - quantized);
                int targetY = y;

                // targetY advances in the loop header and row in the body, and the loop stops at
                // the last image row, dropping any error below it.
                for (int row = 0; row < kernelRows && targetY < height; ++targetY) {
                    // The table is centred on the current column, starting at x-1 for 3 columns
                    // and at x-2 for 5. Row 0 has zero weights at and left of the centre, so
                    // pixels already written get no error.
                    int targetX = x - (kernelCols - 1) / 2;

                    for (int col = 0; col < kernelCols && targetX < width; ++targetX) {
                        // Columns off the left edge are skipped but still advance col, which keeps
                        // table and image columns aligned; the right edge ends the row early.
                        if (targetX >= 0 && (weight = kernel[row][col]) != 0.0D) {
                            levels[targetY][targetX] = (int) ((double) levels[targetY][targetX] + weight * error);
                        }

                        ++col;
                    }

                    ++row;
                }
            }
        }

    }

    // Packs 8 pixels per byte; rows are written bottom-up
    private byte[] packMonoRows(byte[] source, int width, int height, boolean bmpFormat) {
        // Each mask clears one bit, most significant first, so the leftmost pixel of each group of
        // 8 sits in the top bit.
        byte[] masks = new byte[]{127, -65, -33, -17, -9, -5, -3, -2};
        // A width of 10 needs 2 bytes per row, while BMP rows are padded to a multiple of 4 bytes,
        // giving 4.
        int rowBytes = (width + 7) / 8;
        int paddedRowBytes = (width + 31) / 32 * 4;
        if (bmpFormat) {
            rowBytes = paddedRowBytes;
        }
        byte[] packed = new byte[rowBytes * height];
        int sourceOffset = 0;

        for (int y = 0; y < height; sourceOffset += width) {
            int target = rowBytes * (height - 1 - y);

            for (int x = 0; x < width; x += 8) {
                // Bits start at 1 and a pixel at or below 127 clears its bit, so dark pixels are 0
                // in BMP output. The other format inverts the byte, so dark pixels become 1 and
                // bits past the row end become 0.
                int bits = 255;

                for (int bit = 0; bit < 8; ++bit) {
                    if (x + bit < width && (source[sourceOffset + x + bit] & 255) <= 127) {
                        bits &= masks[bit];
                    }
                }

                if (!bmpFormat) {
                    bits = 255 - bits;
                }

                packed[target++] = (byte) (255 & bits);
            }

            ++y;
        }

        return packed;
    }

    private void thresholdPixels(byte[] data, int width, int height) {
        // A pixel becomes 255 when it reaches its cell's threshold of cell*16+8 (8 to 248), and 0
        // otherwise. At (0, 0) the cell holds 10, so the threshold is 168 and a pixel of 100
        // becomes 0.
        int[] matrix = new int[]{10, 4, 6, 8, 12, 0, 2, 14, 7, 9, 11, 5, 3, 15, 13, 1};
        int index = 0;

        for (int y = 0; y < height; ++y) {
            for (int x = 0; x < width; ++x) {
                int value = data[index] & 255;
                data[index] = (byte) (matrix[(y & 3) * 4 + (x & 3)] * 16 + 8 <= value ? -1 : 0);
                ++index;
            }
        }

    }

    /**
     * Returns 0 on success, 1104 when no valid image is set, and 1101 for a depth other than 1 or
     * 4 or a method outside 0..6. Method 0 changes nothing, and method 6 gives only 0 and 255 at
     * either depth.
     */
    public int applyDither(int bitDepth, int method) {
        int width = this.width;
        int height = this.height;
        byte[] data = this.pixels;
        if (!this.isValid()) {
            return 1104;
        } else {
            int depth;
            switch (bitDepth) {
                case 1:
                    depth = 1;
                    break;
                case 4:
                    depth = 4;
                    break;
                default:
                    return 1101;
            }

            switch (method) {
                case 0:
                    break;
                case 1:
                    this.orderedDither(data, width, height, depth, 0);
                    break;
                case 2:
                    this.orderedDither(data, width, height, depth, 1);
                    break;
                case 3:
                    this.orderedDither(data, width, height, depth, 2);
                    break;
                case 4:
                    this.errorDiffusionDither(data, width, height, depth, 0);
                    break;
                case 5:
                    this.errorDiffusionDither(data, width, height, depth, 1);
                    break;
                case 6:
                    this.thresholdPixels(data, width, height);
                    break;
                default:
                    return 1101;
            }

            return 0;
        }
    }

    protected boolean isValid() {
        int width = this.width;
        int height = this.height;
        byte[] data = this.pixels;
        return data != null && data.length > 0 && width > 0 && height > 0 && data.length == width * height;
    }

    /**
     * Format 0 is a bare BMP file. Format 1 is unpadded inverted rows after a header built from
     * width and height. Formats 2 and 3 put a FormatCommand packet (first argument true or false,
     * then option and a 4-bit flag) before the BMP file. An invalid image, depth or format gives
     * an empty array.
     */
    public byte[] encodeRaster(int bitDepth, int format, int option) {
        byte[] header = new byte[0];
        byte[] body = new byte[0];
        int width = this.width;
        int height = this.height;
        byte[] data = this.pixels;
        if (!this.isValid()) {
            return new byte[0];
        } else {
            switch (bitDepth) {
                case 1:
                    switch (format) {
                        case 0:
                            header = new byte[0];
                            body = this.toMonoRaster(data, width, height);
                            break;
                        case 1:
                            header = new RasterCommand(width, height, (byte) 0).data;
                            body = this.packMonoRows(data, width, height, false);
                            break;
                        case 2:
                            header = (new FormatCommand(true, option, false)).packet;
                            body = this.toMonoRaster(data, width, height);
                            break;
                        case 3:
                            header = (new FormatCommand(false, option, false)).packet;
                            body = this.toMonoRaster(data, width, height);
                            break;
                        default:
                            return new byte[0];
                    }
                    break;
                case 4:
                    switch (format) {
                        case 0:
                            header = new byte[0];
                            body = this.toFourBitRaster(data, width, height);
                            break;
                        case 1:
                            header = (new BitmapHeader(width, height)).packet;
                            body = this.packFourBit(data, width, height, false);
                            break;
                        case 2:
                            header = (new FormatCommand(true, option, true)).packet;
                            body = this.toFourBitRaster(data, width, height);
                            break;
                        case 3:
                            header = (new FormatCommand(false, option, true)).packet;
                            body = this.toFourBitRaster(data, width, height);
                            break;
                        default:
                            return new byte[0];
                    }
                    break;
                default:
                    return new byte[0];
            }

            int totalLength = header.length + body.length;
            byte[] result = new byte[totalLength];
            if (totalLength > 0) {
                if (header != null && header.length > 0) {
                    System.arraycopy(header, 0, result, 0, header.length);
                }

                if (body != null && body.length > 0) {
                    System.arraycopy(body, 0, result, header.length, body.length);
                }

                return result;
            }

            return new byte[0];
        }
    }

    protected byte[] toMonoRaster(byte[] source, int width, int height) {
        return this.buildBmpFile(this.packMonoRows(source, width, height, true), width, height, 1);
    }

    // Packs 2 pixels per byte, top-down; the high nibble holds the even pixel
    protected byte[] packFourBit(byte[] source, int width, int height, boolean bmpFormat) {
        // Width 3 needs 2 bytes per row, or 4 when padded for BMP, and an odd width leaves the
        // last low nibble 0. Pixels 0x35 and 0xA0 pack to 0x3A in BMP form and to 0xC5 when
        // inverted as 240 - value.
        int rowBytes = (width + 1) / 2;
        int paddedRowBytes = (width * 4 + 31) / 32 * 4;
        if (bmpFormat) {
            rowBytes = paddedRowBytes;
        }
        byte[] packed = new byte[rowBytes * height];
        int sourceOffset = 0;
        int targetOffset = 0;

        for (int y = 0; y < height; ++y) {
            int column = 0;

            for (int x = 0; x < width; ++x) {
                int value = source[sourceOffset + x] & 240;
                if (x % 2 != 0) {
                    if (!bmpFormat) {
                        value = 240 - value;
                    }

                    value >>= 4;
                    packed[targetOffset + column] |= (byte) value;
                    ++column;
                } else {
                    if (!bmpFormat) {
                        value = 240 - value;
                    }

                    packed[targetOffset + column] = (byte) value;
                }
            }

            sourceOffset += width;
            targetOffset += rowBytes;
        }

        return packed;
    }

    // Negative height marks a top-down BMP
    protected byte[] toFourBitRaster(byte[] source, int width, int height) {
        // A height of 100 is stored as the four low bytes of -100, which matches the top-down row
        // order of packFourBit.
        return this.buildBmpFile(this.packFourBit(source, width, height, true), width, -height, 4);
    }

    /**
     * The image is reset before validation, so a rejected call (1101) leaves an empty, invalid
     * image rather than the old one. The source is copied, so later changes by the caller do not
     * reach the converter.
     */
    public int setImage(byte[] source, int width, int height) {
        this.pixels = new byte[0];
        this.width = 0;
        this.height = 0;
        int tCode;
        if (source != null && source.length > 0 && width > 0 && height > 0 && source.length == width * height) {
            byte[] copy;
            this.pixels = copy = new byte[source.length];
            System.arraycopy(source, 0, copy, 0, source.length);
            this.width = width;
            this.height = height;
            tCode = 0;
        } else {
            tCode = 1101;
        }

        return tCode;
    }
}
