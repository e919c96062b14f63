package app.lock;

import android.os.ConditionVariable;

import java.nio.channels.FileLock;

/** 与应用进程锁相关的状态 */
public class ProcessLocks {

    /** 保存锁的引用 */
    public static FileLock fileLock;

    /** 用于等待的条件变量 */
    public static volatile ConditionVariable readyCondition;
}
