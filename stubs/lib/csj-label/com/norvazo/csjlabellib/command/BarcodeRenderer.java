// Stand-in for the label printer library's command.BarcodeRenderer (rendering engine missing): draws are checked and numbered only, raw design commands pass through.
package com.norvazo.csjlabellib.command;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;

import com.norvazo.csjlabellib.comm.BitmapConverter;

import java.io.File;

public class BarcodeRenderer {
    private int nextId = 1;
    private final CommandBuffer template = new CommandBuffer();
    private byte[] command = new byte[0];

    private int add() {
        return nextId++;
    }

    /** -1 no text, -2 empty text, else the new element id. */
    private int addText(String text) {
        if (text == null) return -1;
        if (text.isEmpty()) return -2;
        return add();
    }

    private int addTexts(String[] texts) {
        if (texts == null) return -1;
        if (texts.length == 0) return -2;
        return add();
    }

    public int drawAztec(String text, int x, int y, int width, int height, int level, int rotation) {
        return addText(text);
    }

    public int drawBarCode(String text, int type, int x, int y, int length, int height, int hriFont, int hriPosition, int rotation) {
        return addText(text);
    }

    public int drawBitmap(String bitmap, int x, int y, int width, int height, int algorithm, int dpi, int gradation) {
        return addText(bitmap);
    }

    public int addCircle(int x, int y, int diameter, int color) {
        return add();
    }

    public int drawDataMatrix(String text, int x, int y, int width, int height, int kind, int rotation) {
        return addText(text);
    }

    public int drawGS1DataBar(String[] text, int x, int y, int width, int height, int kind) {
        return addTexts(text);
    }

    public int drawLine(int startX, int startY, int endX, int endY, int thickness) {
        return add();
    }

    public int drawMaxiCode(String[] texts, int location, int x, int y) {
        return addTexts(texts);
    }

    public int drawNVBitmap(String name, int x, int y, int width, int height) {
        return addText(name);
    }

    public int drawPDF417(String text, int x, int y, int length, int width, int kind, int rotation) {
        return addText(text);
    }

    public int addPolygon(int thickness, int[] left, int[] right) {
        if (left == null || right == null) return -1;
        return add();
    }

    public int drawQRCode(String text, int x, int y, int size, int error, int hiraganaKanjiMode, int rotation) {
        return addText(text);
    }

    public int drawQRCodeData(byte[] text, int x, int y, int size, int error, int model) {
        if (text == null) return -1;
        if (text.length == 0) return -2;
        return add();
    }

    public int drawRect(int x, int y, int width, int height, int thicknessX, int thicknessY) {
        return add();
    }

    public int fillRect(int x, int y, int width, int height, int color) {
        return add();
    }

    public int drawTextDLFont(String text, int hEsc, String name, int element, int x, int y, int direction, int bold, int size) {
        return addText(text);
    }

    public int drawTextLocalFont(String text, Typeface font, int x, int y, int height, int width, int direction, int rate1, int rate2, int dpi, int algorithm) {
        return addText(text);
    }

    public int drawTextPtrFont(String text, int x, int y, int width, int height, int direction, int extendWidth, int extendHeight, int fontId) {
        return addText(text);
    }

    public int embedRawDesignCommand(byte[] raw) {
        if (raw == null) return -1;
        if (raw.length == 0) return -2;
        template.append(raw);
        return add();
    }

    /** Design header data (none without the engine). */
    public byte[] getDrawCopyList() {
        return new byte[0];
    }

    /** Design body data. */
    public byte[] getXmlImageList() {
        return template.toBytes();
    }

    /** Converts an image file to 1-bit raster data for storing: 0, 1103 no file, 1203 not an image, 1204 out of memory. */
    public int render(String imageName, String encoding, int lightness, int contrast, int rotate) {
        if (imageName == null || !new File(imageName).exists()) return 1103;
        try {
            Bitmap bmp = BitmapFactory.decodeFile(imageName);
            if (bmp == null) return 1203;
            if (rotate >= 2 && rotate <= 4) {
                Matrix m = new Matrix();
                m.postRotate((rotate - 1) * 90);
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
            }
            int w = bmp.getWidth(), h = bmp.getHeight();
            int[] pixels = new int[w * h];
            bmp.getPixels(pixels, 0, w, 0, 0, w, h);
            byte[] gray = new byte[w * h];
            for (int i = 0; i < pixels.length; i++) {
                int c = (pixels[i] >>> 24) == 0 ? 0xffffff : pixels[i];
                gray[i] = (byte) ((222 * ((c >> 16) & 0xff) + 707 * ((c >> 8) & 0xff) + 71 * (c & 0xff)) / 1000);
            }
            BitmapConverter converter = new BitmapConverter(gray, w, h);
            converter.applyDither(1, 6);
            command = converter.encodeRaster(1, 0, 0);
            return 0;
        } catch (OutOfMemoryError e) {
            return 1204;
        }
    }

    public byte[] getCommand() {
        return command;
    }
}
