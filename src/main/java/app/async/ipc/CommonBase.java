/*
 * Abstract set of host hooks (application, session, cache paths, native library loading, hashing,
 * random numbers, record storage) reached through one static instance, which the host must assign
 * before getInstance is used.
 */
package app.async.ipc;

import android.app.Application;
import android.content.ContentValues;

import app.infoc.InfocState;

import java.io.File;
import java.io.InputStream;

public abstract class CommonBase {
    /**
     * Public and mutable; whatever subclass object is stored here is what getInstance hands out.
     */
    public static CommonBase instance = null;

    /**
     * When instance is unset, this throws only if InfocState.debug is true; otherwise it returns
     * null and callers must handle that.
     */
    public static CommonBase getInstance() {
        if (instance == null && InfocState.debug) {
            throw new RuntimeException("Virtual Commmon Base is null");
        }
        return instance;
    }

    public abstract boolean isReportAllowed();

    public abstract Application getApplication();

    public abstract String getSessionId();

    public abstract String getSoPath();

    public abstract File getCacheDir();

    public abstract String getSoFullPath();

    public abstract String getLibraryName();

    /**
     * 是否已经初始化
     */
    public abstract boolean isInitialized();

    public abstract boolean isCrashSoReported();

    /**
     * Debug Mode 判断
     */
    public abstract boolean isTestMode();

    public abstract boolean saveFile(String name, File outputDir, boolean append);

    /**
     * 释放
     */
    public abstract void release();

    public abstract String fileMd5(File file);

    public abstract boolean loadLibrary(boolean force);

    public abstract int randomBelow(int bound);
    public abstract int randomBetween(int minValue, int maxValue);

    public abstract void setCrashSoReported(boolean reported);

    public abstract void setLastBatchReportTime(long timestamp);

    public abstract String streamMd5(InputStream stream);

    public abstract int insertRecord(ContentValues values);
}
