/*
 * Platform-neutral volume interface whose stream and flag constants implementations translate into
 * platform values.
 */
package nornelin.media;

public interface AudioManager {

  public static final int STREAM_MUSIC = 2;

  /**
   * A bit in the flags argument of setStreamVolume.
   */
  public static final int FLAG_SHOW_UI = 1;

  /**
   * Resolves to "nornelin.media.AudioManager.AUDIO_BECOMING_NOISY".
   */
  public static final String ACTION_AUDIO_BECOMING_NOISY = String.format("%s.AUDIO_BECOMING_NOISY",
      AudioManager.class.getName());

  public abstract int getStreamVolume(int streamType);

  public abstract int getStreamMaxVolume(int streamType);

  public abstract void setStreamVolume(int streamType, int index, int flags);

}
