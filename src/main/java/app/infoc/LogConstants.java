package app.infoc;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.async.ipc.CommonBase;

/**
 * The analytics files: under files/infoc, "cache" holds encoded rows waiting for their post
 * (<table>_<time>.ich), "temp" rows saved without their header, "special" rows to retry.
 */
public class LogConstants {
    public static final String TAG = "infoc_log";

    /** The folder all analytics files live in; null before the SDK has its application. */
    public static File getExternalDir() {
        InfocState state = InfocState.getInstance();
        return state.application == null ? null : getRootDir(state.application);
    }

    public static File getRootDir(Context context) {
        return dir(new File(context.getFilesDir(), "infoc"));
    }

    public static File getCacheDir(Context context) {
        return dir(new File(getRootDir(context), "cache"));
    }

    public static File getSaveDir(Context context) {
        return getCacheDir(context);
    }

    public static File getTempDir(Context context) {
        return dir(new File(getRootDir(context), "temp"));
    }

    public static File getChildDir(File dir) {
        return dir == null ? null : dir(new File(dir, "special"));
    }

    private static File dir(File dir) {
        dir.mkdirs();
        return dir.isDirectory() ? dir : null;
    }

    /** The header file the encoder saved for these public data and product. */
    public static File headerFile(String publicData, int productId, String cacheDir) {
        return new File(cacheDir, "header_" + productId + "_" + Integer.toHexString(publicData.hashCode()) + ".dat");
    }

    /** The header bytes InfocNative saved, which begin each row it encodes; null if none yet. */
    public static byte[] readSavedBytes(String publicData, int productId, String cacheDir) {
        if (publicData == null || cacheDir == null) {
            return null;
        }
        File file = headerFile(publicData, productId, cacheDir);
        return file.isFile() ? readFile(file) : null;
    }

    /** The file's bytes; null if it can't be read. */
    public static byte[] readFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /** The files the encoder writes can be kept: the SDK's cache dir and the analytics dirs exist. */
    public static boolean isValidInfocFile(Context context) {
        CommonBase base = CommonBase.getInstance();
        return context != null && base != null && base.getCacheDir().isDirectory()
                && getTempDir(context) != null && getCacheDir(context) != null;
    }

    /** The service's answer to isReady: reporting initialized and its files usable. */
    public static boolean isEnabled(Context context) {
        return InfocClient.initialized && isValidInfocFile(context);
    }
}
