/*
 * Printer that accepts print jobs and discards them. Every formatting control sequence is empty,
 * sendPrintBytes reports success without producing output, and the printer always reports itself
 * online. Callers that ask for layout values get a 48-character line and the US-ASCII charset.
 * Image conversion returns either an inert bitmap or null.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.common.ECCError;

import nornelin.graphics.Bitmap;

import java.io.OutputStream;
import java.nio.charset.Charset;

class SimulatedPrinter extends PrinterBase {

    //*******************************************************************************************************************
    //******************************CONSTRUCTORS*****************************************************************************
    //*******************************************************************************************************************

    SimulatedPrinter(ECLDispatcher dispatcher) {
        super(dispatcher);
    }

    //*******************************************************************************************************************
    //******************************PUBLIC METHODS***************************************************************************
    //*******************************************************************************************************************

    @Override
    public String getPrinterName() {
        return "SimulatedPrinter";
    }

    @Override
    public byte[] getInitialFormattingBytes() {
        // Each formatting method returns a new empty array rather than null, so formatting always
        // adds zero bytes.
        return new byte[0];
    }

    @Override
    public byte[] getRightAlignmentBytes() {
        return new byte[0];
    }

    @Override
    public byte[] getLeftAlignmentBytes() {
        return new byte[0];
    }

    @Override
    public byte[] getCenterAlignmentBytes() {
        return new byte[0];
    }

    @Override
    public byte[] getFeedBytes() {
        return new byte[0];
    }

    @Override
    public byte[] getEmphasizedText(boolean emphasized) {
        return new byte[0];
    }

    @Override
    public byte[] getBigFontBytes(boolean bigFont) {
        return new byte[0];
    }

    @Override
    public byte[] getColorBytes(FormatProvider.Color color) {
        return new byte[0];
    }

    @Override
    public int getWidthInCharacters() {
        // The width in characters is tied to the paper size, so both report 48.
        return getPaperSize();
    }

    @Override
    public int getPaperSize() {
        return 48;
    }

    @Override
    public boolean isPrinterOnline() {
        return true;
    }

    @Override
    protected ECCError sendPrintBytes(byte[] bytes) {
        // A null error means the send succeeded; the bytes themselves are dropped.
        return null; // Everything is good
    }

    @Override
    public Bitmap convertBase64ToBitmap(String base64) {
        // The returned bitmap ignores the input string: its size is 0 by 0, every pixel reads 0,
        // every transform does nothing, and compress reports failure without writing to the
        // stream.
        return new Bitmap() {
            @Override
            public void convertToBlackAndWhite() {

            }

            @Override
            public void trimWhiteSpaceAroundEdges() {

            }

            @Override
            public int getWidth() {
                return 0;
            }

            @Override
            public int getHeight() {
                return 0;
            }

            @Override
            public void initialize(int width, int height, Bitmap.Config config) {

            }

            @Override
            public void scaleImage(int width, int height, boolean maintainRatio) {

            }

            @Override
            public void fillWithColor(int startX, int startY, int endX, int endY, nornelin.graphics.Color color) {

            }

            @Override
            public void overlayWithText(String text, nornelin.graphics.Color color) {

            }

            @Override
            public int getRGB(int x, int y) {
                return 0;
            }

            @Override
            public boolean compress(Bitmap.CompressFormat format, int quality, OutputStream output) {
                return false;
            }
        };
    }

    @Override
    public Bitmap convertSigBin2ToBitmap(String sigbin2string) {
        // Signature images are not simulated; null is returned for any input.
        return null;
    }

    @Override
    public byte[] getPrintImageBytes(Bitmap blackAndWhiteImage, boolean pageBreakAfter) {
        // Images therefore contribute no print bytes.
        return new byte[0];
    }

    @Override
    public Charset getCharset() {
        // Charset.forName throws for unknown names, but US-ASCII is one of the charsets that every
        // Java platform must support.
        return Charset.forName("US-ASCII");
    }
}
