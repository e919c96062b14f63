/*
 * Stand-in for the TT ad SDK (an ad service): its error texts, used by splash.ad.*.
 */
package app.base.common.error;

/** The text of an SDK error code. */
public class ErrorMessages {
    public static String getMessage(int code) {
        switch (code) {
            case -2:
                return "no response";
            case -3:
                return "empty response";
            case -7:
                return "image load failed";
            default:
                return "error " + code;
        }
    }
}
