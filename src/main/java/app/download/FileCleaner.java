package app.download;

import java.io.File;

import app.downloaddb.DownloadManager;
import app.downloaddb.entity.DownloadRecord;

/**
 * Drops a download's temp file and its record, so the next attempt starts from 0 and the lookup
 * by file path finds one row at most.
 */
public class FileCleaner {
    public static void clean(DownloadRecord record) {
        if (record == null) {
            return;
        }
        new File(record.tempPath).delete();
        DownloadManager.getInstance().daoSession.getDownloadRecordDao().delete(record);
    }
}
