// Stand-in for the Converge commerce SDK's ECLSignatureData (a card holder's signature: its format and encoded data).
package com.fenterio.commerce;

import nornelin.graphics.Bitmap;
import nornelin.graphics.android.AndroidBitmap;
import nornelin.graphics.android.AndroidBitmapUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ECLSignatureData {
    public enum Format {
        /** Pen points as the reader sends them, one character per byte. */
        SIG_BIN_2,
        /** Base64 of the legacy reader format. */
        RBA_LEGACY_BASE64,
        /** Base64 of a JPEG image. */
        JPG
    }

    private final Format format;
    private final String data;
    private final boolean cancelled;

    public ECLSignatureData(Format format, String data) {
        this(format, data, false);
    }

    private ECLSignatureData(Format format, String data, boolean cancelled) {
        this.format = format;
        this.data = data;
        this.cancelled = cancelled;
    }

    /** The card holder cancelled the signature; there is no data. */
    public static ECLSignatureData createCancelled() {
        return new ECLSignatureData(null, null, true);
    }

    public static ECLSignatureData createCanceled() {
        return createCancelled();
    }

    public Format getFormat() {
        return format;
    }

    public String getData() {
        return data;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isDataEmpty() {
        return data == null || data.isEmpty();
    }

    /** The signature as an image, or null when there is none or it cannot be decoded. */
    public Bitmap getBitmap() {
        if (isDataEmpty() || format == null) {
            return null;
        }
        try {
            switch (format) {
                case JPG: {
                    byte[] jpg = android.util.Base64.decode(data, android.util.Base64.DEFAULT);
                    android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeByteArray(jpg, 0, jpg.length);
                    return image != null ? new AndroidBitmap(image) : null;
                }
                case SIG_BIN_2: {
                    byte[] points = data.getBytes(StandardCharsets.ISO_8859_1);
                    return AndroidBitmapUtil.convertToBitmap(points, points.length);
                }
                default:
                    return null;
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * The data to send to the host, at most maxSizeKb kilobytes: a JPEG signature is re-encoded
     * at lower quality until it fits; other formats are sent as they are.
     */
    public String getCompressedSignatureData(int maxSizeKb) {
        int limit = maxSizeKb * 1024;
        if (format != Format.JPG || isDataEmpty() || data.length() <= limit) {
            return data;
        }
        Bitmap image = getBitmap();
        if (image == null) {
            return data;
        }
        String best = data;
        for (int quality = 80; quality >= 10; quality -= 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (!image.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                break;
            }
            best = android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
            if (best.length() <= limit) {
                break;
            }
        }
        return best;
    }
}
