/*
 * Adapts the library's Handler interface to android.os.Handler, running posted Runnables either on
 * a native handler passed in or on one bound to a lazily started HandlerThread that this object
 * owns. cleanup stops only an owned thread and clears both references, so restart must be called
 * before posting again; restart builds a new handler and starts a new thread when none is running.
 */
package nornelin.android.os;

import android.os.HandlerThread;

import nornelin.os.Handler;

public class AndroidHandler implements Handler {
  private android.os.Handler nativeHandler;
  private HandlerThread handlerThread;

  public AndroidHandler(android.os.Handler androidHandler){
    nativeHandler = androidHandler;
  }

  public AndroidHandler(){
    nativeHandler = createNewNativeHandlerAndThread();
  }

  private android.os.Handler createNewNativeHandlerAndThread(){
    return new android.os.Handler(getHandlerThread().getLooper());
  }

  @Override
  public boolean post(Runnable runnable) {
    return nativeHandler.post(runnable);
  }

  @Override
  public boolean postDelayed(Runnable runnable, int msDelay) {
    // The int delay is in milliseconds and is widened to the long the Android call takes.
    return nativeHandler.postDelayed(runnable, msDelay);
  }

  @Override
  public void cancel(Runnable runnable) {
    nativeHandler.removeCallbacks(runnable);
  }

  @Override
  public void cleanup() {
    // A handler passed into the constructor leaves handlerThread null, so cleanup does nothing for
    // it.
    if (handlerThread != null) {
      // quitSafely lets messages that are already due run before the looper stops; delayed
      // messages still pending are dropped.
      handlerThread.quitSafely();
      handlerThread = null;
      nativeHandler = null;
    }
  }

  @Override
  public void restart() {
    // If cleanup was not called first, getHandlerThread reuses the running thread and only the
    // native handler is replaced.
    nativeHandler = createNewNativeHandlerAndThread();
  }

  private HandlerThread getHandlerThread(){
    if(handlerThread == null){
      handlerThread = new HandlerThread("NornelinAndroidHandlerThread");
      handlerThread.start();
    }
    return handlerThread;
  }
}
