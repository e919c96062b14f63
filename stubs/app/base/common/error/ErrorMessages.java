/*
 * Stand-in for the TT ad SDK (an ad service): the text of its error codes, used by splash.ad.*.
 */
package app.base.common.error;

public class ErrorMessages {
    public static String getMessage(int code) {
        return "error " + code;
    }
}
