/*
 * Stand-in for the TT ad SDK (an ad service): the statistics queue. The real SDK uploads it to its
 * maker's servers; the stand-in keeps the events in memory.
 */
package b.h.a.b.e;

import java.util.ArrayList;
import java.util.List;

import b.h.a.b.i.a.b_2;

public class o {
    private static final o INSTANCE = new o();
    public final List<b_2<?>> events = new ArrayList<>();

    public static o f() {
        return INSTANCE;
    }

    public synchronized void a(b_2<?> event) {
        events.add(event);
    }
}
