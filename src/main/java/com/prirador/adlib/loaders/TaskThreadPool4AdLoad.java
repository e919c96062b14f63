/*
 * Holds one process-wide TaskThreadPool (1 to 10 threads, keep-alive 15*1000) that runs ad-load
 * tasks. The pool is created lazily by getInstance, using double-checked locking on a volatile
 * field. Both addTask overloads return false for a null task and otherwise return the pool's
 * execute result.
 */
package com.prirador.adlib.loaders;

import com.prirador.adlib.base.TaskThreadPool;

/**
 * 使用线程池进行广告数据加载
 */
public class TaskThreadPool4AdLoad {

    public static final int DEFAULT_MAX_COUNT = 10;
    public static final int DEFAULT_MIN_COUNT = 1;
    public static final int KEEP_LIVE_TIME = 15*1000;

    public TaskThreadPool mTTPool = null;

    /**
     * Being volatile, the fully built instance is visible to threads that take the unlocked fast
     * path.
     */
    public static volatile TaskThreadPool4AdLoad sInst;
    public static TaskThreadPool4AdLoad getInstance() {
        if (sInst != null) {
            return sInst;
        }

        synchronized (TaskThreadPool4AdLoad.class) {
            // double-check
            if (sInst != null) {
                return sInst;
            }
            sInst = new TaskThreadPool4AdLoad();
        }

        return sInst;
    }

    public TaskThreadPool4AdLoad() {
        mTTPool = new TaskThreadPool(DEFAULT_MIN_COUNT, DEFAULT_MAX_COUNT, KEEP_LIVE_TIME);
    }

    public boolean addTask(Task4Loader loader) {
        if (loader == null) {
            return false;
        }
        return mTTPool.execute(loader);
    }

    public boolean addTask(Runnable r) {
        if (r == null) {
            return false;
        }
        return mTTPool.execute(r);
    }
}
