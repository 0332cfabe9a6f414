/*
 * Runs a blocking Limiter acquisition on a background thread and reports the outcome through a
 * callback. Only one acquisition may be pending at a time. The exclusive and persistent flags
 * fixed at construction are passed to every acquire and release. The synchronized methods keep
 * acquire, release and abandon from interleaving, while the wait itself runs outside the lock.
 */
package com.fenterio.commerce;

/** Synchronized interface to Limiter */
class AsynchronousLimiter {
    public interface Listener {
        void acquired();
        void notAcquired();
    }

    private final Limiter limiter;
    private final boolean exclusive;
    private final boolean persistent;
    /**
     * Non-null while an acquisition is pending. It is volatile because the worker clears it from
     * its own thread.
     */
    private volatile Thread worker;

    public AsynchronousLimiter(boolean exclusive, boolean persistent) {
        this.exclusive = exclusive;
        this.persistent = persistent;
        limiter = new Limiter();
    }

    public synchronized void acquire(String id, Listener listener, int millisecondsUntilTimeout) {
        if (worker == null) {
            worker = new Thread(() -> {
                boolean acquired = limiter.acquire(id, millisecondsUntilTimeout, exclusive, persistent);
                // Cleared before the callback, so a listener can start a new acquire from inside
                // acquired or notAcquired.
                worker = null;
                if (acquired) {
                    // Both callbacks run on the worker thread, not on the caller's thread.
                    listener.acquired();
                } else {
                    listener.notAcquired();
                }
            });
            worker.start();
        } else {
            // A request made while another is pending is refused at once, on the caller's thread.
            listener.notAcquired();
        }
    }

    public synchronized void release() {
        limiter.release(exclusive, persistent);
    }

    public synchronized void abandon() {
        if (worker != null) {
            // Interrupts any pending acquisition, then releases whether or not one was pending.
            worker.interrupt();
        }
        limiter.release(exclusive, persistent);
    }
}
