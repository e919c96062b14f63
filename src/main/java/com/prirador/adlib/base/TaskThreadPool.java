/*
 * Wraps a ThreadPoolExecutor that is built on first use, with sizes and keep-alive time fixed at
 * construction. execute builds the executor when none exists, or again when the previous one has
 * been shut down, and then hands the task to it. Threads come from a private factory that gives
 * them normal priority and makes them non-daemon. It names each thread with a per-factory pool
 * number and a per-thread counter.
 */
package com.prirador.adlib.base;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池
 */
public class TaskThreadPool {

    public static final String PREFIX_THREADNAME = "cmadsdk-pool-";

    public ThreadPoolExecutor mExecutor = null;
    public int mCorePoolSize = 0;
    public int mMaximumPoolSize = 0;
    /**
     * Read as milliseconds, because createExecutor passes TimeUnit.MILLISECONDS.
     */
    public int mKeepAliveTime = 0;
    public boolean mbAllowCoreThreadTimeOut = false;

    /**
     * Constructor
     * @param corePoolSize core pool size
     * @param maximumPoolSize maximum pool size
     * @param keepAliveTime keep alive time
     */
    public TaskThreadPool(int corePoolSize, int maximumPoolSize, int keepAliveTime) {
        this.mCorePoolSize = corePoolSize;
        this.mMaximumPoolSize = maximumPoolSize;
        this.mKeepAliveTime = keepAliveTime;
    }

    /**
     * create executor
     * @return executor
     */
    private ThreadPoolExecutor createExecutor() {
        // The LinkedBlockingQueue has no bound, so once the core threads are busy, tasks wait in
        // the queue instead of starting threads up to the maximum. AbortPolicy rejects a task only
        // when the executor is shut down.
        return new ThreadPoolExecutor(mCorePoolSize, mMaximumPoolSize, mKeepAliveTime,
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory(Thread.NORM_PRIORITY, PREFIX_THREADNAME), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * execute task
     * @param command task
     * @return executed or not
     */
    public boolean execute(Runnable command) {
        // A null task is refused with false instead of reaching the executor, which would throw
        // NullPointerException.
        if (command == null) {
            return false;
        }

        if (mExecutor == null
                || mExecutor.isShutdown()) {
            mExecutor = createExecutor();
            // The flag is read only here, so changing it affects only executors built afterwards;
            // passing true with a keep-alive of zero or less makes this call throw
            // IllegalArgumentException.
            mExecutor.allowCoreThreadTimeOut(mbAllowCoreThreadTimeOut);
        }

        if (mExecutor == null) {
            return false;
        }

        mExecutor.execute(command);
        return true;
    }

    /**
     * Inner default thread factory.
     */
    private static class DefaultThreadFactory implements ThreadFactory {
        public static final AtomicInteger mPoolNumber = new AtomicInteger(1);
        public final AtomicInteger mThreadNumber = new AtomicInteger(1);
        public final ThreadGroup mGroup;
        public final String mNamePrefix;
        public final int mThreadPriority;

        public DefaultThreadFactory(int threadPriority, String prefix) {
            mThreadPriority = threadPriority;
            mGroup = Thread.currentThread().getThreadGroup();
            // Each factory takes the next pool number, so the first pool's threads are named
            // cmadsdk-pool-1-thread-1, cmadsdk-pool-1-thread-2, and so on; a pool rebuilt after
            // shutdown gets a new number.
            mNamePrefix = prefix + mPoolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // A stack size of 0 lets the VM choose its default.
            Thread t = new Thread(mGroup, runnable, mNamePrefix + mThreadNumber.getAndIncrement(), 0);
            // A new thread inherits daemon status from the thread that creates it, so the flag is
            // cleared to keep pool threads non-daemon.
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(mThreadPriority);
            return t;
        }
    }
}
