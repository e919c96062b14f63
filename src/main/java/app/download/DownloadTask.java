/*
 * Runs one file download and resumes from a stored database record when it can. run looks up the
 * record by target path, then either reports a file that is already complete, keeps a resumable
 * partial file, or cleans up the old record. It then fetches through HttpRangeDownloader into
 * filePath plus ".tmp", restarts once if the server's remaining size no longer matches, checks the
 * MD5 and renames the temp file. The inner ProgressCallback writes the total size and progress
 * into the shared record as bytes arrive. Each branch of run releases the owning DownloadRequest,
 * reached through the ListenerAdapter cast, before calling that request's listener.
 */
package app.download;

import android.os.ConditionVariable;
import android.text.TextUtils;

import com.kgddnadn.downloadlib.greendao.generated.DownloadRecordDao;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicBoolean;

import app.device.HexUtils;
import app.downloaddb.DownloadManager;
import app.downloaddb.entity.DownloadRecord;

public class DownloadTask implements Runnable {
    public final HttpRangeDownloader downloader;
    
    public final String url;
    
    public final String filePath;
    
    public final String tempPath;
    
    public final String md5;
    
    public final Listener listener;
    
    public final String name;
    
    /**
     * Despite its name, this holds the total size once ProgressCallback.onProgress has run;
     * finishDownload reports it as the file size and updateProgress uses it as its one-percent
     * base.
     */
    public long progress = 0;
    
    /**
     * Database row for filePath; run and prepareRecord replace it, and ProgressCallback updates it
     * in place during a download.
     */
    public DownloadRecord record = null;
    
    /**
     * Starts open; run closes it on entry and opens it at the end, so a thread calling
     * gate.block() waits while a run is in progress.
     */
    public final ConditionVariable gate = new ConditionVariable(true);
    /**
     * Read only when the downloader returns 20002, to tell a requested stop (reported as onStop)
     * from other interruptions.
     */
    public final AtomicBoolean stopRequested = new AtomicBoolean(false);
    
    public DownloadTask(DownloadTaskBuilder builder) {
        url = builder.url;
        name = builder.name;
        filePath = builder.filePath;
        tempPath = filePath + ".tmp";
        md5 = builder.md5;
        listener = builder.listener;
        // The callback must be a ProgressCallback, because HttpRangeDownloader casts its listener
        // to that class.
        downloader = new HttpRangeDownloader(
                builder.callFactory == null ? DownloadDefaults.defaultCallFactory() : builder.callFactory,
                new ProgressCallback(null)
        );
    }
    
    public final void notifyResult(DownloadResult result) {
        // Code 20005 (MD5 mismatch) also passes the record to FileCleaner before the error is
        // reported; other codes, including plain HTTP status codes from the downloader, leave the
        // temp file and record for a later resume.
        if (result.code == 20005) {
            FileCleaner.clean(record);
        }
        // Requires the listener to be a ListenerAdapter; any other Listener makes this cast throw
        // ClassCastException, and the same cast recurs throughout the class.
        ListenerAdapter adapter = (ListenerAdapter) listener;
        DownloadRequest.release(adapter.request);
        DownloadRequest.getListener(adapter.request).onError(result.code, result.message);
    }
    
    @Override
    public void run() {
        this.gate.close();
        
        // unique() expects at most one row per file path.
        record = DownloadManager.getInstance().daoSession
                .getDownloadRecordDao().queryBuilder().where(
                        DownloadRecordDao.Properties.FilePath.eq(filePath)
                ).unique();
        boolean hasDownloaded = false;
        if (record != null) {
            // Counts as already complete only when the URL matches, the sizes are nonzero and
            // equal, the final file exists with exactly totalSize bytes, and either no MD5 was
            // requested or it matches the stored one.
            if (url.equals(record.url)
                    && record.totalSize != 0 && record.totalSize == record.downloadedSize
                    && new File(record.filePath).exists()
                    && new File(record.filePath).length() == record.totalSize
                    && (TextUtils.isEmpty(md5) || md5.equalsIgnoreCase(record.md5))
            ) {
                progress = record.totalSize;
                // Because progress now equals the total, updateProgress skips its one-percent
                // throttle and saves and reports the full size.
                updateProgress(progress);
                hasDownloaded = true;
            } else {
                File temp = new File(tempPath);
                if (temp.exists()) {
                    // A partial temp file is resumed only if it holds at least the recorded bytes
                    // and the path, URL and MD5 still match; otherwise, or when no temp file
                    // exists, the record is cleaned up and dropped so that a fresh one is
                    // inserted.
                    if (!(temp.length() >= record.downloadedSize
                            && tempPath.equals(record.tempPath)
                            && url.equals(record.url)
                            && md5.equalsIgnoreCase(record.md5)
                    )) {
                        FileCleaner.clean(record);
                        record = null;
                    }
                } else {
                    FileCleaner.clean(record);
                    record = null;
                }
            }
        }
        if (hasDownloaded) {
            finishDownload();
        } else {
            // true keeps any record retained above, so its downloadedSize becomes the Range
            // offset; a null record is replaced by a newly inserted one.
            prepareRecord(true);
            DownloadResult result = startDownload();
            // 20004 means the server's remaining length did not match the saved totals, so the
            // record is discarded and the download runs once more from the new record; a second
            // 20004 falls through to notifyResult.
            if (result.code == 20004) {
                // 下载内容改变
                prepareRecord(false);
                result = startDownload();
            }
            if (result.code == 0) {
                // md5 hash
                boolean md5valid = md5Check(tempPath, md5);
                if (!md5valid) {
                    FileCleaner.clean(record);
                    ListenerAdapter adapter = (ListenerAdapter) listener;
                    DownloadRequest.release(adapter.request);
                    DownloadRequest.getListener(adapter.request).onError(20005, "md5 no match");
                } else {
                    // rename filePath
                    if (new File(tempPath).renameTo(new File(filePath))) {
                        finishDownload();
                    } else {
                        notifyResult(new DownloadResult(20001, "rename file failed"));
                    }
                }
            } else if (result.code == 20002) {
                // The downloader returns 20002 when its stopped flag ends the copy; stopRequested
                // decides whether the listener hears onStop.
                if (stopRequested.get()) {
                    ListenerAdapter adapter = (ListenerAdapter) listener;
                    DownloadRequest.release(adapter.request);
                    DownloadRequest.getListener(adapter.request).onStop();
                } else {
                    FileCleaner.clean(record);
                    ListenerAdapter adapter = (ListenerAdapter) listener;
                    DownloadRequest.release(adapter.request);
                    DownloadRequest.getListener(adapter.request).onStart();
                }
            } else {
                notifyResult(result);
            }
        }
        this.gate.open();
    }
    
    /**
     * Requires record to be set, which prepareRecord does; its totalSize and downloadedSize become
     * the expected size and the resume offset.
     */
    public final DownloadResult startDownload() {
        return downloader.download(
                url, tempPath,
                record.totalSize, record.downloadedSize
        );
    }
    
    /**
     * Returns true when expectedMd5 is empty. Otherwise it reads the file in 1024-byte chunks,
     * hex-encodes the MD5 and compares ignoring case; a missing file or any exception leaves md5
     * empty, which counts as a mismatch.
     */
    private static boolean md5Check(String tempPath, String expectedMd5) {
        if (!TextUtils.isEmpty(expectedMd5)) {
            File file = new File(tempPath);
            String md5 = "";
            if (file.isFile()) {
                try {
                    MessageDigest digest = MessageDigest.getInstance("MD5");
                    FileInputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer, 0, 1024)) != -1) {
                        digest.update(buffer, 0, len);
                    }
                    in.close();
                    md5 = HexUtils.toHex(digest.digest());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return TextUtils.isEmpty(md5) ? false : md5.equalsIgnoreCase(expectedMd5);
        }
        return true;
    }
    
    /**
     * With shouldExists false, the current record is always cleaned up and replaced. With true, an
     * existing record is reused and a row is inserted only when none is held; insert's returned id
     * is stored back on the record.
     */
    public final void prepareRecord(boolean shouldExists) {
        if (!shouldExists) {
            FileCleaner.clean(record);
            record = null;
        }
        if (record == null) {
            record = new DownloadRecord(
                    filePath, tempPath, name, url, md5
            );
            record.id = DownloadManager.getInstance().daoSession
                    .getDownloadRecordDao().insert(record);
        }
    }
    
    /**
     * Reports the request's own file path and the progress field, which holds the total size on
     * every path that reaches here.
     */
    public final void finishDownload() {
        ListenerAdapter adapter = (ListenerAdapter) listener;
        DownloadRequest.release(adapter.request);
        DownloadRequest.getListener(adapter.request).onFinish(DownloadRequest.getFilePath(adapter.request), progress);
    }
    
    public final void updateProgress(long progress) {
        // save and report once per percent of the total size, and when the total is reached
        if (progress - record.downloadedSize < this.progress / 100 && progress != this.progress) {
            return;
        }
        record.downloadedSize = progress;
        DownloadManager.getInstance().daoSession
                .getDownloadRecordDao().update(record);
        // The listener receives the total first, then the current position.
        DownloadRequest.getListener(((ListenerAdapter) this.listener).request).onProgress(this.progress, progress);
    }
    
    interface Listener {
    }
    
    /**
     * Inner class so it can write the enclosing task's progress and record; the constructor
     * argument is ignored.
     */
    class ProgressCallback implements HttpRangeDownloader.ProgressListener {
        public ProgressCallback(EmptyHolder placeHolder) {
        }
        
        // called with the total size once the response length is known
        public void onProgress(long progress) {
            DownloadTask.this.progress = progress;
            DownloadTask.this.record.totalSize = progress;
            // The total is persisted at once, so a stored record keeps the size that a later
            // resume is checked against.
            DownloadManager.getInstance().daoSession
                    .getDownloadRecordDao().update(DownloadTask.this.record);
        }
        
        public void onBytesWritten(long progress) {
            DownloadTask.this.updateProgress(progress);
        }
    }
}
