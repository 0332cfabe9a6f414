/*
 * Wraps an Android bitmap behind the library's Bitmap type. Grayscale conversion, trimming and
 * scaling replace the wrapped bitmap with a new one rather than editing it, so getAndroidBitmap
 * returns whichever is current. The no-argument constructor leaves it null until initialize; most
 * methods then return early or 0, but compress and scaleImage do not check.
 */
package nornelin.graphics.android;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import nornelin.graphics.Bitmap;
import nornelin.graphics.Color;

import java.io.OutputStream;

public class AndroidBitmap extends Bitmap {
  private android.graphics.Bitmap androidBitmap;
  /**
   * Set only by convertToBlackAndWhite, so that a second call does no work.
   */
  private Config mode;

  public AndroidBitmap() {
  }

  public AndroidBitmap(android.graphics.Bitmap androidBitmap) {
    this.androidBitmap = androidBitmap;
  }

  @Override
  public void initialize(int width, int height, Config config) {
    // The requested config is ignored; the bitmap is always ARGB_8888.
    androidBitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
  }

  @Override
  public int getWidth() {
    if (androidBitmap == null) {
      return 0;
    }
    return androidBitmap.getWidth();
  }

  @Override
  public int getHeight() {
    if (androidBitmap == null) {
      return 0;
    }
    return androidBitmap.getHeight();
  }

  @Override
  public void convertToBlackAndWhite() {
    if (androidBitmap == null || mode == Config.BLACK_AND_WHITE){
      return;
    }

    android.graphics.Bitmap bmpMonochrome = android.graphics.Bitmap.createBitmap(androidBitmap.getWidth(), androidBitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bmpMonochrome);
    ColorMatrix ma = new ColorMatrix();
    // Saturation 0 maps each pixel to a gray level, not a pure black-or-white threshold.
    ma.setSaturation(0);
    Paint paint = new Paint();
    paint.setColorFilter(new ColorMatrixColorFilter(ma));
    canvas.drawBitmap(androidBitmap, 0, 0, paint);
    androidBitmap = bmpMonochrome;
    mode = Config.BLACK_AND_WHITE;
  }

  @Override
  public void trimWhiteSpaceAroundEdges() {
    if (androidBitmap == null) {
      return;
    }

    int width = androidBitmap.getWidth();
    int height = androidBitmap.getHeight();
    // maxx stays -1 when no pixel differs from white, which the check below uses to leave the
    // bitmap as it is.
    int maxx = -1, maxy = -1;
    int minx = Integer.MAX_VALUE, miny = Integer.MAX_VALUE;

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        // Only exact white counts as background, so near-white pixels are kept. Example: dark
        // pixels only at (2,3) and (5,7) crop to a 4x5 bitmap starting at (2,3).
        if (androidBitmap.getPixel(x, y) != android.graphics.Color.WHITE) {
          minx = Math.min(x, minx);
          miny = Math.min(y, miny);
          maxx = Math.max(x, maxx);
          maxy = Math.max(y, maxy);
        }
      }
    }

    if (maxx < 0) {
      return;
    }

    androidBitmap = android.graphics.Bitmap.createBitmap(androidBitmap, minx, miny, (maxx - minx) + 1, (maxy - miny) + 1);
  }

  public android.graphics.Bitmap getAndroidBitmap() {
    return androidBitmap;
  }

  @Override
  public boolean compress(CompressFormat format, int quality, OutputStream os) {
    // Needs an initialized bitmap; there is no null guard here.
    return androidBitmap.compress(convertCompressFormat(format), quality, os);
  }

  private android.graphics.Bitmap.CompressFormat convertCompressFormat(CompressFormat format) {
    switch (format) {
      case PNG:
        return android.graphics.Bitmap.CompressFormat.PNG;
      case JPEG:
        return android.graphics.Bitmap.CompressFormat.JPEG;
      default:
        // Formats other than PNG and JPEG fall back to JPEG.
        return android.graphics.Bitmap.CompressFormat.JPEG;
    }
  }

  @Override
  public void fillWithColor(int left, int top, int w, int h, Color color) {
    if (androidBitmap == null) {
      return;
    }
    Canvas canvas = new Canvas(androidBitmap);
    Paint paint = new Paint();
    paint.setColor(convertColor(color));
    paint.setStyle(Paint.Style.FILL);
    // Covers w by h pixels from (left, top), since drawRect excludes the right and bottom edges.
    canvas.drawRect(left, top, left + w, top + h, paint);
  }

  private int convertColor(Color color) {
    switch (color) {
      case BLACK:
        return android.graphics.Color.BLACK;
      // Every color other than BLACK is drawn as white.
      default:
        return android.graphics.Color.WHITE;
    }
  }

  @Override
  public int getRGB(int centerX, int centerY) {
    if (androidBitmap == null) {
      return 0;
    }
    return androidBitmap.getPixel(centerX, centerY);
  }

  @Override
  public void scaleImage(int width, int height, boolean filter) {
    androidBitmap = android.graphics.Bitmap.createScaledBitmap(androidBitmap, width, height, filter);
  }

  @Override
  public void overlayWithText(String stampText, Color color) {
  }
}
