/*
 * Stand-in for the TT ad SDK (an ad service): the banner requestor, with its executor c.
 */
package b.h.a.b.e.b;

import android.content.Context;

import b.h.a.b.e.p;
import b.h.a.b.e.v;

public class f_2 {
    public final Context a;
    public final p c;

    private f_2(Context context) {
        a = context;
        c = new v(context);
    }

    public static f_2 a(Context context) {
        return new f_2(context);
    }
}
