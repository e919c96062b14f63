/*
 * Platform hooks for the reporting core, served from this SDK's own parts. Hashing reads files or
 * streams in 1 KB chunks into MD5; the files directory and native library path come from
 * InfocState's application and SoLibrary; flags and timestamps go to ConfigStore; session,
 * readiness, record inserts and flushing go over the remote channel in CommonUtils.infocAidl.
 * getSessionId and isInitialized poll that channel with sleeps, so they block their caller, and
 * loadLibrary hands off to NativeLoader's one-time load.
 */
package infoc.sdk.impl;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.Random;

import app.async.ipc.CommonBase;
import app.async.ipc.InfocAidl;
import app.device.HexUtils;
import app.infoc.InfocState;
import base.report.client.core.common.util.CommonUtils;

public class InfocSdkImpl extends CommonBase {

    /**
     * Returns the MD5 of the file's bytes, hex-encoded by HexUtils.toHex. Returns null when the
     * path is not a regular file or when hashing or reading throws.
     */
    @Override
    public String fileMd5(File file) {
        boolean isFile = file.isFile();
        String fileMd5 = null;
        if (isFile) {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                FileInputStream fis = new FileInputStream(file);
                try {
                    while (true) {
                        // read returns -1 only at end of file; the finally block closes the stream
                        // on that path and when read throws.
                        int len = fis.read(buffer, 0, 1024);
                        if (len == -1) {
                            break;
                        }
                        digest.update(buffer, 0, len);
                    }
                } finally {
                    fis.close();
                }
            } catch (Exception e) {
                return fileMd5;
            }
            fileMd5 = HexUtils.toHex(digest.digest());
        }
        return fileMd5;
    }

    @Override
    public Application getApplication() {
        return InfocState.getInstance().application;
    }

    @Override
    public File getCacheDir() {
        Context context = getApplication();
        if (context == null) {
            context = InfocState.getInstance().application;
        }
        File dir = null;
        // With no application, dir stays null and new File(null, "sdk") resolves to a relative
        // "sdk" path.
        if (context != null) {
            // getFilesDir is tried up to three times, sleeping 166 ms after each null, so the wait
            // is at most about 0.5 s; an interrupt only cuts one sleep short.
            for (int i = 0; i < 3; i++) {
                dir = context.getFilesDir();
                if (dir != null) {
                    break;
                }
                try {
                    Thread.sleep(166L);
                } catch (InterruptedException e) {

                }
            }
        }
        File cacheDir = new File(dir, "sdk");
        // mkdir creates only the last level and a failure is not reported, so the returned File
        // may not exist.
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir;
    }

    @Override
    public String getSoPath() {
        // Building a SoLibrary also creates its files/lib directory; the path is that directory
        // plus the mapped file name of CMBaseInfoc.
        SoLibrary objLoader = new SoLibrary("CMBaseInfoc");
        return objLoader.getSoPath(objLoader.libName);
    }

    /**
     * Same path as getSoPath, taken from the field the SoLibrary constructor fills.
     */
    @Override
    public String getSoFullPath() {
        return new SoLibrary("CMBaseInfoc").libFullPath;
    }

    @Override
    public boolean isReportAllowed() {
        // Defaults to allowed when nothing is stored, and in provider mode also when the provider
        // answers null or "null".
        return ConfigStore.getInstance().getBool("isAllowedReportInfo", true);
    }

    /**
     * Polls the remote channel up to 11 times, sleeping 200 ms after each miss, so it
     * waits at most about 2.2 s. It returns the first non-empty value. An interrupt or a
     * RemoteException ends the polling early.
     */
    @Override
    public String getSessionId() {
        String sessionId = null;
        int count = 10;
        try {
            while (true) {
                // A null channel counts as a miss, so one that connects during the wait is still
                // picked up.
                if (CommonUtils.infocAidl != null) {
                    sessionId = CommonUtils.infocAidl.getSessionId();
                }
                if (!TextUtils.isEmpty(sessionId)) {
                    return sessionId;
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    // Zeroing count makes the check below return after this attempt.
                    count = 0;
                }
                if (count <= 0) {
                    return sessionId;
                }
                count--;
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
        return sessionId;
    }

    @Override
    public void release() {
        // Reading the shared field once means the null check and the flush use the same reference.
        InfocAidl aidl = CommonUtils.infocAidl;
        if (aidl != null) {
            try {
                aidl.flush();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same 11-attempt, 200 ms polling as getSessionId, waiting for isReady to return true.
     */
    @Override
    public boolean isInitialized() {
        boolean isInitialized = false;
        int count = 10;
        try {
            while (true) {
                if (CommonUtils.infocAidl != null) {
                    isInitialized = CommonUtils.infocAidl.isReady();
                }
                if (isInitialized) {
                    return isInitialized;
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    count = 0;
                }
                if (count <= 0) {
                    return isInitialized;
                }
                count--;
            }
        } catch (RemoteException e2) {
            e2.printStackTrace();
        }
        return isInitialized;
    }

    /**
     * Reads the crash_so_reported key, the one setCrashSoReported writes, and defaults to false.
     */
    @Override
    public boolean isCrashSoReported() {
        return ConfigStore.getInstance().getBool("crash_so_reported", false);
    }

    @Override
    public boolean isTestMode() {
        // Returns InfocState's static debug flag, not a stored setting.
        return InfocState.debug;
    }

    @Override
    public void setCrashSoReported(boolean reported) {
        ConfigStore configStore = ConfigStore.getInstance();

        // Same backend split as ConfigStore, written under the unsuffixed key.
        if (configStore.useProvider()) {
            CommonUtils.putValue("crash_so_reported", reported);
            return;
        }

        SharedPreferences.Editor preferencesEditor = configStore.prefs.edit();
        preferencesEditor.putBoolean("crash_so_reported", reported);
        preferencesEditor.apply();
    }

    /**
     * Same MD5 as fileMd5, computed over a caller-supplied stream. The stream is closed once
     * it is fully read, and a null stream gives null.
     */
    @Override
    public String streamMd5(InputStream s) {
        String fileMd5 = null;
        if (s != null) {
            byte[] buffer = new byte[1024];
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("MD5");
                while (true) {
                    int len = s.read(buffer, 0, 1024);
                    if (len == -1) {
                        break;
                    }
                    digest.update(buffer, 0, len);
                }
                s.close();
            } catch (Exception e) {
                return fileMd5;
            }
            fileMd5 = HexUtils.toHex(digest.digest());
        }
        return fileMd5;
    }

    @Override
    public void setLastBatchReportTime(long timestamp) {
        // putLong keeps the key as given, so ConfigStore.getLong, which appends "_2", would not
        // find it; getLongValue with this key does.
        ConfigStore.getInstance().putLong("last_batch_report_time", timestamp);
    }

    @Override
    public boolean loadLibrary(boolean force) {
        // After the first success NativeLoader returns true straight away; a failed load is tried
        // again on the next call.
        return NativeLoader.ensureLoaded();
    }

    /**
     * Returns a value in [0, bound). Random.nextInt throws IllegalArgumentException unless
     * bound is positive.
     */
    @Override
    public int randomBelow(int bound) {
        // The generator is created once, seeded from the clock, and shared with randomBetween.
        if (RandomHolder.random == null) {
            RandomHolder.random = new Random(System.currentTimeMillis());
        }
        return RandomHolder.random.nextInt(bound);
    }

    @Override
    public int insertRecord(ContentValues values) {
        int insertResult = 0;
        try {
            // Only RemoteException is handled and gives 0; with no channel set the call throws
            // NullPointerException to the caller.
            insertResult = CommonUtils.infocAidl.insertRecord(values);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return insertResult;
    }

    @Override
    public int randomBetween(int minValue, int maxValue) {
        if (RandomHolder.random == null) {
            RandomHolder.random = new Random(System.currentTimeMillis());
        }
        // Gives a value in [minValue, maxValue): with 5 and 8, nextInt(3) is 0 to 2, so the result
        // is 5 to 7; maxValue must exceed minValue or nextInt throws.
        return RandomHolder.random.nextInt(maxValue - minValue) + minValue;
    }

    @Override
    public boolean saveFile(String fn, File cache, boolean move) {
        // Always reports failure and touches no file.
        return false;
    }

    @Override
    public String getLibraryName() {
        // Same base name that getSoPath and NativeLoader load.
        return "CMBaseInfoc";
    }
}
