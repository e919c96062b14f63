/*
 * Stand-in for the TT ad SDK (an ad service): a loaded splash ad. Its view (d) reports a click,
 * and the countdown of COUNTDOWN_MS, started when the view is shown, reports the time-over.
 */
package splash.ad.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import ad.sdk.E;
import com.bytedance.sdk.openadsdk.core.splash.TsView;

public class s implements E {
    public static final long COUNTDOWN_MS = 3000;
    public final Context b;
    public final b.h.a.b.e.d.l c;
    public final TsView d;
    /** Interaction listener; video player; cached video path; video started; video muted. */
    public E.a_2 e;
    public b.h.a.b.e.j.l i;
    public String j;
    public boolean l, m = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public s(Context context, b.h.a.b.e.d.l item) {
        b = context;
        c = item;
        d = new TsView(context);
        d.setOnClickListener(view -> {
            if (e != null) e.a(view, 1);
        });
        d.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                handler.postDelayed(s.this::timeOver, COUNTDOWN_MS);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                handler.removeCallbacksAndMessages(null);
            }
        });
    }

    void timeOver() {
        if (e != null) e.a();
    }
}
