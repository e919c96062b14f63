package app.infoc;

/**
 * Uploads the rows saved without their header (the temp dir) in one batch, on its own thread; a
 * call while a batch is running is dropped. InfocClient copies its settings here.
 */
public class UploadScheduler {
    /** InfocClient asks for an upload after this many rows saved to the temp dir. */
    public static int writeLimit = 10;
    private static UploadScheduler instance;

    public PrefsWrapper prefs;
    public int productId;
    public int validity;
    public String cacheDir;
    public String deviceId;
    private boolean running;

    public static synchronized UploadScheduler getInstance() {
        if (instance == null) {
            instance = new UploadScheduler();
        }
        return instance;
    }

    public void schedule() {
        synchronized (this) {
            if (running) {
                return;
            }
            running = true;
        }
        new Thread(() -> {
            try {
                InfocPoster poster = InfocClient.getInstance().poster;
                if (poster != null && poster.enabled) {
                    InfocPoster.flushTable(poster, true, false);
                }
            } finally {
                synchronized (this) {
                    running = false;
                }
            }
        }, "infoc_upload").start();
    }
}
