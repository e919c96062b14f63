package app.common.core.process;

import android.app.Application;
import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;

import app.startup.info.UserInfoProvider;

/**
 * The process and thread holder: which process this is, the shared executor and the main
 * thread's handler. MainApplication sets the fields in attachBaseContext.
 */
public class Logger {
    public static final Logger instance = new Logger();

    public static UserInfoProvider userInfoProvider;
    public static ScheduledExecutorService executor;
    public static Thread mainThread;
    public static Handler mainHandler;

    public String processName;

    public static boolean isMainProcess() {
        return !instance.refresh().contains(":");
    }

    /** True when this process is the one named, e.g. "com.cmcm.health:worker". */
    public static boolean isProcess(String name) {
        return name.equals(instance.refresh());
    }

    /** Runs the action on the main thread. */
    public static void execute(Runnable action) {
        mainHandler.post(action);
    }

    /** Writes out what the log has buffered. */
    public static void flush() {
        System.out.flush();
    }

    /** Reads the process name again and keeps it. */
    public String refresh() {
        processName = Application.getProcessName();
        return processName;
    }
}
