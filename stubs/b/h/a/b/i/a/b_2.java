/*
 * Stand-in for the TT ad SDK (an ad service): a statistics event.
 */
package b.h.a.b.i.a;

public class b_2<T> {
    /** Tag, code id, request id. */
    public String a, b_4, h;
    /** Time in seconds. */
    public long f;
    /** Ad type. */
    public int g;
}
