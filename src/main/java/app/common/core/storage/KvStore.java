package app.common.core.storage;

import com.tencent.mmkv.MMKV;

/**
 * A named key-value store that persists. Every key goes through key(), so all callers of one
 * store name see the same entries.
 */
public class KvStore {
    public final String name;
    public final MMKV storage;

    public KvStore(String name) {
        this.name = name;
        this.storage = MMKV.mmkvWithID(name);
    }

    public String key(String name) {
        return name;
    }

    public boolean flag(String name, boolean defValue) {
        return storage.getBoolean(key(name), defValue);
    }
}
