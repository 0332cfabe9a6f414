/*
 * Wraps an Android Context and builds a new ContentResolver or AudioManager adapter from it on
 * every call, and also hands out the raw context.
 */
package nornelin.content.android;

import nornelin.content.ContentResolver;
import nornelin.content.Context;
import nornelin.media.AudioManager;
import nornelin.media.android.AndroidAudioManager;

public class AndroidContext implements Context {
  private final android.content.Context context;

  public AndroidContext(android.content.Context context) {
    this.context = context;
  }

  @Override
  public ContentResolver getContentResolver() {
    // With a null context the resolver is null; getAudioManager does no such check and passes the
    // context as it is.
    if(context == null){
      return null;
    }
    return new AndroidContentResolver(context.getContentResolver());
  }

  @Override
  public AudioManager getAudioManager() {
    return new AndroidAudioManager(context);
  }
  public android.content.Context getContext(){
    return context;
  }
}
