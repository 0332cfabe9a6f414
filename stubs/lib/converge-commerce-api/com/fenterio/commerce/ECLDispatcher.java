// Stand-in for the Converge commerce SDK's ECLDispatcher (runs SDK callbacks on the queue of a platform handler).
package com.fenterio.commerce;

import nornelin.os.Handler;

public class ECLDispatcher {
    private final Handler handler;

    public ECLDispatcher(Handler handler) {
        this.handler = handler;
    }

    public boolean postRunnable(Runnable runnable) {
        return handler.post(runnable);
    }

    public boolean postRunnableDelayed(Runnable runnable, int delayMillis) {
        return handler.postDelayed(runnable, delayMillis);
    }

    public void cancelRunnable(Runnable runnable) {
        handler.cancel(runnable);
    }

    /** Stops the handler's own thread, if it has one. */
    public void cleanup() {
        handler.cleanup();
    }

    public void restart() {
        handler.restart();
    }
}
