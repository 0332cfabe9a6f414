/*
 * Turns an image file, or text first rendered to an image through TextOptions, into one gray byte
 * per pixel, optionally scaled to fit bounds and rotated by an angle code, and then encodes that
 * buffer through BitmapConverter. loadImageFile resolves the path and decodes the bitmap, and
 * convertBitmap fills the data, width, height and binary fields. encodeData and the getters read
 * those fields, so a load must come first. The loading methods return 0 on success and a nonzero
 * code otherwise.
 */
package com.norvazo.csjlabellib.command;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;

import com.norvazo.csjlabellib.comm.BitmapConverter;
import com.norvazo.csjlabellib.text.TextOptions;

import java.io.File;
import java.net.URI;
import java.net.URL;

public class ImageEncoder {
    private byte[] data = new byte[0];
    private int width = 0;
    private int height = 0;
    /**
     * True only when every converted pixel was pure black or pure white, or after renderText;
     * encodeData chooses its option from it.
     */
    private boolean binary = false;

    /**
     * Returns 0 on success, 1203 when the scaled bitmap is null and 1101 for any other Exception.
     */
    private int convertBitmap(Bitmap bmp, int angle, int width, int height) {
        int result = 0;
        int[] newWidth = new int[1];
        int[] newHeight = new int[1];

        computeScaledSize(newWidth, newHeight, bmp, width, height);
        int bmpWidth = bmp.getWidth();
        int bmpHeight = bmp.getHeight();
        try {
            float scaleWidth = ((float) newWidth[0]) / bmpWidth;
            float scaleHeight = ((float) newHeight[0]) / bmpHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);

            Bitmap mBitmap = null;
            try {
                mBitmap = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
            } catch (OutOfMemoryError err) {
                // A second OutOfMemoryError is not caught here and reaches loadImageFile, which
                // maps it to 1204.
                System.gc();
                mBitmap = Bitmap.createBitmap(bmp, 0, 0, bmpWidth, bmpHeight, matrix, true);
            }

            if (mBitmap != null) {
                // These assign the width and height parameters, which shadow the fields; the
                // fields are set just below.
                width = mBitmap.getWidth();
                height = mBitmap.getHeight();
                int[] pixels = new int[width * height];
                mBitmap.getPixels(pixels, 0, width, 0, 0, width, height);

                // angle codes 2 and 4 swap width and height
                if (angle == 2 || angle == 4) {
                    this.width = height;
                    this.height = width;
                } else {
                    this.width = width;
                    this.height = height;
                }

                this.data = new byte[this.width * this.height];

                binary = true;

                // Each gray value goes to its rotated index: code 3 is a half turn, code 2 sends
                // the top-left pixel to the top-right (a clockwise quarter turn), code 4 sends it
                // to the bottom-left, and any other code keeps the layout. For a 3-wide, 2-tall
                // source under code 2, this.width is 2 and pixel (0,0) lands at idx 1.
                for (int j = 0; j < height; j++) {
                    for (int i = 0; i < width; i++) {
                        int color = pixels[j * width + i];

                        // fully transparent pixels are treated as white
                        if ((color & 0xff000000) == 0) {
                            color = 0x00ffffff;
                        }

                        int r = (color & 0xff0000) >> 16;
                        int g = (color & 0x00ff00) >> 8;
                        int b = color & 0x0000ff;
                        // The weights sum to 1000. r, g and b are 0 to 255 here, so white gives
                        // 255, stored as byte -1, and black gives 0.
                        byte gray = (byte) ((222 * r + 707 * g + 71 * b) / 1000);

                        // Because gray is a signed byte, 255 arrives here as -1; any other value
                        // than 0 or 255 clears the flag for good.
                        if (binary && (gray != 0) && (gray != -1)) {
                            binary = false;
                        }

                        int idx;
                        if (angle == 3) {
                            idx = (this.height - j - 1) * this.width + (this.width - i - 1);

                        } else if (angle == 2) {
                            idx = (this.width - j - 1) + (i * this.width);

                        } else if (angle == 4) {
                            idx = j + this.width * (this.height - i - 1);

                        } else {
                            idx = j * this.width + i;

                        }

                        this.data[idx] = gray;
                    }
                }

                return result;
            } else {
                result = 1203;
                // The throw only skips the success return; the empty catch keeps 1203.
                throw new Exception();
            }

        } catch (Exception e) {
        }

        if (result == 0)
            result = 1101;

        return result;
    }

    /**
     * Fits inside the positive targets keeping the aspect ratio, rounding half up by doubling and
     * taking (x >> 1) + (x & 1), with a minimum of 1. The width fit wins when a width target
     * exists and its height stays within any height target. For a 300x200 bitmap with targets 100
     * and 50, the width fit is 100x67, 67 exceeds 50, so the result is 75x50.
     */
    private void computeScaledSize(int[] newWidth, int[] newHeight, Bitmap bitmap, int targetWidth, int targetHeight) {
        if ((targetWidth > 0) || (targetHeight > 0)) {
            int bmpWidth = bitmap.getWidth();
            int bmpHeight = bitmap.getHeight();
            int wBuffer, hBuffer;

            if (targetWidth > 0) {
                wBuffer = ((targetWidth * bmpHeight * 2) / bmpWidth);

                hBuffer = (wBuffer >> 1) + (wBuffer & 1);

                if (hBuffer == 0) {
                    hBuffer = 1;
                }

                wBuffer = targetWidth;
            } else {
                wBuffer = 0;
                hBuffer = 0;
            }

            int wCurrent, hCurrent;

            if (targetHeight > 0) {
                wCurrent = ((bmpWidth * targetHeight * 2) / bmpHeight);
                wCurrent = (wCurrent >> 1) + (wCurrent & 1);

                if (wCurrent == 0) {
                    wCurrent = 1;
                }

                hCurrent = targetHeight;
            } else {
                hCurrent = 0;
                wCurrent = 0;
            }

            if ((hBuffer != 0) && ((targetHeight <= 0) || (hBuffer <= targetHeight))) {
                newWidth[0] = wBuffer;
                newHeight[0] = hBuffer;
            } else {
                newWidth[0] = wCurrent;
                newHeight[0] = hCurrent;
            }

        } else {
            newWidth[0] = bitmap.getWidth();
            newHeight[0] = bitmap.getHeight();
        }

    }

    /**
     * Returns 1101 for a null path or unexpected exception, 1103 when the path yields no URI or no
     * existing file, 1203 when the file will not decode, 1204 on OutOfMemoryError, and otherwise
     * convertBitmap's result.
     */
    public int loadImageFile(String filePath, int angle, int width, int height) {
        int result = 1101;

        if (filePath != null) {
            result = 1103;
            try {

                URL url = null;

                try {
                    // A string that parses as a URL is handled as a URI with spaces
                    // percent-encoded; anything else is a plain file path. new File(URI) throws
                    // IllegalArgumentException for URIs that are not plain file URIs, which the
                    // outer catch turns into 1101.
                    url = new URL(filePath);
                } catch (Exception e) {
                }

                File imageFile = null;

                if (url != null) {
                    filePath = filePath.replaceAll("file://", "file:///");
                    filePath = filePath.replaceAll(" ", "%20");

                    URI uri;
                    try {
                        uri = new URI(filePath).parseServerAuthority();
                    } catch (Exception e) {
                        return result;
                    }

                    imageFile = new File(uri);

                } else {
                    imageFile = new File(filePath);
                }

                if (imageFile.exists()) {
                    result = 1203;
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // Android leaves the bounds negative when the file cannot be decoded, so the
                    // full decode at sample size 1 runs only for a readable image.
                    opt.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imageFile.getPath(), opt);

                    if ((opt.outWidth >= 0) && (opt.outHeight >= 0)) {
                        opt.inJustDecodeBounds = false;
                        opt.inSampleSize = 1;
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), opt);

                        if (bitmap != null) {
                            result = convertBitmap(bitmap, angle, width, height);
                        }
                    }
                }

            } catch (OutOfMemoryError err) {
                result = 1204;
            } catch (Exception e) {
                result = 1101;
            }
        }

        return result;
    }

    /**
     * A nonzero createImage result is returned without loading; otherwise the image is loaded
     * unscaled and binary is then forced true.
     */
    public int renderText(String text, Typeface typeFont, int angle, int xPosDots, int yPosDots, int wMag, int hMag, int alignment) {
        TextOptions mTextOptions = new TextOptions();
        if (typeFont != null) {
            mTextOptions.typeface = typeFont;
        }
        mTextOptions.xPosDots = xPosDots;
        mTextOptions.yPosDots = yPosDots;
        mTextOptions.wMag = wMag;
        mTextOptions.hMag = hMag;
        mTextOptions.alignment = alignment;
        int result = mTextOptions.createImage(text);

        if (result == 0) {
            result = loadImageFile(mTextOptions.imagePath, angle, 0, 0);

            binary = true;

        }

        return result;
    }

    public byte[] encodeData() {
        // With nothing loaded this encodes an empty 0x0 buffer.
        int option = binary ? 0 : 6;

        BitmapConverter converter = new BitmapConverter(data, width, height);
        int dither = 1;
        converter.applyDither(dither, option);

        return converter.encodeRaster(dither, 0, 0);
    }

    /**
     * Reports the size after rotation, so codes 2 and 4 give the swapped size.
     */
    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
