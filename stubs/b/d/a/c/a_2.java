/*
 * Stand-in for the unidentified obfuscated SDK b.d.a (see b.d.a.c_2): its two start calls, made by
 * the worker process (a) and by both app processes (b). It keeps the context and does nothing else.
 */
package b.d.a.c;

import android.content.Context;

public class a_2 {
    public static Context context;

    public static void a(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void b(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
