/*
 * Stand-in for the TT ad SDK (an ad service): the splash video player. The stand-in has no video
 * decoder: it shows a still placeholder in the container for a cached video file.
 */
package b.h.a.b.e.j;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

public class l {
    /** Told when the video ends. */
    public interface a_2 {
        void a();
    }

    public a_2 g;
    private final Context context;
    private final ViewGroup container;

    public l(Context context, ViewGroup container, b.h.a.b.e.d.l item) {
        this.context = context;
        this.container = container;
    }

    /** Plays the cached file at path; false when there is no such file. */
    public boolean a(String path, String videoId, int width, int height, Object extra, String cover,
                     long position, boolean mute) {
        if (path == null || !new File(path).exists()) {
            return false;
        }
        View still = new View(context);
        still.setBackgroundColor(Color.BLACK);
        container.addView(still, new ViewGroup.LayoutParams(width, height));
        return true;
    }
}
