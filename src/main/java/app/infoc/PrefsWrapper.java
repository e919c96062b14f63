/*
 * Wraps a KvStore named infoc_settings and reads integers keyed as section/key;
 * ("common","validity") is looked up under kv.key("common/validity").
 */
package app.infoc;

import android.content.Context;

import app.common.core.storage.KvStore;

/** The SDK's INI-like settings ("common"/"product", "common"/"validity"), kept in a KvStore. */
public class PrefsWrapper {
    public final boolean ready;
    public final Store store;

    public PrefsWrapper(Context context) {
        store = new Store(new KvStore("infoc_settings"));
        // ready reflects only whether a context was given; the store is built either way.
        ready = context != null;
    }

    public static class Store {
        public final KvStore kv;

        public Store(KvStore kv) {
            this.kv = kv;
        }

        public int getInt(String section, String key, int defValue) {
            return kv.storage.getInt(kv.key(section + "/" + key), defValue);
        }
    }
}
