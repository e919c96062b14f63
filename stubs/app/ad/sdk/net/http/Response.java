/*
 * Stand-in for the TT ad SDK (an ad service): part of its splash-cache code that splash.ad.* builds on.
 */
package app.ad.sdk.net.http;

/** The result of one request: the value, or an error code. */
public class Response<T> {
    public T result;
    public int errorCode;
}
