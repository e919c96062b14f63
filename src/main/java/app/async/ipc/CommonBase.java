package app.async.ipc;

import android.app.Application;
import android.content.ContentValues;

import app.infoc.InfocState;

import java.io.File;
import java.io.InputStream;

public abstract class CommonBase {
    /**
     * Set by whoever supplies the implementation; read through getInstance.
     */
    public static CommonBase instance = null;

    /**
     * Outside debug mode this can return null, so callers must check; in debug mode a missing
     * instance throws instead.
     */
    public static CommonBase getInstance() {
        if (instance == null && InfocState.debug) {
            throw new RuntimeException("Virtual Commmon Base is null");
        }
        return instance;
    }

    /**
     * 外网是否可用
     */
    public abstract boolean isNetworkAvailable();

    public abstract Application getApplication();

    public abstract String getUserAgent();

    public abstract String getAppVersion();

    public abstract File getCacheDir();

    public abstract String getChannelId();

    public abstract String getDeviceId();

    /**
     * 是否已经初始化
     */
    public abstract boolean isInitialized();

    /**
     * 是否在前台
     */
    public abstract boolean isForeground();

    /**
     * Debug Mode 判断
     */
    public abstract boolean isTestMode();

    public abstract boolean saveFile(String name, File outputDir, boolean append);

    /**
     * 释放
     */
    public abstract void release();

    /**
     * 根据 File 读取文本
     */
    public abstract String readFileText(File targetFile);

    public abstract boolean applyFlag(boolean input);

    /**
     * 获取
     */
    public abstract int getIntValue(int key);
    public abstract int getIntValueOr(int key, int defaultValue);

    /**
     * 更新是否是 Debug 模式
     */
    public abstract void setDebug(boolean debugMode);

    /**
     * 时间同步
     */
    public abstract void setTimestamp(long timestamp);

    /**
     * 读取 InputStream 至 Text
     */
    public abstract String readStreamText(InputStream stream);

    public abstract int insertRecord(ContentValues values);
}
