/*
 * Builds printer command byte sequences from enum choices, each static method returning a new
 * array that callers append to the output stream. No state is shared between calls. Alignment and
 * cutting produce real command bytes, while blank, setBold and setOption return empty arrays, so
 * in this class those requests add nothing to the stream.
 */
package com.fenterio.commerce;

class StarEscPos {
    public enum Alignment {
        Left, Center, Right
    }

    public enum FeedCutMode {
        NoFeedFullCut,
        NoFeedPartialCut,
        FeedAndFullCut,
        FeedAndPartialCut
    }

    public static byte[] empty() {
        return new byte[] {};
    }

    // ESC a n: select justification
    public static byte[] setAlignment(Alignment alignment) {
        byte esc_alignment;
        // Center gives 1, Right gives 2, and Left or anything else falls to 0.
        switch (alignment) {
        case Center:
            esc_alignment = 1;
            break;
        case Right:
            esc_alignment = 2;
            break;
        case Left:
        default:
            esc_alignment = 0;
            break;
        }
        return new byte[] { 0x1B, 0x61, esc_alignment };
    }

    // GS V m n: cut paper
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
            cut_mode = 65;
            break;
        case FeedAndPartialCut:
        default:
            cut_mode = 66;
            break;
        }
        return new byte[] { 0x1D, 0x56, cut_mode, 0 };
    }

    public static byte[] blank() {
        return empty();
    }

    /**
     * Both branches return an empty array, so the on flag has no effect on the output.
     */
    public static byte[] setBold(boolean on) {
        if (on) {
            return empty();
        } else {
            return empty();
        }
    }

    public static byte[] setOption(boolean on) {
        if (on) {
            return empty();
        } else {
            return empty();
        }
    }
}
