package app.download;

/**
 * DownloadTask casts its listener to this type to reach the TaskRegistry that owns the task.
 */
public class ListenerAdapter implements DownloadTask.Listener {
        public final TaskRegistry manager;

        public ListenerAdapter(TaskRegistry downloadManager) {
            this.manager = downloadManager;
        }

    }
