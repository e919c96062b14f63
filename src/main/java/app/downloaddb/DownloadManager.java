/*
 * Opens the "download.db" database once per process, on the first getInstance call, and shares its
 * one DaoSession with every caller.
 */
package app.downloaddb;

import com.kgddnadn.downloadlib.greendao.generated.DaoMaster;
import com.kgddnadn.downloadlib.greendao.generated.DaoSession;

import app.device.AppContext;

/**
 * Holds the download database's session, opened on first use.
 */
public class DownloadManager {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    public static volatile DownloadManager instance;
    public final DaoSession daoSession;

    private DownloadManager() {
        daoSession = new DaoMaster(new DaoMaster.OpenHelper(AppContext.context, "download.db")
                .getWritableDb()).newSession();
    }

    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                // Checked again under the lock, because another thread may have created it while
                // this one waited.
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }
}
