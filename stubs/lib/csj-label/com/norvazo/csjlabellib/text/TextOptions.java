// Stand-in for the label printer library's text.TextOptions (text-to-image helper; library part missing from the tree).
package com.norvazo.csjlabellib.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TextOptions {
    private static final int BASE_DOTS = 24;

    public Typeface typeface = Typeface.DEFAULT;
    public int xPosDots;
    public int yPosDots;
    public int wMag = 1;
    public int hMag = 1;
    public int alignment;
    public String imagePath;

    /** Draws the text black on white into a PNG file (imagePath). Returns 0, or 1101 on bad input or failure. */
    public int createImage(String text) {
        if (text == null || text.isEmpty() || wMag < 1 || hMag < 1) {
            return 1101;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTypeface(typeface);
        paint.setTextSize(BASE_DOTS * hMag);
        paint.setTextScaleX((float) wMag / hMag);
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        int textWidth = (int) Math.ceil(paint.measureText(text));
        int width = Math.max(1, Math.max(0, xPosDots) + textWidth);
        int height = Math.max(1, Math.max(0, yPosDots) + fm.descent - fm.ascent);
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        float x = Math.max(0, xPosDots);
        if (alignment == 1) {
            paint.setTextAlign(Paint.Align.CENTER);
            x += textWidth / 2f;
        } else if (alignment == 2) {
            paint.setTextAlign(Paint.Align.RIGHT);
            x += textWidth;
        }
        canvas.drawText(text, x, Math.max(0, yPosDots) - fm.ascent, paint);
        try {
            File f = File.createTempFile("labeltext", ".png");
            try (FileOutputStream out = new FileOutputStream(f)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            imagePath = f.getAbsolutePath();
            return 0;
        } catch (IOException e) {
            return 1101;
        } finally {
            bmp.recycle();
        }
    }
}
