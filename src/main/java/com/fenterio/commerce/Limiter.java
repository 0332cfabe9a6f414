package com.fenterio.commerce;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Lets one exclusive holder or any number of shared holders in at a time (AsynchronousLimiter).
 * A persistent limit is shared by every Limiter of the process; otherwise each Limiter has its own.
 */
class Limiter {
    private static final int PERMITS = Integer.MAX_VALUE;
    private static final Semaphore persistentPermits = new Semaphore(PERMITS, true);
    private final Semaphore permits = new Semaphore(PERMITS, true);

    /** Waits up to the timeout for the limit; false when it was not got in time or the wait was interrupted. */
    boolean acquire(String id, int millisecondsUntilTimeout, boolean exclusive, boolean persistent) {
        try {
            return semaphore(persistent).tryAcquire(exclusive ? PERMITS : 1, millisecondsUntilTimeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            return false;
        }
    }

    void release(boolean exclusive, boolean persistent) {
        Semaphore semaphore = semaphore(persistent);
        int count = exclusive ? PERMITS : 1;
        // a release without a matching acquire (an abandoned wait) must not raise the limit
        if (semaphore.availablePermits() <= PERMITS - count) {
            semaphore.release(count);
        }
    }

    private Semaphore semaphore(boolean persistent) {
        return persistent ? persistentPermits : permits;
    }
}
