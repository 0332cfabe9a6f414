// Stand-in for PAX POSLink (com.pax.poslink.o, used by ManageRequest.ConvertSigToPic): draws signature points ("x,y" pairs; a pair beyond 65534 lifts the pen) into a PNG.
package com.pax.poslink;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class o {
    static int a(String sourceFile, String destinationFile, String direction) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(sourceFile)), StandardCharsets.US_ASCII);
        List<int[]> pts = new ArrayList<>();
        int w = 1, h = 1;
        Matcher mt = Pattern.compile("(\\d+),(\\d+)").matcher(text);
        while (mt.find()) {
            int x = Integer.parseInt(mt.group(1)), y = Integer.parseInt(mt.group(2));
            pts.add(new int[]{x, y});
            if (x < 65535 && y < 65535) {
                w = Math.max(w, x + 1);
                h = Math.max(h, y + 1);
            }
        }
        if (pts.isEmpty()) return -1;
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        c.drawColor(Color.WHITE);
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        p.setStrokeWidth(2);
        int[] last = null;
        for (int[] pt : pts) {
            boolean up = pt[0] >= 65535 || pt[1] >= 65535;
            if (!up && last != null) c.drawLine(last[0], last[1], pt[0], pt[1], p);
            last = up ? null : pt;
        }
        int deg = 0;
        try {
            deg = Integer.parseInt(direction.trim());
        } catch (RuntimeException ignored) {
        }
        if (deg % 360 != 0) {
            Matrix m = new Matrix();
            m.postRotate(deg);
            bmp = Bitmap.createBitmap(bmp, 0, 0, w, h, m, true);
        }
        try (OutputStream out = new FileOutputStream(destinationFile)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return 0;
    }
}
