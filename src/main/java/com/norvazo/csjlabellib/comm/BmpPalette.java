/*
 * Builds BMP color tables of evenly spaced grays for depths 1, 2, 3, 4 and 8, four bytes per entry
 * with the fourth set to 0; any other depth gives zero colors and an empty table.
 */
package com.norvazo.csjlabellib.comm;

class BmpPalette {
    public static int colorCount(int bitDepth) {
        int count = 0;
        switch (bitDepth) {
            case 1:
                count = 2;
                break;
            case 2:
                count = 4;
                break;
            case 3:
                count = 8;
                break;
            case 4:
                count = 16;
                break;
            case 8:
                count = 256;
        }

        return count;
    }

    public static byte[] buildPalette(int bitDepth, boolean inverted) {
        int count = colorCount(bitDepth);
        int size;
        if ((size = paletteByteSize(bitDepth)) <= 0) {
            return new byte[0];
        } else {
            byte[] palette = new byte[size];
            int offset = 0;

            for (int index = 0; index < count; ++index) {
                byte level;
                if (index == count - 1) {
                    level = -1;
                } else {
                    // Entry i is i shifted into the top bits, with the last entry forced to 255,
                    // so depth 4 gives 0, 16, 32 … 224, 255.
                    level = (byte) (index << 8 - bitDepth);
                }

                byte entry = -1;
                if (inverted) {
                    // Inverted tables keep entry 0 at 255 and complement the rest within the top
                    // bits, so for depth 4 entry 1 becomes 0xEF & 0xF0 = 224 and the last entry
                    // becomes 0.
                    if (index != 0) {
                        entry = (byte) (~level & -1 << 8 - bitDepth);
                    }
                } else {
                    entry = level;
                }

                palette[offset] = palette[offset + 1] = palette[offset + 2] = entry;
                palette[offset + 3] = 0;
                offset += 4;
            }

            return palette;
        }
    }

    public static int paletteByteSize(int bitDepth) {
        return colorCount(bitDepth) * 4;
    }
}
