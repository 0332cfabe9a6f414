// Stand-in for the nornelin platform layer's BitmapFactory (makes empty or decoded bitmaps).
package nornelin.graphics;

public interface BitmapFactory {
    Bitmap createBitmap(int width, int height, Bitmap.Config config);

    /** Decodes an encoded image (JPEG, PNG); an undecodable one gives a bitmap of size 0. */
    Bitmap createBitmap(byte[] data);
}
