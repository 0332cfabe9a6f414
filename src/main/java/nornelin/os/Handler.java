/*
 * Scheduling interface for posting, delaying and cancelling Runnables, with cleanup and restart.
 */
package nornelin.os;

public interface Handler {
  boolean post(Runnable action);
  boolean postDelayed(Runnable action, int delayMillis);
  void cancel(Runnable action);
  void cleanup();

  void restart();
}
