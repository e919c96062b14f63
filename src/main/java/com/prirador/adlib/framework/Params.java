/*
 * A key-value parameter bag that subclasses extend by declaring integer key constants, then
 * writing and reading typed values through the setters and getters. Every accessor locks mLockMap,
 * so one instance can be shared between threads. Each typed getter returns the caller's default
 * when the key is absent, holds null, or holds a different boxed type, and it never converts
 * between types.
 */
package com.prirador.adlib.framework;

import java.util.HashMap;
import java.util.Map;

/**
 * 参数封装框架，实现类定义key并使用get/set存取数据
 */
public class Params {
    /**
     * Every map access locks on this object, and it is public, so outside code that reads mMapVal
     * directly has to take the same lock to stay consistent.
     */
    public Object mLockMap = new Object();
    /**
     * This field is public and not final; if it is set to null, every setter does nothing and
     * every getter returns its default.
     */
    public Map<Integer, Object> mMapVal = new HashMap<Integer, Object>();

    /**
     * Returns whatever type is stored, so callers must cast the result; a stored null looks the
     * same as a missing key.
     */
    public Object getObject(int key, Object defVal) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return defVal;
            }
            Object oStr = mMapVal.get(key);
            if (oStr == null) {
                return defVal;
            }
            return oStr;
        }
    }

    public void setObject(int key, Object obj) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return;
            }
            // Putting to an existing key replaces the old value, even one of another type, so a
            // later typed getter may fall back to its default.
            mMapVal.put(key, obj);
        }
    }

    public int getInt(int key, int defVal) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return defVal;
            }
            Object oVal = mMapVal.get(key);
            if (oVal != null && (oVal instanceof Integer)) {
                return ((Integer) oVal).intValue();
            }
            return defVal;
        }
    }

    public void setInt(int key, int val) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return;
            }
            mMapVal.put(key, val);
        }
    }

    public byte getByte(int key, byte defVal) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return defVal;
            }
            Object oVal = mMapVal.get(key);
            if (oVal != null && (oVal instanceof Byte)) {
                return ((Byte) oVal).byteValue();
            }
            return defVal;
        }
    }

    public void setByte(int key, byte val) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return;
            }
            mMapVal.put(key, val);
        }
    }

    public boolean getBool(int key, boolean defVal) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return defVal;
            }

            Object oVal = mMapVal.get(key);
            if (oVal != null && (oVal instanceof Boolean)) {
                return ((Boolean) oVal).booleanValue();
            }
            return defVal;
        }
    }

    public void setBool(int key, boolean val) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return;
            }
            mMapVal.put(key, val);
        }
    }

    public String getStr(int key, String defVal) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return defVal;
            }

            Object oVal = mMapVal.get(key);
            if (oVal != null && (oVal instanceof String)) {
                return (String) oVal;
            }
            return defVal;
        }
    }

    public void setStr(int key, String val) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return;
            }
            mMapVal.put(key, val);
        }
    }

    /**
     * Example: after setInt(1, 5), getInt(1, 0) gives 5 but getLong(1, 0L) gives 0, because the
     * stored Integer is not a Long.
     */
    public long getLong(int key, long defVal) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return defVal;
            }

            Object oVal = mMapVal.get(key);
            if (oVal != null && (oVal instanceof Long)) {
                return ((Long) oVal).longValue();
            }
            return defVal;
        }
    }

    public void setLong(int key, long val) {
        synchronized (mLockMap) {
            if (mMapVal == null) {
                return;
            }
            mMapVal.put(key, val);
        }
    }
}
