/*
 * Stand-in for the TT ad SDK (an ad service): the event reporter; e(event) is true when the event
 * is already queued and so must not be queued again.
 */
package b.h.a.b.i;

import b.h.a.b.e.o;
import b.h.a.b.i.a.b_2;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public static d_2 a() {
        return INSTANCE;
    }

    public boolean e(b_2<?> event) {
        synchronized (o.f()) {
            return o.f().events.contains(event);
        }
    }
}
