package app.infoc;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.log.AppLog;

/**
 * Keeps encoded rows in files and posts them to the analytics server (Infoc.appKey, or the
 * health.stats.url setting); PostResultListener deletes what was posted. Uploads are started by
 * its receivers (network change, the ActivityTimer alarm) through postTask on its handler.
 */
public class InfocPoster {
    /** False once a reporter found no device id: nothing is written then. */
    public static boolean active = true;

    public final Context context;
    public final PrefsWrapper prefs;
    public Handler handler;
    public final AutoPostTask postTask;
    /** Milliseconds an upload waits after a network change, plus a random part. */
    public long delay = 5000;
    public boolean posting;
    public final Object lock = new Object();
    public boolean enabled = true;
    /** Days a cache file is kept for another try; 0 keeps it until posted. */
    public int validity;
    public final ConnectivityReceiver connectivityReceiver;
    public final ActivityTimerReceiver timerReceiver;
    public IntentFilter connectivityFilter;
    public IntentFilter timerFilter;
    public Intent timerIntent;
    public PendingIntent timerPendingIntent;
    public AlarmManager alarmManager;

    public InfocPoster(Context context, PrefsWrapper prefs) {
        this.context = context;
        this.prefs = prefs;
        HandlerThread thread = new HandlerThread("infoc_poster");
        thread.start();
        handler = new Handler(thread.getLooper());
        postTask = new AutoPostTask(this);
        connectivityReceiver = new ConnectivityReceiver(this);
        timerReceiver = new ActivityTimerReceiver(this);
    }

    public static String url() {
        return System.getProperty("health.stats.url", Infoc.appKey);
    }

    public void log(String msg) {
        AppLog.d(LogConstants.TAG, msg);
    }

    /** Keeps the encoded row as <table>_<time>.ich in the cache dir and posts it at once. */
    public void write(byte[] data, String table, boolean canAddSessionId, boolean canCallBack, ImmediateReportCallback callback) {
        if (!active || !enabled) {
            return;
        }
        File dir = LogConstants.getCacheDir(context);
        long time = System.currentTimeMillis();
        if (dir != null) {
            while (new File(dir, table + "_" + time + ".ich").exists()) {
                time++;
            }
            try (FileOutputStream out = new FileOutputStream(new File(dir, table + "_" + time + ".ich"))) {
                out.write(data);
            } catch (IOException e) {
                log("write failed: " + e);
            }
        }
        post(record(table, time, false, new PostPart(data)));
    }

    /**
     * Posts each cache file (special: each file to retry) again. With expire, files older than
     * validity days are deleted instead.
     */
    public void flushCache(boolean expire, boolean special) {
        File dir = special ? LogConstants.getChildDir(LogConstants.getRootDir(context)) : LogConstants.getCacheDir(context);
        File[] files = dir == null ? null : dir.listFiles(new IchFileFilter(this));
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            int sep = name.lastIndexOf('_');
            long time;
            try {
                time = Long.parseLong(name.substring(sep + 1, name.length() - 4));
            } catch (RuntimeException e) {
                continue;
            }
            if (expire && validity > 0 && time < System.currentTimeMillis() - validity * 86400000L) {
                file.delete();
                continue;
            }
            byte[] data = LogConstants.readFile(file);
            if (sep > 0 && data != null) {
                post(record(name.substring(0, sep), time, special, new PostPart(data)));
            }
        }
    }

    /**
     * Posts the rows kept without their header (the temp dir, or the save dir) as one batch behind
     * the saved header; the files are deleted once posted.
     */
    public static void flushTable(InfocPoster poster, boolean temp, boolean special) {
        File dir = temp ? LogConstants.getTempDir(poster.context) : LogConstants.getSaveDir(poster.context);
        File[] files = dir == null ? null : dir.listFiles(new IchFileFilter(poster));
        UploadScheduler scheduler = UploadScheduler.getInstance();
        byte[] header = LogConstants.readSavedBytes(scheduler.deviceId, scheduler.productId, scheduler.cacheDir);
        if (files == null || files.length == 0 || header == null) {
            return;
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(header, 0, header.length);
        ArrayList<String> paths = new ArrayList<>();
        for (File file : files) {
            byte[] data = LogConstants.readFile(file);
            if (data != null) {
                body.write(data, 0, data.length);
                paths.add(file.getAbsolutePath());
            }
        }
        PostRecord record = poster.record(dir.getName(), 0, special, new PostPart(body.toByteArray()));
        record.isTemp = temp;
        record.files = paths;
        poster.post(record);
    }

    /** A special record that failed keeps its rows in the special dir for flushCache's next run. */
    public void retry(PostPart[] values, String table, boolean special, boolean temp) {
        File dir = LogConstants.getChildDir(LogConstants.getRootDir(context));
        if (dir == null || values == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, table + "_" + System.currentTimeMillis() + ".ich"))) {
            for (PostPart value : values) {
                out.write(value.data);
            }
        } catch (IOException e) {
            log("retry failed: " + e);
        }
    }

    private PostRecord record(String table, long time, boolean special, PostPart value) {
        PostRecord record = new PostRecord();
        record.table = table;
        record.time = time;
        record.isSpecial = special;
        record.values = new PostPart[]{value};
        return record;
    }

    private void post(PostRecord record) {
        PostClient.post(url(), record, new PostResultListener(this));
    }
}
