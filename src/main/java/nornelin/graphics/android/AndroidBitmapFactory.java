/*
 * Creates library Bitmaps, either blank ones taken from the injected Provider and then initialized
 * to a size, or ones decoded from encoded image bytes.
 */
package nornelin.graphics.android;

import nornelin.graphics.Bitmap;
import nornelin.graphics.BitmapFactory;

import javax.inject.Provider;

public class AndroidBitmapFactory implements BitmapFactory {
  private final Provider<Bitmap> bitmapProvider;

  public AndroidBitmapFactory(Provider<Bitmap> bitmapProvider){
    this.bitmapProvider = bitmapProvider;
  }

  @Override
  public Bitmap createBitmap(int width, int height, Bitmap.Config config) {
    // The provider is expected to give a new instance each time, since initialize replaces that
    // object's pixels.
    Bitmap bitmap = bitmapProvider.get();
    bitmap.initialize(width, height, config);
    return bitmap;
  }

  @Override
  public Bitmap createBitmap(byte[] data) {
    // decodeByteArray returns null for data it cannot decode; the wrapper then holds null and
    // reports a size of 0.
    android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(data, 0, data.length);
    return new AndroidBitmap(bitmap);
  }
}
