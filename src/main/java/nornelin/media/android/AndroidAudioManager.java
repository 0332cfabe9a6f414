/*
 * Maps the neutral AudioManager onto Android's audio system service, which is fetched once in the
 * constructor. Only STREAM_MUSIC is translated.
 */
package nornelin.media.android;

import android.content.Context;

import nornelin.media.AudioManager;

public class AndroidAudioManager implements AudioManager {
  private final android.media.AudioManager audioManager;

  public AndroidAudioManager(final Context context) {
    audioManager = (android.media.AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  @Override
  public int getStreamVolume(int streamType) {
    // Any stream type other than STREAM_MUSIC returns 0 without querying Android.
    switch (streamType) {
      case STREAM_MUSIC:
        return audioManager.getStreamVolume(android.media.AudioManager.STREAM_MUSIC);
    }
    return 0;
  }

  @Override
  public int getStreamMaxVolume(int streamType) {
    switch (streamType) {
      case STREAM_MUSIC:
        return audioManager.getStreamMaxVolume(android.media.AudioManager.STREAM_MUSIC);
    }
    return 0;
  }

  @Override
  public void setStreamVolume(int streamType, int index, int flags) {
    // Unrecognised stream types are silently ignored, so no volume changes.
    switch (streamType) {
      case STREAM_MUSIC:
        // Only the neutral FLAG_SHOW_UI bit is carried over; for example, flags 3 becomes
        // Android's FLAG_SHOW_UI alone.
        final boolean showUI = (flags & FLAG_SHOW_UI) != 0;
        audioManager.setStreamVolume(android.media.AudioManager.STREAM_MUSIC,
            index, showUI ? android.media.AudioManager.FLAG_SHOW_UI : 0);
        break;
    }
  }

}
