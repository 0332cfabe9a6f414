/*
 * Lazily builds one shared ThreadPoolExecutor and hands it out, and execute() submits a Runnable
 * to it. Creation is synchronized, so callers racing on first use all get the same pool.
 */
package cn.braretra.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** One shared pool for the app's background work (AsyncTask.executeOnExecutor and plain jobs). */
public class ThreadUtil {

    private static ThreadPoolExecutor sExecutor;

    public static synchronized ThreadPoolExecutor getThreadPoolExecutor() {
        if (sExecutor == null) {
            // There are at least two core threads even on a one-core device. With 4 processors
            // there are 4 core threads and at most 9, but the unbounded queue holds extra tasks
            // rather than starting threads past the core count.
            int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
            final AtomicInteger count = new AtomicInteger();
            ThreadFactory factory = r -> {
                Thread t = new Thread(r, "app-pool-" + count.incrementAndGet());
                // Daemon threads do not keep the VM from exiting.
                t.setDaemon(true);
                return t;
            };
            sExecutor = new ThreadPoolExecutor(cores, cores * 2 + 1, 30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), factory);
            // Idle core threads also end after 30 s, so an unused pool shrinks to no threads.
            sExecutor.allowCoreThreadTimeOut(true);
        }
        return sExecutor;
    }

    public static void execute(Runnable runnable) {
        getThreadPoolExecutor().execute(runnable);
    }
}
