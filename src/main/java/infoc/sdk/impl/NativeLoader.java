package infoc.sdk.impl;

import com.cm.base.infoc.InfocNative;

public class NativeLoader {

    public static Object LOCK = new Object();
    public static volatile boolean ready = false;

    /**
     * Double-checked load. Because ready is volatile, the fast path skips the lock. A failed load
     * leaves ready false, so later calls try again, unless the Java encoder stands in.
     */
    public static boolean ensureLoaded() {
        if (ready) {
            return true;
        }
        synchronized (LOCK) {
            boolean find = ready;
            if (find) {
                return true;
            }

            try {
                LibraryLoader.INSTANCE.loadLibrary("CMBaseInfoc");
                find = true;

            } catch (Exception | Error ignore) {
                // On the JVM the encoder is InfocNative's Java stand-in: no library to load.
                find = InfocNative.JVM;
            } finally {
                ready = find;
            }
            return find;
        }
    }
}
