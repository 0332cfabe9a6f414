package cn.braretra.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class NewBitmapUtils {

    /**
     * 计算inSampleSize，用于判断是不是正在缩放（缩放的时候inSampleSize的值必须大于1）。
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        // 默认不缩放，inSampleSiz=1
        int inSampleSize = 1;
        // 判断需要缩放的情况
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * 获取缩放后的bitmap
     */
    private static Bitmap createScaleBitmap(Bitmap src, int dstWidth, int dstHeight, int inSampleSize) {
        // 如果是放大图片，filter决定是否平滑，如果是缩小图片，filter无影响，我们这里是缩小图片，所以直接设置为false
        Bitmap dst = Bitmap.createScaledBitmap(src, dstWidth, dstHeight, false);
        // createScaledBitmap can return src itself when the size already matches. Recycling it
        // then would free the bitmap being returned.
        if (src != dst) { // 如果没有缩放，那么不回收
            src.recycle(); // 释放Bitmap的native像素数组
        }
        return dst;
    }

    /**
     * @param res 资源对象
     * @param resId 资源id
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 缩放后的bitmap
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        // 首先，inJustDecodeBounds=true来获得图片的尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, no pixels are decoded; only outWidth and outHeight are
        // filled for the sample size step.
        BitmapFactory.decodeResource(res, resId, options);

        // 调用上面定义的方法计算inSampleSize的值
        // 如果不是缩放图片，那么这个值是1
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // 使用获得到的inSampleSize再次解析图片
        options.inJustDecodeBounds = false;
        // The resource variant stretches to exactly reqWidth x reqHeight and ignores aspect ratio;
        // the file variant below keeps it.
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
        // 获得适合显示的Bitmap
        bitmap = createScaleBitmap(bitmap, reqWidth, reqHeight, options.inSampleSize);

        return bitmap;
    }

    /**
     * @param url 图片路径
     * @param reqWidth 目标宽度
     * @param reqHeight 目标高度
     * @return 缩放后的bitmap
     */
    public static Bitmap decodeSampledBitmapFromFile(String url, int reqWidth, int reqHeight) {
        // 首先，inJustDecodeBounds=true来获得图片的尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        BitmapFactory.decodeFile(url, options);
        // 调用上面定义的方法计算inSampleSize的值
        // 如果不是缩放图片，那么这个值是1
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        // 使用获得到的inSampleSize再次解析图片
        options.inJustDecodeBounds = false;
        // url must name a decodable image, because the size reads below need a non-null bitmap.
        Bitmap bitmap = BitmapFactory.decodeFile(url, options);

        int bitmapW = bitmap.getWidth();
        int bitmapH = bitmap.getHeight();

        // 计算适合显示的bitmap的宽、高
        if (bitmapW > bitmapH) { // 如果宽大于高，那么按宽和比例调整图片
            // The longer side takes its requested size and the other side follows the ratio.
            // Example: 1000x750 with req 500x500 gives 500x375; integer division truncates.
            reqHeight = bitmapH * reqWidth / bitmapW;
        } else {
            reqWidth = bitmapW * reqHeight / bitmapH;
        }

        // 获得适合显示的Bitmap
        Bitmap result = createScaleBitmap(bitmap, reqWidth, reqHeight, options.inSampleSize);
        return result;
    }

}
