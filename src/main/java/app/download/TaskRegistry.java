package app.download;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.log.AppLog;

/**
 * One download request: the URL, the destination, the expected MD5 (pending, set before the start
 * task runs) and the listener told of its end. DownloadStartTask runs it on the scheduler.
 */
public class TaskRegistry {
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

    public TaskRegistry(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /** Runs the download on the calling thread. */
    public static void startDownload(TaskRegistry registry) {
        DownloadTaskBuilder builder = new DownloadTaskBuilder(registry.url, registry.filePath,
                new File(registry.filePath).getName()).setMd5(registry.pending.get());
        builder.listener = new ListenerAdapter(registry);
        new DownloadTask(builder).run();
    }

    /** The download has ended: its MD5 is no longer pending. */
    public static void release(TaskRegistry registry) {
        registry.pending.set(null);
    }

    public static DownloadListener getListener(TaskRegistry registry) {
        return registry.listener;
    }

    public static String getFilePath(TaskRegistry registry) {
        return registry.filePath;
    }
}
