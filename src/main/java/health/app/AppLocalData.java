/*
 * Holds app-wide local flags behind a lazily provided instance; init reads from key-value storage
 * whether this is the first start and then records that it is not.
 */
package health.app;

import app.common.core.storage.KvStore;
import app.device.LazyValue;
import app.log.AppLog;

public class AppLocalData {
    /**
     * Public and non-final, so getInstance returns whatever this provider yields when get is
     * called.
     */
    public static LazyValue<AppLocalData> factory = new AppLocalDataFactory();
    public boolean mFirstStart = false;
    public static AppLocalData getInstance() {
        return factory.get();
    }

    public void init() {
        //初始化存储
        KvStore prefs = new KvStore("app_data");
        mFirstStart = prefs.storage.getBoolean(prefs.key("first_start"), true);

        AppLog.log("\u3010kgddnadn\u3011", "AppLocalData.init---mFirstStart = " + mFirstStart);

        // Written after the read, so this init still sees the default true, while later inits read
        // false.
        prefs.storage.putBoolean(prefs.key("first_start"), false);
    }
}
