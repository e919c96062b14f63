/*
 * Stand-in for the TT ad SDK (an ad service): its process flags and argument check.
 */
package base.sdk.common;

public class SdkCommon {
    public static boolean isMultiProcess, isSupportMultiProcess;

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
