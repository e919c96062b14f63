/*
 * Lazily builds one shared fixed-size thread pool, used here by ServerTime for its server
 * requests.
 */
package health.cloud.net;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPools {
    public static ThreadPoolExecutor executor;

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (ThreadPools.class) {
                if (executor == null) {
                    // One thread fewer than the CPU count, but never fewer than one: 4 cores give
                    // 3 threads, and 1 core gives 1.
                    int cpus = Runtime.getRuntime().availableProcessors();
                    if (cpus > 1) {
                        cpus -= 1;
                    }
                    // With an unbounded queue the pool never grows past its core size; core
                    // timeout lets idle threads exit after 10 seconds.
                    executor = new ThreadPoolExecutor(
                            cpus, cpus, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }
}
