/*
 * Stand-in for the TT ad SDK (an ad service): the statistics event of one ad request.
 */
package b.h.a.b.i.a;

public class c_2 extends b_2<c_2> {
    /** Request type and number of ads asked for. */
    public int i, count;

    public c_2 a(int count) {
        this.count = count;
        return this;
    }
}
