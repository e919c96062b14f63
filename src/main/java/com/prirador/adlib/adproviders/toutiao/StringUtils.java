/*
 * Formats byte counts as readable strings in binary units, each unit 1024 times the one below it.
 * bytesToHuman picks the largest unit that fits and format divides by it, keeping at most two
 * decimals.
 */
package com.prirador.adlib.adproviders.toutiao;

import java.text.DecimalFormat;

public class StringUtils {
    public static final long    K             = 1024;
    public static final long    M             = K * K;
    public static final long    G             = M * K;
    public static final long    T             = G * K;

    /**
     * 方法描述：byte转T,G,M,K,B
     */

    public static String bytesToHuman(long bytes) {
        long[] dividers = new long[] { T, G, M, K, 1 };
        String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
        // Zero and negative values all give "0 B".
        if (bytes < 1) {
            return (new StringBuilder()).append("0 ").append(units[units.length - 1]).toString();
        }
        String result = null;
        // Dividers run from largest to smallest, so the first match wins: 1536 fails T, G and M,
        // matches K, and gives "1.5 KB".
        for (int i = 0; i < dividers.length; i++) {
            long divider = dividers[i];
            if (bytes >= divider) {
                result = format(bytes, divider, units[i]);
                break;
            }
        }
        return result;
    }

    public static String format(long bytes, long divider, String unit) {

        double result = divider > 1 ? ((double) bytes) / ((double) divider) : (double) bytes;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }
}
