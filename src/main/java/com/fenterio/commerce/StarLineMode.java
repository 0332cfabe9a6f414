/*
 * Builds printer command byte sequences for a second command set, with the same enum names and
 * method names as StarEscPos. Each static method returns a new array with no shared state. Unlike
 * StarEscPos, bold produces real commands here, and there are margin and spacing commands.
 * setOption still returns empty arrays.
 */
package com.fenterio.commerce;

class StarLineMode {
    public enum Alignment {
        Left, Center, Right
    }

    public enum FeedCutMode {
        NoFeedFullCut,
        NoFeedPartialCut,
        FeedAndFullCut,
        FeedAndPartialCut
    }

    // ESC Q n
    public static byte[] setRightSpacing(int value) {
        // The cast keeps only the low 8 bits, so 300 is sent as 44.
        return new byte[] { 0x1B, 0x51, (byte) value };
    }

    // ESC l n
    public static byte[] setLeftMargin(int value) {
        return new byte[] { 0x1B, 0x6C, (byte) value };
    }

    // ESC GS a n
    public static byte[] setAlignment(Alignment alignment) {
        byte slm_alignment;
        switch (alignment) {
        case Center:
            slm_alignment = 1;
            break;
        case Right:
            slm_alignment = 2;
            break;
        case Left:
        default:
            slm_alignment = 0;
            break;
        }
        // This alignment command is four bytes with an ESC GS prefix, but it uses the same 0, 1, 2
        // mapping as StarEscPos.
        return new byte[] { 0x1B, 0x1D, 0x61, slm_alignment };
    }

    // ESC d n
    public static byte[] cutPaper(FeedCutMode mode) {
        byte cut_mode;
        switch (mode) {
        case NoFeedFullCut:
            cut_mode = 0;
            break;
        case NoFeedPartialCut:
            cut_mode = 1;
            break;
        case FeedAndFullCut:
            // Here the four modes map to 0 through 3 in a single argument byte, with no trailing
            // byte as in StarEscPos.
            cut_mode = 2;
            break;
        case FeedAndPartialCut:
        default:
            cut_mode = 3;
            break;
        }
        return new byte[] { 0x1B, 0x64, cut_mode };
    }

    // ESC E turns emphasis on, ESC F turns it off
    public static byte[] setBold(boolean on) {
        if (on) {
            return new byte[] { 0x1B, 0x45 };
        } else {
            return new byte[] { 0x1B, 0x46 };
        }
    }

    public static byte[] setOption(boolean on) {
        if (on) {
            // Both branches give an empty array, so this adds no bytes either way.
            return new byte[] {};
        } else {
            return new byte[] {};
        }
    }
}
