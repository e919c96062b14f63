/*
 * Reads an asset file as text, returning an empty string on I/O failure, and deletes a file only
 * if it exists.
 */
package app.device.util;

import android.content.Context;

import app.io.StreamUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具类
 */
public class FileUtils {
    /**
     * 读取assets目录下的文本文件内容
     */
    public static String readAsset(Context context, String fileName) {
        String text;
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            text = StreamUtils.readString(is);
        } catch (IOException e) {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
            text = "";
        }
        return text;
    }

    /**
     * 删除文件
     */
    public static boolean deleteFile(File file) {
        // Returns false both for a missing file and for a delete that fails.
        return file.exists() && file.delete();
    }
}
