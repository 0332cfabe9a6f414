/*
 * Renders encoded signature bytes as black lines on a white ARGB bitmap by decoding them with
 * BitmapUtil (without cropping), sizing the bitmap to the bounds rounded up to a multiple of 16,
 * and drawing each segment that convertToImage returns.
 */
package nornelin.graphics.android;

import android.graphics.Canvas;
import android.graphics.Paint;

import nornelin.graphics.Bitmap;
import nornelin.graphics.BitmapUtil;

import java.io.IOException;
import java.util.List;

public class AndroidBitmapUtil extends BitmapUtil {
  public static Bitmap convertToBitmap(byte[] sigData, int sigLength)
      throws IOException {

    SigPtData pointData = convertToPointData(sigData, sigLength, false);
    // The width comes from maxX rounded up, so a maxX of 100 gives a 112-pixel bitmap that holds
    // the rightmost point.
    int w = getSigPtDataWidth(pointData);
    int h = getSigPtDataHeight(pointData);

    // Android rejects a zero width or height with an IllegalArgumentException, which happens when
    // no point is decoded and the bounds are all zero.
    android.graphics.Bitmap bmpSignature = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
    bmpSignature.eraseColor(android.graphics.Color.WHITE);
    Canvas canvas = new Canvas(bmpSignature);

    Paint rectPaint = new Paint();
    rectPaint.setColor(android.graphics.Color.BLACK);
    // No stroke width is set, so the default of 0 draws one-pixel hairlines.
    rectPaint.setStyle(Paint.Style.STROKE);

    List<int[]> lineRectArray = convertToImage(pointData);
    for (int[] rect : lineRectArray) {
      canvas.drawLine(rect[0],rect[1],rect[2], rect[3], rectPaint);
    }
    Bitmap b = new AndroidBitmap(bmpSignature);
    return b;
  }
}
