/*
 * Stand-in for the analytics SDK's native encoder (libCMBaseInfoc.so, loaded by
 * infoc.sdk.impl.NativeLoader): a native library the JVM can't load. A small Java encoder in its
 * place, as text: the header it saves per public data and product ("[appId]", "product=N",
 * "public=<data>" lines), followed by one "<table>:<row>" line per row.
 */
package com.cm.base.infoc;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import app.infoc.LogConstants;

public class InfocNative {
    /** Read by the loading path: on the JVM this Java encoder stands in, with no library to load. */
    public static final boolean JVM = true;

    /**
     * Header + row, or null for a badly formed row: an empty table, or a row that is not
     * "k=v&k2=v2" (a pair without '=' or key, a line break).
     */
    public static byte[] a(String table, String data, String appId, String publicData, int productId, String cacheDir) throws IOException {
        if (table == null || table.isEmpty() || data == null || data.isEmpty() || publicData == null || cacheDir == null
                || data.indexOf('\n') >= 0 || table.indexOf('\n') >= 0) {
            return null;
        }
        for (String pair : data.split("&", -1)) {
            if (pair.indexOf('=') <= 0) {
                return null;
            }
        }
        File header = LogConstants.headerFile(publicData, productId, cacheDir);
        if (!header.isFile()) {
            header.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(header)) {
                out.write(("[" + appId + "]\nproduct=" + productId + "\npublic=" + publicData + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        all.write(LogConstants.readFile(header));
        all.write((table + ":" + data + "\n").getBytes(StandardCharsets.UTF_8));
        return all.toByteArray();
    }
}
