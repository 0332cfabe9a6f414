// Stand-in for the Converge commerce SDK's FormatProvider (how a receipt is laid out for one output: printer control bytes, width, images).
package com.fenterio.commerce;

import nornelin.graphics.Bitmap;

import java.nio.charset.Charset;

interface FormatProvider {
    /** Print colours of a two-colour receipt printer. */
    enum Color {
        BLACK,
        RED
    }

    byte[] getInitialFormattingBytes();

    byte[] getLeftAlignmentBytes();

    byte[] getCenterAlignmentBytes();

    byte[] getRightAlignmentBytes();

    byte[] getFeedBytes();

    byte[] getEmphasizedText(boolean emphasized);

    byte[] getBigFontBytes(boolean bigFont);

    byte[] getColorBytes(Color color);

    int getWidthInCharacters();

    byte[] getPrintImageBytes(Bitmap image, boolean pageBreakAfter);

    Charset getCharset();

    Bitmap convertBase64ToBitmap(String base64);

    Bitmap convertSigBin2ToBitmap(String sigBin2);
}
