/*
 * Builds and stores report rows for named tables through a process-wide singleton that getInstance
 * creates under instanceLock. Construction reads the cache directory, device id, product id and
 * validity, and copies them into the UploadScheduler. Reporting needs the static initialized flag.
 * InitThread sets that flag after checking the infoc file and loading the native library, and
 * waitForReady runs that check on the caller's thread. reportData adds uptime and session id and
 * encodes the row natively. It then either hands the row to InfocPoster or writes the bytes after
 * the saved header into a locked .ich file, calling flush after every writeLimit direct writes.
 */
package app.infoc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Process;
import android.util.Log;

import infoc.sdk.impl.ConfigStore;
import app.async.ipc.CommonBase;
import base.report.client.core.common.util.CommonUtils;
import com.cm.base.infoc.InfocNative;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.UUID;

public class InfocClient {
    /**
     * InitThread clears this when CommonBase does not allow reporting. flush then does nothing,
     * and reportData drops rows without canAddSessionId while still returning true.
     */
    public static boolean enabled = true;
    /**
     * Only InitThread.run sets this, under its lock. It is volatile so the polling loop in
     * waitForReady sees a change made on another thread.
     */
    public static volatile boolean initialized;
    public static InfocClient instance;
    /**
     * Guards creating the singleton and refreshing its deviceId in getInstance.
     */
    public static Object instanceLock;
    /**
     * Together with retryCount, limits how often getInstance recomputes deviceId: at most 6 times,
     * each after retryCount*5 s. For example, after 2 retries the next may run 10,000 ms after the
     * last.
     */
    public static long lastRetryTime;
    public static int retryCount;
    /**
     * In this class sessionId and userId are only checked for null, in getInstance.
     */
    public static String sessionId;
    public static String userId;
    public String cacheDir;
    public Context context;
    public String deviceId;
    public int productId;
    public InfocPoster poster;
    /**
     * Guards writeCount, which counts direct file writes since the last flush.
     */
    public Object writeLock;
    public int writeCount;
    /**
     * False after a failed initialize or a null deviceId. Every report path checks it before
     * writing.
     */
    public boolean available;
    public PrefsWrapper prefs;

    static {
        instanceLock = new Object();
        initialized = false;
        sessionId = null;
        userId = null;
        retryCount = 0;
        lastRetryTime = 0;
        instance = null;
        enabled = true;
    }

    /**
     * Fields are reset first, and initialize runs only with a non-null context. With null
     * everything stays null, so reportData returns false.
     */
    public InfocClient(Context context) {
        this.context = null;
        this.cacheDir = null;
        this.deviceId = null;
        this.productId = 0;
        this.available = true;
        this.poster = null;
        this.prefs = null;
        this.writeCount = 0;
        this.writeLock = new Object();
        this.context = context;
        if (this.context != null) {
            initialize();
        }
    }

    /**
     * Runs the initialization on the calling thread if needed, then polls briefly until it has succeeded.
     *
     * @return whether reporting is initialized
     */
    public static synchronized boolean waitForReady() {
        boolean ready = initialized;
        if (ready) {
            return ready;
        }
        // run() is called directly, not start(), so the check and library load happen on this
        // thread. If another thread holds InitThread.lock, this waits until it finishes.
        new InitThread(false).run();
        // retries counts from 10 down to 0 with one 200 ms sleep each, so up to eleven sleeps,
        // about 2.2 s. An interrupt sets retries to 0 and returns false after that sleep.
        for (int retries = 10; !initialized; retries--) {
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                retries = 0;
            }
            if (retries <= 0) {
                return false;
            }
        }
        if (initialized) {
            // Creates the singleton, or refreshes its deviceId, before callers use it.
            getInstance();
            ready = true;
        }
        return ready;
    }

    public final byte[] encodeData(String tableName, String dataString, String appId, String publicData, int productId, String cacheDir) {
        byte[] result = null;
        try {
            if (InfocState.debug) {
                Log.d("infoc_log",
                        "reportData:  ====  \nPID:" + Process.myPid() + "  TID:"
                                + Process.myTid() + "  Thread ID:" + Thread.currentThread().getId() + " \ntableName:" + tableName
                                + " \ndataString:" + dataString + " \nmDataPublic:" + publicData + " \nmProductId:"
                                + productId + " \nmFilePath:" + cacheDir);
            }
            // A throw from the native encoder is logged and gives null, which reportData treats as
            // a format error.
            result = InfocNative.a(tableName, dataString, appId, publicData, productId, cacheDir);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Writes an uptime2 row to the sactive table through the poster and, on success, records the
     * service time in ConfigStore.
     */
    public boolean reportUptime() {
        String dataString;
        String tableName = InfocState.getInstance().sactiveTableName;
        if (tableName == null) {
            return false;
        }
        // Seconds since the epoch: 5,000,999 ms gives uptime2=5000.
        dataString = "uptime2=" + Long.toString(System.currentTimeMillis() / 1000L);
        boolean success = reportTable(tableName, dataString, true);
        if (success) {
            ConfigStore.getInstance().reportServiceTime();
        }
        return success;
    }

    public void flush() {
        if (!initialized || !available) {
            return;
        }
        if (!enabled) {
            return;
        }
        InfocState state = InfocState.getInstance();
        // In multiprocess mode only the service process schedules uploads; other processes call
        // release on CommonBase instead.
        if (state.multiProcess) {
            if (state.serviceProcess) {
                UploadScheduler.getInstance().schedule();
            } else {
                CommonBase.getInstance().release();
            }
        } else {
            UploadScheduler.getInstance().schedule();
        }
    }

    /**
     * Product and validity come from the "common" prefs and default to 0 when prefs are not ready.
     * All values are pushed into the UploadScheduler singleton so uploads use the same ones. Any
     * exception clears every field, sets the scheduler productId to -1 and marks the client
     * unavailable.
     */
    public final synchronized void initialize() {
        File cacheDir;
        try {
            cacheDir = CommonBase.getInstance().getCacheDir();
            this.cacheDir = cacheDir.getAbsolutePath();
            // Encodes the sorted public values. A null result makes the client unavailable below
            // and turns InfocPoster off for all instances.
            this.deviceId = CommonUtils.encodeSortedValues(InfocState.getInstance().publicValues);
            this.prefs = new PrefsWrapper(this.context);
            this.poster = new InfocPoster(this.context, this.prefs);
            int product = 0;
            if (this.prefs.ready) {
                product = this.prefs.store.getInt("common", "product", 0);
            }
            this.productId = product;

            int validity = 0;
            if (this.prefs.ready) {
                validity = this.prefs.store.getInt("common", "validity", 0);
            }

            this.poster.validity = validity;
            UploadScheduler scheduler = UploadScheduler.getInstance();
            scheduler.prefs = this.prefs;
            scheduler.productId = this.productId;
            scheduler.validity = validity;
            scheduler.cacheDir = this.cacheDir;
            scheduler.deviceId = this.deviceId;
            if (this.deviceId == null) {
                this.available = false;
                if (this.poster != null) {
                    InfocPoster.active = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.cacheDir = null;
            UploadScheduler scheduler = UploadScheduler.getInstance();
            scheduler.prefs = null;
            scheduler.productId = -1;
            scheduler.validity = 0;
            scheduler.cacheDir = null;
            scheduler.deviceId = null;
            this.deviceId = null;
            this.prefs = null;
            this.productId = 0;
            this.available = false;
            if (this.poster != null) {
                InfocPoster.active = false;
            }
            this.poster = null;
        }
    }

    /**
     * Builds the singleton from the application context on first use.
     */
    public static InfocClient getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new InfocClient(CommonBase.getInstance().getApplication());
            }
            // Recomputes deviceId only when it is already non-null and sessionId or userId is
            // still null, within the throttle set by retryCount and lastRetryTime.
            if (instance.deviceId != null && (sessionId == null || userId == null)
                    && (instance.retryCount * 5 * 1000) + instance.lastRetryTime < System.currentTimeMillis()
                    && instance.retryCount < 6) {
                instance.retryCount++;
                instance.lastRetryTime = System.currentTimeMillis();
                instance.deviceId = CommonUtils.encodeSortedValues(InfocState.getInstance().publicValues);
            }
            return instance;
        }
    }

    /**
     * Returns false for a null filter or an unset active table. Otherwise it writes an uptime2 row
     * in seconds through the poster.
     */
    public boolean reportFilter(InfocBase filter) {
        if (filter == null) {
            return false;
        }
        String activeTableName = InfocState.getInstance().activeTableName;
        if (activeTableName == null) {
            return false;
        }
        String dataString = "uptime2=" + Long.toString(System.currentTimeMillis() / 1000L);
        return reportTable(activeTableName, dataString, true);
    }

    /**
     * reportData with no callback. canAddSessionId true goes through the poster, false through the
     * direct file write.
     */
    public final boolean reportTable(String tableName, String dataString, boolean canAddSessionId) {
        return reportData(tableName, dataString, canAddSessionId, false, null);
    }

    /**
     * Returns false unless initialized and available, with cacheDir, deviceId, prefs and poster
     * all set.
     */
    public boolean reportData(String tableName, String dataString, boolean canAddSessionId, boolean canCallBack,
                              ImmediateReportCallback callback) {
        boolean success;
        if (initialized && this.available && this.cacheDir != null && this.deviceId != null && this.prefs != null
                && this.poster != null) {
            if (enabled || canAddSessionId) {
                InfocState state = InfocState.getInstance();
                if (state.active) {
                    // Adds uptime2 only while the state is active and the data lacks it. For
                    // example, a=1 becomes a=1&uptime2=5000.
                    String uptimeString = Long.toString(System.currentTimeMillis() / 1000L);
                    if (!dataString.contains("uptime2=")) {
                        dataString = dataString + "&uptime2=" + uptimeString;
                    }
                }
                if (InfocState.debug) {
                    Log.d("infoc_log",
                            "tableName: " + tableName + " dataString: " + dataString + "  \nPID:"
                                    + Process.myPid() + "  TID:" + Process.myTid() + "  Thread ID:" + Thread.currentThread().getId());
                }
                // The device id is refreshed before encoding so the row carries the current public
                // values; the batch upload reads the rows' header with the scheduler's copy.
                if (state.publicDataChanged) {
                    this.deviceId = CommonUtils.encodeSortedValues(state.publicValues);
                    UploadScheduler.getInstance().deviceId = this.deviceId;
                    state.publicDataChanged = false;
                }
                byte[] allData = null;
                // Rows for tables with this prefix use a fixed app id, product 267, the report key
                // as public data and a cube subdirectory, and get no session id.
                if (tableName.startsWith("cmbase_cube_")) {
                    allData = encodeData(tableName, dataString, "cmbase_public", state.reportKey, 267, this.cacheDir + File.separatorChar + "cube");
                } else if (dataString.contains("sessionid=")) {
                    if (!InfocState.debug) {
                        return false;
                    }
                    throw new NullPointerException("no need sessionid ." + "table name: " + tableName + ": " + dataString);
                } else {
                    // The session id is appended here. If encoding fails with it, the row is
                    // encoded once more without it.
                    allData = encodeData(tableName, dataString + "&sessionid=" + state.sessionId, state.appId,
                            this.deviceId, this.productId, this.cacheDir);
                    if (allData == null) {
                        allData = encodeData(tableName, dataString, state.appId,
                                this.deviceId, this.productId, this.cacheDir);
                    }
                }
                // A null encoding returns false, unless test mode is on or the marker file exists,
                // in which case it throws so the format error shows.
                if (allData == null) {
                    if (InfocState.debug) {
                        Log.d("infoc_log", "getData return null " + dataString);
                    }
                    if (!CommonBase.getInstance().isTestMode()) {
                        if (!new File("/sdcard/__test_infoc__").exists()) {
                            return false;
                        }
                    }
                    throw new NullPointerException("infoc data format error, see logcat for more details. table name: "
                            + tableName + ": " + dataString);
                }
                // Rows with canAddSessionId go through the poster; the rest are written straight
                // to a file below.
                if (canAddSessionId) {
                    this.poster.write(allData, tableName, canAddSessionId, canCallBack, callback);
                } else {
                    int offset;
                    String cacheDir = CommonBase.getInstance().getCacheDir().getAbsolutePath();
                    boolean doFlush = false;
                    File tmpFolder;
                    // Bytes already saved for this header are skipped; only the remainder is written.
                    byte[] header = LogConstants.readSavedBytes(this.deviceId, this.productId, cacheDir);
                    if (header != null) {
                        offset = header.length;
                    } else {
                        offset = 0;
                    }
                    if (canAddSessionId) {
                        tmpFolder = LogConstants.getSaveDir(this.poster.context);
                    } else {
                        tmpFolder = LogConstants.getTempDir(this.poster.context);
                    }
                    // offset must fit inside the encoded bytes. For example, 100 bytes with a
                    // 40-byte saved header writes the last 60.
                    if (tmpFolder != null && offset >= 0 && offset <= allData.length) {
                        int length = allData.length - offset;
                        if (length > 0) {
                            ByteBuffer bb = ByteBuffer.allocate(length);
                            for (int j = offset; j < allData.length; j++) {
                                bb.put(allData[j]);
                            }
                            if (InfocState.debug) {
                                Log.d("infoc_log", "SAVE ICH : ALL=" + allData.length + " startOffset=" + offset + " HL=" + offset + " DL=" + bb.array().length);
                            }
                            try {
                                // The table name, a random UUID and the time in millis give each
                                // write its own file.
                                String destFileName = tableName + "-" + UUID.randomUUID().toString() + "_" + System.currentTimeMillis() + ".ich";
                                File destFile = new File(tmpFolder.getAbsolutePath() + File.separator + destFileName);
                                FileOutputStream fos = new FileOutputStream(destFile);
                                try {
                                    FileChannel fileChannel = fos.getChannel();
                                    // tryLock returns null when the file is already locked
                                    // elsewhere. The new file is then left empty, yet writeCount
                                    // still grows.
                                    FileLock fileLock = fileChannel.tryLock();
                                    if (fileLock != null) {
                                        fos.write(bb.array());
                                        fileLock.release();
                                    }
                                } finally {
                                    // Closing the stream also releases a lock still held.
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Every writeLimit-th direct write resets the counter and calls flush while
                    // holding writeLock. With writeLimit 10, the 10th and 20th writes flush.
                    synchronized (this.writeLock) {
                        this.writeCount++;
                        if (this.writeCount >= UploadScheduler.writeLimit) {
                            this.writeCount = 0;
                            doFlush = true;
                        }
                        if (doFlush) {
                            flush();
                        }
                    }
                }
                // True whether the row was written or dropped because reporting is disabled.
                success = true;
            } else {
                success = true;
            }
        } else {
            return false;
        }
        return success;
    }

    /**
     * Performs one-time init under the static lock. It sets enabled from the report permission,
     * checks the infoc file and loads the native library; a failure leaves initialized false so a
     * later call tries again.
     */
    private static class InitThread extends Thread {
        public static Object lock = new Object();
        /**
         * Passed to loadLibrary.
         */
        public boolean forceCheck = false;

        public InitThread(boolean forceCheck) {
            this.forceCheck = forceCheck;
        }

        @Override
        public void run() {
            synchronized (lock) {
                // Only the run that sets initialized goes on to register receivers; later runs
                // return here.
                if (InfocClient.initialized) {
                    return;
                }
                InfocClient.enabled = true;
                // A disallowed report only disables reporting; init still continues.
                if (!CommonBase.getInstance().isReportAllowed()) {
                    InfocClient.enabled = false;
                }
                boolean rec = LogConstants.isValidInfocFile(CommonBase.getInstance().getApplication());
                CommonUtils.logDebug("checkInfocFile  rec：" + rec);
                if (!rec) {
                    InfocClient.initialized = false;
                    return;
                }
                if (CommonBase.getInstance().loadLibrary(this.forceCheck)) {
                    InfocClient.initialized = true;
                } else {
                    InfocClient.initialized = false;
                }
            }
            InfocState state = InfocState.getInstance();
            // Receivers and the alarm are set up in a single-process setup or in the service
            // process only.
            if (InfocClient.initialized && (!state.multiProcess || state.serviceProcess)) {
                // getInstance builds the singleton if needed. A null poster, left by a failed
                // initialize, skips registration.
                InfocPoster r = InfocClient.getInstance().poster;
                if (r != null && r.context != null) {
                    try {
                        r.connectivityFilter = new IntentFilter();
                        r.connectivityFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                        r.context.registerReceiver(r.connectivityReceiver, r.connectivityFilter);
                        r.timerFilter = new IntentFilter();
                        r.timerFilter.addAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                        r.context.registerReceiver(r.timerReceiver, r.timerFilter);
                        r.timerIntent = new Intent();
                        r.timerIntent.setAction("com.cm.base.infoc.kinfoc.ActivityTimer");
                        // Request code 0 and flags 0 identify this broadcast for the repeating
                        // alarm.
                        r.timerPendingIntent = PendingIntent.getBroadcast(r.context, 0, r.timerIntent, 0);
                        r.alarmManager = (AlarmManager) r.context.getSystemService("alarm");
                        // The value from randomBetween is in seconds and is converted to
                        // milliseconds, e.g. 3600 gives 3,600,000 ms.
                        long uploadInterval = CommonBase.getInstance().randomBetween(3600, 7200) * 1000L;
                        if (InfocState.debug) {
                            r.log("INIT  =" + System.currentTimeMillis() + " DELAY =5000 REPEAT : " + uploadInterval);
                        }
                        // The first alarm fires 5 s from now and then repeats at the interval
                        // drawn above.
                        long times = System.currentTimeMillis() + 5000L;
                        r.alarmManager.setRepeating(AlarmManager.RTC, times, uploadInterval, r.timerPendingIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
