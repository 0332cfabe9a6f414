/*
 * Loads pictures for menu items from a download folder and decodes them downsampled to about
 * 819,200 pixels. It keeps them in a name-keyed cache that recycles its oldest bitmap when full.
 * mBitmaps and mBitmapNames are the shared cache state and must change together; bitmapNoImage is
 * the fallback picture, and getImages resets it before each lookup through buildBitmap. The
 * remaining methods are independent helpers. They build 150×150 QR bitmaps, decode content and
 * file URIs downsampled to a requested size, find or register MediaStore rows, and render a view
 * or wrapped text onto a new bitmap.
 */
package cn.braretra.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;

import cn.braretra.client.model.Menux;
import cn.braretra.client.waitab10anvs.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Map;

public final class BitMapUtils
{
    /**
     * Returned by buildBitmap when the picture folder or every candidate file is missing;
     * getImages reassigns it on each call.
     */
    public static Bitmap bitmapNoImage;
    /**
     * Cache capacity: buildBitmap evicts from the head of mBitmapNames until fewer than 51 names
     * remain, then adds one, so the cache never holds more than 51 entries.
     */
    private static final int IMG_CACHE_SIZE = 51;
    /**
     * Maps a picture file name to its decoded bitmap; every key here also appears in mBitmapNames.
     */
    public static final Map<String, Bitmap> mBitmaps = new HashMap();
    /**
     * Cached names in insertion order, oldest at the head, which destoryFirst evicts.
     */
    public static final LinkedList<String> mBitmapNames = new LinkedList();

    /**
     * Returns menu type plus group plus the chosen file name, or null. For type "a", group 3 and
     * an existing picname "x.jpg", it looks in folder .../waitab/menupic/A3 and returns "a3x.jpg".
     */
    private static String buildKeyName(Menux menux)
    {
        String picDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/waitab/menupic/";
        StringBuilder keyBuilder = new StringBuilder();
        StringBuilder typeBuilder = keyBuilder.append(menux.getMenutype());
        String groupx = menux.getGroupx() + "";
        String key = typeBuilder.append(groupx).toString();
        String picName = menux.getPicname();
        // The folder name is the upper-cased key, while the returned key keeps the original case.
        File groupDir = new File(picDir, key.toUpperCase());
        if (groupDir.exists())
        {
            File picFile = new File(groupDir.getAbsolutePath(), picName);
            // The file name falls back from picname to the trimmed, lower-cased English name plus
            // ".jpg", then to the Chinese name, each only if that file exists in the group folder.
            if ((!StringUtils.isNotEmpty(picName)) || (!picFile.exists()))
            {
                String engName = StringUtils.replaceBadCharOfPicFileName(menux.getBoxeng().trim().toLowerCase() + ".jpg");
                File engFile = new File(groupDir.getAbsolutePath(), engName);
                if ((!StringUtils.isNotEmpty(menux.getBoxeng())) || (!engFile.exists()))
                {
                    String chnName = StringUtils.replaceBadCharOfPicFileName(menux.getBoxchn().trim().toLowerCase() + ".jpg");
                    File chnFile = new File(groupDir.getAbsolutePath(), chnName);
                    if ((StringUtils.isNotEmpty(menux.getBoxchn())) && (chnFile.exists()))
                        picName = StringUtils.replaceBadCharOfPicFileName(menux.getBoxchn().trim().toLowerCase() + ".jpg");
                    else
                        return null;
                }
                else
                    picName = StringUtils.replaceBadCharOfPicFileName(menux.getBoxeng().trim().toLowerCase() + ".jpg");
            }
            else
            {
                picName = menux.getPicname();
            }
            key = key + picName;
        }
        else
        {
            return null;
        }
        return key;
    }

    /**
     * Uses the same picname, English name, Chinese name fallback as buildKeyName, but in one flat
     * folder under ReturnDownloadPath.mLocPath. It decodes the first existing file and caches it
     * under its file name. A null menux gives null, and no folder or no existing candidate gives
     * bitmapNoImage; decode errors propagate as IOException.
     */
    public static Bitmap buildBitmap(Menux menux)
            throws IOException
    {
        if (menux == null)
            return null;
        String picDir = ReturnDownloadPath.mLocPath + "/menupic/";
        String picName = menux.getPicname();
        File dir = new File(picDir);
        String picPath;
        if (dir.exists())
        {
            // A null picname is replaced by "" so the File constructor gets a non-null child name.
            File picFile = new File(dir.getAbsolutePath(), picName == null ? "" : picName);
            if ((!StringUtils.isNotEmpty(menux.getPicname())) || (!picFile.exists()))
            {
                picName = StringUtils.replaceBadCharOfPicFileName((menux.getBoxeng() == null ? "" : menux.getBoxeng()).trim().toLowerCase() + ".jpg");
                File engFile = new File(dir.getAbsolutePath(), picName);
                if ((!StringUtils.isNotEmpty(menux.getBoxeng())) || (!engFile.exists()))
                {
                    picName = StringUtils.replaceBadCharOfPicFileName(menux.getBoxchn().trim().toLowerCase() + ".jpg");
                    File chnFile = new File(dir.getAbsolutePath(), picName);
                    if ((StringUtils.isNotEmpty(menux.getBoxchn())) && (chnFile.exists()))
                        picPath = chnFile.getAbsolutePath();
                    else
                        return bitmapNoImage;
                }
                else
                {
                    picPath = engFile.getAbsolutePath();
                }
            }
            else
            {
                picPath = picFile.getAbsolutePath();
            }
            Bitmap bitmap = decodeBitmap2(picPath);
            // The cache key is the bare file name, not the full path. Decoding the same name again
            // replaces the map entry and moves the name to the end of mBitmapNames.
            mBitmapNames.remove(picName);
            // Runs only while the list holds at least 51 names, so destoryFirst never sees an
            // empty list here.
            while (mBitmapNames.size() >= IMG_CACHE_SIZE)
                destoryFirst();
            mBitmaps.put(picName, bitmap);
            mBitmapNames.addLast(picName);
            return bitmap;
        }
        return bitmapNoImage;
    }

    /**
     * Evicts the oldest cache entry and recycles its bitmap to free pixel memory, so any caller
     * still holding it can no longer draw it. Calling it on an empty list throws
     * NoSuchElementException from removeFirst.
     */
    private static void destoryFirst()
    {
        String name = mBitmapNames.removeFirst();
        Bitmap bitmap = mBitmaps.remove(name);
        if (bitmap != null)
            if (!bitmap.isRecycled())
            {
                bitmap.recycle();
                System.gc();
            }
    }

    /**
     * Picks the sample size by starting at 6 and doubling until both sides divided by it are at
     * most 400. For example, 3000×2000 gives 3000/6 = 500 > 400, so 12, where 250 and 166 both
     * fit.
     */
    private static Bitmap decodeFile(File file)
            throws IOException
    {
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        FileInputStream inputStream = new FileInputStream(file);
        BitmapFactory.decodeStream(inputStream, null, boundsOptions);
        int sampleSize = 6;
        while ((boundsOptions.outWidth / sampleSize > 400) || (boundsOptions.outHeight / sampleSize > 400))
            sampleSize *= 2;
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = sampleSize;

        Bitmap bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, decodeOptions);
        inputStream.close();
        System.gc();

        return bitmap;
    }

    /**
     * Two passes: a bounds-only decode sets outWidth and outHeight, then computeSampleSize caps
     * the result near 819,200 pixels. For 4000×3000, 12,000,000 / 819,200 ≈ 14.65, its root is
     * 3.83, the ceiling is 4, and the decode is about 1000×750.
     */
    private static Bitmap decodeBitmap2(String path)
            throws IOException
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeSampleSize(options, -1, 819200);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = false;
        options.inPurgeable = true;
        // A 16 KB scratch buffer for the decoder to use while decoding.
        options.inTempStorage = new byte[16384];
        FileInputStream inputStream = new FileInputStream(path);

        Bitmap bitmap;
        // The finally block closes the stream even when decoding throws.
        try
        {
            bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD(), null, options);
        }
        finally
        {
            inputStream.close();
        }
        System.gc();

        return bitmap;
    }

    /**
     * Results up to 8 round up to a power of two (3 to 4, 5 to 8). Larger results round up to a
     * multiple of 8 (9 to 16, 17 to 24).
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        int initialSize = computeInitialSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize;
        if (initialSize <= 8)
        {
            // round up to the next power of two
            for (roundedSize = 1; roundedSize < initialSize; roundedSize <<= 1);
        }
        else
            roundedSize = 8 * ((initialSize + 7) / 8);
        return roundedSize;
    }

    /**
     * -1 disables either limit. lowerBound is the smallest factor for which (w/s)·(h/s) fits in
     * maxNumOfPixels. upperBound is the largest factor that keeps the shorter side at least
     * minSideLength, or 128 when unset. When they conflict, lowerBound wins.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels)
    {
        double width = options.outWidth;
        double height = options.outHeight;
        int lowerBound;
        if (maxNumOfPixels == -1)
            lowerBound = 1;
        else
            lowerBound = (int)Math.ceil(Math.sqrt(width * height / maxNumOfPixels));
        int upperBound;
        if (minSideLength == -1)
            upperBound = 128;
        else
            upperBound = (int)Math.min(Math.floor(width / minSideLength), Math.floor(height / minSideLength));
        if (upperBound < lowerBound)
            return lowerBound;
        if ((maxNumOfPixels == -1) && (minSideLength == -1))
            return 1;
        // With minSideLength -1, as decodeBitmap2 passes it, upperBound is 128, so lowerBound is
        // returned whether or not it exceeds 128.
        if (minSideLength == -1)
            return lowerBound;
        return upperBound;
    }

    /**
     * Returns null for null or empty content or when encoding throws WriterException. Otherwise it
     * returns a 150×150 RGB_565 bitmap whose modules are black on white.
     */
    public static Bitmap createQRImage(String content)
    {
        Bitmap qrBitmap = null;
        try
        {
            if ((content == null) || ("".equals(content)) || (content.length() < 1))
            {
                return qrBitmap;
            }
            Hashtable hints = new Hashtable();
            // The UTF-8 hint makes non-ASCII content, such as Chinese menu text, encode as UTF-8
            // bytes.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 150, 150, hints);
            // 150 × 150 pixels in row-major order, with a stride of 150. Color.BLACK is opaque black
            // and Color.WHITE is opaque white, so RGB_565 loses nothing.
            int[] pixels = new int[22500];
            for (int y = 0; y < 150; y++)
            {
                for (int x = 0; x < 150; x++)
                {
                    if (bitMatrix.get(x, y))
                        pixels[(y * 150 + x)] = Color.BLACK;
                    else
                        pixels[(y * 150 + x)] = Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(150, 150, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, 150, 0, 0, 150, 150);
            qrBitmap = bitmap;
        }
        catch (WriterException e)
        {
            e.printStackTrace();
        }
        return qrBitmap;
    }

    /**
     * Sample size 2 halves each side, and RGB_565 uses two bytes per pixel. A 1000×800 file
     * decodes to 500×400, about 400 KB. BitmapFactory returns null when the file cannot be
     * decoded.
     */
    public static Bitmap readBitMap(String path)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 2;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Uri getImageContentUri(Context context, File file)
    {
        String path = file.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { "_id" }, "_data=? ", new String[] { path }, null);
        try
        {
            if ((cursor != null) && (cursor.moveToFirst()))
            {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                return Uri.withAppendedPath(Uri.parse("content://media/external/images/media"), "" + id);
            }
        }
        finally
        {
            // Closing happens in finally, so the cursor is released on the early return as well.
            if (cursor != null)
                cursor.close();
        }
        if (file.exists())
        {
            ContentValues values = new ContentValues();
            values.put("_data", path);
            return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        return null;
    }

    /**
     * The first pass goes through resolveUri with inJustDecodeBounds set and fills only outWidth
     * and outHeight. The second pass decodes the pixels with the sample size chosen between them.
     */
    public static Bitmap decodeUri(Context context, Uri uri, int reqWidth, int reqHeight)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        resolveUri(context, uri, options);
        int sampleSize = 1;
        // grow the sample size until the image is no more than 1.4 times the requested size
        for (int attempts = 0; (attempts < Integer.MAX_VALUE)
                && (((options.outWidth / sampleSize > reqWidth) && (options.outWidth / sampleSize > reqWidth * 1.4D))
                || ((options.outHeight / sampleSize > reqHeight) && (options.outHeight / sampleSize > reqHeight * 1.4D)));
                sampleSize++, attempts++);
        // Example: outWidth 2000 and reqWidth 500 give a limit of 700. Size 1 gives 2000 and size
        // 2 gives 1000, and size 3 gives 666, which stops the loop if the height also fits.
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        Bitmap bitmap;
        try
        {
            bitmap = resolveUriForBitmap(context, uri, options);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Fills the given options by decoding from the URI, and the image size is all that is filled
     * when inJustDecodeBounds is set. Only content and file schemes are read, through the
     * ContentResolver. A null URI, another scheme or any exception leaves the options as they
     * were.
     */
    public static void resolveUri(Context context, Uri uri, BitmapFactory.Options options)
    {
        if (uri == null)
            return;
        String scheme = uri.getScheme();
        if (("content".equals(scheme)) || ("file".equals(scheme)))
        {
            InputStream inputStream = null;
            try
            {
                inputStream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.decodeStream(inputStream, null, options);
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
        else if ("android.resource".equals(scheme))
            Log.w("resolveUri", "Unable to close content: " + uri);
        else
            Log.w("resolveUri", "Unable to close content: " + uri);
    }

    /**
     * Decodes a content or file URI with the given options. It returns null for a null URI, for
     * any other scheme, or when opening or decoding throws, since the exception is swallowed.
     */
    public static Bitmap resolveUriForBitmap(Context context, Uri uri, BitmapFactory.Options options)
    {
        if (uri == null)
            return null;

        Bitmap bitmap = null;
        String scheme = uri.getScheme();
        if (("content".equals(scheme)) || ("file".equals(scheme)))
        {
            InputStream inputStream = null;
            try
            {
                inputStream = context.getContentResolver().openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(inputStream, null, options);
            }
            catch (Exception e)
            {
            }
            finally
            {
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                    }
                }
            }
        }
        else if ("android.resource".equals(scheme))
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        else
            Log.w("resolveUriForBitmap", "Unable to close content: " + uri);
        return bitmap;
    }



    /**
     * UNSPECIFIED specs let the view take its own preferred size. It is then laid out at the
     * origin so its drawing cache has that size. The returned bitmap is a new 80% copy made by
     * small.
     */
    public static Bitmap convertViewToBitmap(View view){
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),

                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();
        return small(bitmap);
    }

    /**
     * Returns a new bitmap scaled by 0.8 on each side with filtering; 500×300 becomes 400×240. The
     * source is left unchanged.
     */
    public static Bitmap small(Bitmap bm) {
        Matrix m = new Matrix();
        m.postScale(0.8f, 0.8f);
        Bitmap bmp = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), m, true);

        return bmp;

    }

    /**
     * Stretches the drawable resource over a new 200×150 RGB_565 bitmap. The text is then drawn
     * from (15, 50), wrapping at width 185 because drawText gets right edge 200.
     */
    public static Bitmap drawNewBitmap(Context context,String content){

        Bitmap resourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.while_bitm);
        Bitmap newBitmap = Bitmap.createBitmap(200,150,Bitmap.Config.RGB_565);

        Canvas canvas = new Canvas(newBitmap);

        Paint paint = new Paint();
        paint.setDither(true);
        paint.setFilterBitmap(true);

        canvas.drawBitmap(resourceBitmap, new Rect(0, 0, resourceBitmap.getWidth(), resourceBitmap.getHeight()),new Rect(0, 0, 200, 150), paint);


        TextPaint textPaint = myTextPaint();

        drawText(canvas,textPaint,content,15,50,200);

        canvas.save();
        canvas.restore();

        return newBitmap;
    }

    /**
     * A new paint for drawNewBitmap's label: 20-pixel bold text with anti-aliasing and kerning.
     */
    public static TextPaint myTextPaint(){
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setTextSize(20);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setColor(Color.BLACK); //设置字体颜色
        return textPaint;
    }

    /**
     * w is the right edge, so the wrap width is w − x: text starting at x wraps at w, with lines
     * spaced 1.5 times apart. The canvas stays translated by (x, y) after return, so anything
     * drawn on it afterwards is offset by that amount.
     */
    public static void drawText(Canvas canvas, TextPaint textPaint, String text, int x, int y, int w) {
        x = Math.round(x);
        y = Math.round(y);
        StaticLayout layout = new StaticLayout(text, textPaint, w - x, Layout.Alignment.ALIGN_NORMAL, 1.5F, 0.0F, false);
        canvas.translate(x, y);
        layout.draw(canvas);
    }

    /**
     * Wraps buildBitmap's result in a BitmapDrawable. It returns null when that result is null,
     * when decoding runs out of memory (silently), or when an IOException occurs (stack trace
     * printed).
     */
    public static Drawable getImages(Menux menux){

        BitmapDrawable drawable = null;

        bitmapNoImage = new BitmapDrawable().getBitmap();

        try {


            Bitmap image = buildBitmap(menux);

            if (image != null) {
                drawable = new BitmapDrawable(image);
            }
        } catch(java.lang.OutOfMemoryError e ) {

        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

}
