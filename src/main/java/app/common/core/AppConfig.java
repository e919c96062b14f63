package app.common.core;

import app.log.AppLog;

/**
 * The app's build settings, set once in attachBaseContext.
 */
public class AppConfig {
    public static AppConfig instance;

    public boolean debugMode;
    public boolean logEnabled;

    /** Applies the settings: the log prints only when logEnabled is set. */
    public static void init() {
        AppLog.enabled = instance != null && instance.logEnabled;
    }
}
