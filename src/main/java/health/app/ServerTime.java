/*
 * Keeps an estimate of server time by storing the server's nanosecond timestamp with the local
 * elapsed-realtime clock, then adding the time elapsed since. syncServerTime fetches only while
 * synced is true and no timestamp is stored. getServerTime starts a non-blocking fetch and uses
 * the device clock until a timestamp arrives. setEnabled sets the flag and does a fetch that
 * blocks for up to two seconds.
 */
package health.app;

import android.os.ConditionVariable;
import android.os.SystemClock;

import com.cmcm.health.cloud.CloudAPI;
import com.cmcm.health.cloud.bean.srvtime.response.SrvTimeResponseBean;

import health.cloud.net.HttpClients;
import health.cloud.net.ThreadPools;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServerTime {

    /**
     * Server time in nanoseconds from the last accepted fetch; 0 means none yet. It is volatile
     * because the fetch writes it on a pool thread.
     */
    public static volatile long serverTimestamp;
    /**
     * Written before the volatile serverTimestamp, so a thread that reads a nonzero
     * serverTimestamp also sees this value.
     */
    public static long elapsedAtSync;
    /**
     * Gate set by setEnabled; while it is false, no fetch starts and getServerTime returns the
     * device clock.
     */
    public static boolean synced;

    public static void syncServerTime(boolean wait) {
        if (synced && serverTimestamp == 0) {
            // A condition exists only when the caller waits; otherwise null goes to
            // OpenConditionRunnable, which then does nothing.
            ConditionVariable cond = null;
            if (wait) {
                cond = new ConditionVariable();
            }

            // Builds a Retrofit client per call, with the base URL taken from the health.cloud.url
            // property or a default. The request runs on the shared pool, and doFinally opens the
            // condition after success or error alike, so a waiting caller is released either way.
            new Retrofit.Builder()
                    .client(HttpClients.create())
                    .baseUrl(System.getProperty("health.cloud.url", "https://api.example/health/"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(CloudAPI.class)
                    .getSrvTime()
                    .subscribeOn(Schedulers.from(ThreadPools.getExecutor()))
                    .doFinally(new OpenConditionRunnable(cond))
                    .subscribe(new Consumer<SrvTimeResponseBean>() {
                        @Override
                        public void accept(SrvTimeResponseBean bean) {
                            // Null or non-positive timestamps are ignored, which leaves
                            // serverTimestamp at 0 so a later call fetches again.
                            if (bean != null && bean.nano_timestamp > 0) {
                                elapsedAtSync = SystemClock.elapsedRealtimeNanos();
                                serverTimestamp = bean.nano_timestamp;
                            }
                        }
                    }, ErrorIgnorer.INSTANCE);

            if (cond != null) {
                // Waits at most 2000 ms; after a timeout the method returns with no time stored,
                // and the reply can still arrive later.
                cond.block(2000);
            }
        }
    }

    /**
     * Enables or disables server time, then attempts a blocking sync, which does nothing when
     * disabled.
     */
    public static void setEnabled(boolean enabled) {
        synced = enabled;
        syncServerTime(true);
    }

    /**
     * Midnight of the server's current date in ms; the year/month/day Date constructor works in
     * the default time zone and drops the time of day.
     */
    public static long getServerDayStart() {
        //服务器时间
        Date date = new Date(getServerTime());
        //今天 0 点的时间
        Date todayDate = new Date(date.getYear(), date.getMonth(), date.getDate());
        return todayDate.getTime();
    }

    public static long getServerTime() {
        if (synced && serverTimestamp != 0) {
            long currentTimestamp;
            if (synced && serverTimestamp != 0) {
                // Stored server ns plus local ns elapsed since the sync. Example:
                // 2,000,000,000,000 ns stored plus 3,000,000 ns elapsed gives 2,000,003,000,000
                // ns, which the division below returns as 2,000,003 ms.
                currentTimestamp = serverTimestamp + SystemClock.elapsedRealtimeNanos() - elapsedAtSync;
            } else {
                syncServerTime(false);
                currentTimestamp = System.nanoTime();
            }
            // 单位是纳秒，要转成毫秒
            return currentTimestamp / 1000000;
        } else {
            // No server time yet, so start a background fetch without waiting and answer with the
            // device clock in ms.
            syncServerTime(false);
            return System.currentTimeMillis();
        }
    }

    /**
     * Formats a ms timestamp with the given SimpleDateFormat pattern in the simplified Chinese
     * locale; creating a formatter per call means no formatter is shared between threads.
     */
    public static String formatTime(long timestamp, String pattern) {
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.SIMPLIFIED_CHINESE);

        return formatter.format(new Date(timestamp));
    }

}
