/*
 * Resolves where cloud config files live, under cf_health/dl/cloud_conf in the app files
 * directory, and starts the periodic config sync.
 */
package health.app.config;

import app.device.AppContext;

import java.io.File;
import java.util.Timer;

public class ConfigPaths {
    public static String cacheDir;

    public static String getConfigPath(String fileName) {
        // cacheDir is set on first use through double-checked locking; AppContext.context must be
        // set by then.
        if (cacheDir == null) {
            synchronized (ConfigPaths.class) {
                if (cacheDir == null) {
                    File dir = new File(AppContext.context.getFilesDir(), "cf_health/dl/cloud_conf");

                    cacheDir = dir.getAbsolutePath();
                }
            }
        }

        StringBuilder builder = new StringBuilder();

        return builder.append(cacheDir).append("/").append(fileName).toString();
    }

    public static void scheduleSync() {
        // Runs SyncConfigTask at once and then every 30 minutes (1,800,000 ms) on a new Timer
        // thread.
        new Timer().schedule(new SyncConfigTask(), 0, 30 * 60 * 1000L);
    }
}
