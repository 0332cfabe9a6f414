package cn.braretra.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/** Saving, shrinking and encoding of menu pictures and signatures. */
public class ImageUtils {

    /** Longest side of a compressed signature. */
    private static final int MAX_SIDE = 600;

    /** Saves the picture as targetPath/filename, PNG for a .png name, else JPEG. */
    public static boolean saveMenuPic(Context context, Bitmap bitmap, String targetPath, String filename) {
        if (bitmap == null || targetPath == null || filename == null) return false;
        File dir = new File(targetPath);
        if (!dir.exists() && !dir.mkdirs()) return false;
        boolean png = filename.toLowerCase(Locale.US).endsWith(".png");
        try {
            FileOutputStream out = new FileOutputStream(new File(dir, filename));
            try {
                return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e("ImageUtils", "saveMenuPic " + filename, e);
            return false;
        }
    }

    /** A copy scaled down so its longer side is at most 600 px; smaller pictures stay as they are. */
    public static Bitmap ImageCompressL(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int longer = Math.max(w, h);
        if (longer <= MAX_SIDE) return bitmap;
        float scale = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(w * scale)), Math.max(1, Math.round(h * scale)), true);
    }

    /** PNG bytes of the picture, null for none. */
    public static byte[] bitmap2Bytes(Bitmap bitmap) {
        if (bitmap == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A web address counts as present; a file path when the file is there. */
    public static boolean bitmapExist(String url) {
        if (StringUtils.isEmpty(url)) return false;
        String u = url.trim();
        if (u.startsWith("http://") || u.startsWith("https://") || u.startsWith("content://")) return true;
        if (u.startsWith("file://")) u = u.substring(7);
        return new File(u).isFile();
    }
}
