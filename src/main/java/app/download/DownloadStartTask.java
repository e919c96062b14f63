package app.download;

/**
 * Runnable that calls TaskRegistry.startDownload for its owner, so that starting a download can be
 * handed to an executor or handler.
 */
public class DownloadStartTask implements Runnable {
    public final TaskRegistry owner;

    public DownloadStartTask(TaskRegistry owner) {

        this.owner = owner;
    }

    @Override
    public void run() {
        TaskRegistry.startDownload(owner);
    }
}
