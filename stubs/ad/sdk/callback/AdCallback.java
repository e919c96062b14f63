/*
 * Stand-in for the TT ad SDK (an ad service): the error half that every load listener shares.
 */
package ad.sdk.callback;

public interface AdCallback {
    void onError(int code, String message);
}
