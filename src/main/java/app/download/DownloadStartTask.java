package app.download;

/**
 * Runnable that calls DownloadRequest.startDownload for its request, so that starting a download
 * can be handed to an executor or handler.
 */
public class DownloadStartTask implements Runnable {
    public final DownloadRequest request;

    public DownloadStartTask(DownloadRequest request) {

        this.request = request;
    }

    @Override
    public void run() {
        DownloadRequest.startDownload(request);
    }
}
