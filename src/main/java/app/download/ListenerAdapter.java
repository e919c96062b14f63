package app.download;

/**
 * DownloadTask casts its listener to this type to reach the DownloadRequest that owns the task.
 */
public class ListenerAdapter implements DownloadTask.Listener {
        public final DownloadRequest request;

        public ListenerAdapter(DownloadRequest request) {
            this.request = request;
        }

    }
