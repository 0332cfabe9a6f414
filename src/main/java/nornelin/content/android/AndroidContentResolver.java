/*
 * Reports device identity and platform details from Android: the ANDROID_ID secure setting as the
 * device ID, the SDK level as the version string, and a fixed ANDROID platform value.
 */
package nornelin.content.android;

import nornelin.content.ContentResolver;
import nornelin.content.Platform;

public class AndroidContentResolver implements ContentResolver {
  private final android.content.ContentResolver androidContentResolver;

  /**
   * Package-private; AndroidContext builds these from its wrapped context.
   */
  AndroidContentResolver(
      android.content.ContentResolver androidContentResolver) {
    this.androidContentResolver = androidContentResolver;
  }

  @Override
  public String getDeviceID() {
    // Any exception, including the NullPointerException from trim when the setting is absent,
    // turns into a null device ID.
    try {
      return android.provider.Settings.Secure.getString(androidContentResolver, android.provider.Settings.Secure.ANDROID_ID).trim();
    } catch (Exception e) {
      return null;
    }
  }

  @Override
  public String getPlatformVersion() {
    return String.valueOf(android.os.Build.VERSION.SDK_INT);
  }

  @Override
  public Platform getPlatform() {
    return Platform.ANDROID;
  }
}
