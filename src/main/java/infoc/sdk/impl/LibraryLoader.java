/*
 * Loads a native library at most once while its result stays valid, preferring SoLibrary's copy
 * extracted from the APK and falling back to System.loadLibrary. The one instance is shared
 * through INSTANCE; library and loading record the last attempt so repeat calls can return early,
 * and the APK zip opened during the check is closed whatever the outcome.
 */
package infoc.sdk.impl;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipFile;

public class LibraryLoader {

    public static LibraryLoader INSTANCE = new LibraryLoader();

    public SoLibrary library = null;
    public boolean loading = false;

    public void loadLibrary(String libName) {
        boolean loadedOk = false;
        // Returns early only when a prior attempt finished and either its loaded file still exists
        // or the system loader was used.
        if (loading) {
            SoLibrary library = this.library;
            // no instance left means the library came from System.loadLibrary
            if (library == null || (!TextUtils.isEmpty(library.loadedPath) && new File(library.loadedPath).exists())) {
                return;
            }
        }
        // Cleared before trying, so a throw leaves it false and the next call loads again.
        loading = false;
        library = new SoLibrary(libName);
        try {
            if (!library.load()) {
                // An UnsatisfiedLinkError from here reaches the caller after the finally block,
                // with loading still false.
                System.loadLibrary(libName);
            } else {
                loadedOk = true;
            }
            loading = true;
        } finally {
            SoLibrary loaded = library;
            // Closes the APK zip that checkVersion left open, also when loading throws.
            ZipFile zipFile = loaded.zipFile;
            if (zipFile != null) {
                try {
                    zipFile.close();
                    loaded.zipFile = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // After a system-loader success library becomes null, which the early-return check reads
        // as already loaded.
        if (!loadedOk) {
            this.library = null;
        }
    }

}
