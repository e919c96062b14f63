package app.download;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.log.AppLog;

/**
 * One download request: the URL, the destination, the expected MD5 (pending, set before the start
 * task runs) and the listener told of its end. DownloadStartTask runs it on the scheduler.
 */
public class DownloadRequest {
    public final String url;
    public final String filePath;
    public final AtomicReference<String> pending = new AtomicReference<>();
    public final Executor scheduler = DownloadDefaults.defaultExecutor();
    public DownloadListener listener = new DownloadListener() {
        @Override
        public void onFinish(String filePath, long fileSize) {
            AppLog.info("Download", "finished " + filePath + " (" + fileSize + " bytes)");
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            AppLog.warn("Download", "failed " + url + ": " + errorCode + " " + errorMsg);
        }
    };

    public DownloadRequest(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /** Runs the download on the calling thread. */
    public static void startDownload(DownloadRequest request) {
        DownloadTaskBuilder builder = new DownloadTaskBuilder(request.url, request.filePath,
                new File(request.filePath).getName()).setMd5(request.pending.get());
        builder.listener = new ListenerAdapter(request);
        new DownloadTask(builder).run();
    }

    /** The download has ended: its MD5 is no longer pending. */
    public static void release(DownloadRequest request) {
        request.pending.set(null);
    }

    public static DownloadListener getListener(DownloadRequest request) {
        return request.listener;
    }

    public static String getFilePath(DownloadRequest request) {
        return request.filePath;
    }
}
