// Stand-in for the Star StarXpand SDK (PrinterBuilder): printer actions and styles, in call order, as ESC/POS commands.
package com.starmicronics.stario10.starxpandcommand;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.starmicronics.stario10.starxpandcommand.printer.Alignment;
import com.starmicronics.stario10.starxpandcommand.printer.CutType;
import com.starmicronics.stario10.starxpandcommand.printer.ImageParameter;
import com.starmicronics.stario10.starxpandcommand.printer.InternationalCharacterType;

import java.io.ByteArrayOutputStream;

public class PrinterBuilder {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private PrinterBuilder cmd(int... bytes) {
        for (int b : bytes) out.write(b);
        return this;
    }

    /** ESC R n: international character set (Usa = 0). */
    public PrinterBuilder styleInternationalCharacter(InternationalCharacterType type) {
        return cmd(0x1B, 'R', type.code);
    }

    /** ESC SP n: extra space right of each character, mm in dots (8 dots/mm). */
    public PrinterBuilder styleCharacterSpace(double mm) {
        return cmd(0x1B, ' ', (int) Math.max(0, Math.min(255, Math.round(mm * 8))));
    }

    /** ESC a n. */
    public PrinterBuilder styleAlignment(Alignment alignment) {
        return cmd(0x1B, 'a', alignment.code);
    }

    /** GS V 66 0: feed to the cutter and cut (partial). */
    public PrinterBuilder actionCut(CutType type) {
        return cmd(0x1D, 'V', type.code, 0);
    }

    /** GS v 0: the image scaled to the given width in dots, dark pixels printed. */
    public PrinterBuilder actionPrintImage(ImageParameter p) {
        Bitmap src = p.image;
        int w = p.width;
        int h = Math.max(1, Math.round((float) src.getHeight() * w / src.getWidth()));
        Bitmap bmp = Bitmap.createScaledBitmap(src, w, h, true);
        int rowBytes = (w + 7) / 8;
        cmd(0x1D, 'v', '0', 0, rowBytes & 0xFF, rowBytes >> 8, h & 0xFF, h >> 8);
        for (int y = 0; y < h; y++) {
            for (int xb = 0; xb < rowBytes; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xb * 8 + bit;
                    if (x < w) {
                        int c = bmp.getPixel(x, y);
                        int lum = (Color.red(c) * 30 + Color.green(c) * 59 + Color.blue(c) * 11) / 100;
                        if (Color.alpha(c) > 127 && lum < 128) b |= 0x80 >> bit;
                    }
                }
                out.write(b);
            }
        }
        return this;
    }

    byte[] bytes() {
        return out.toByteArray();
    }
}
