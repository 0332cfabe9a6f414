/*
 * One-shot completion flag: signalCompletion sets it and wakes all waiters, and
 * waitForTaskToComplete blocks until the flag is set or the timeout passes, then returns the flag.
 * The flag is never reset, so once signaled every later wait returns true at once.
 */
package com.fenterio.commerce;

import com.fenterio.commerce.datatype.logging.CommerceLogger;

class TaskCompletionSignal {

    private final CommerceLogger logger;
    private volatile boolean signaled;
    private Object lock;
    private final String taskName;

    TaskCompletionSignal(CommerceLogger logger, String taskName) {
        lock = new Object();
        this.logger = logger;
        this.taskName = taskName;
    }

    void signalCompletion() {
        logger.debug(taskName + " enters signalCompletion");
        synchronized (lock) {
            this.signaled = true;
            logger.debug(taskName + " signals task complete");
            lock.notifyAll();
        }
    }

    boolean waitForTaskToComplete(long timeoutInMilliseconds) {
        logger.debug(taskName + " enters waitForTaskToComplete");
        // The volatile flag allows this check without the lock; it is repeated inside the lock so
        // a signal arriving between the two checks is not missed.
        if (!signaled) {
            synchronized (lock) {
                if (!signaled) {
                    try {
                        logger.debug(taskName + " wait for signal to complete");
                        long start = System.nanoTime();
                        while (!signaled) {
                            // A timeout of zero or less waits with no limit.
                            if (timeoutInMilliseconds <= 0) {
                                lock.wait();
                            } else {
                                // Remaining time is recomputed on each pass, so a spurious wakeup
                                // does not extend the wait: with 500 ms requested and 320 ms
                                // elapsed, the next wait is 180 ms.
                                long remaining = timeoutInMilliseconds - (System.nanoTime() - start) / 1_000_000L;
                                if (remaining <= 0) {
                                    break;
                                }
                                lock.wait(remaining);
                            }
                        }
                    } catch (InterruptedException e) {
                        // Keep the interrupt status for the caller
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        logger.debug(taskName + " completed waiting task complete? " + signaled);
        return signaled;
    }
}
