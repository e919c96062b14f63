/*
 * Stand-in for the TT ad SDK (an ad service): a loaded splash ad (implemented by
 * splash.ad.load.s) and its interaction listener.
 */
package ad.sdk;

import android.view.View;

public interface E {

    interface a_2 {
        /** The ad view was clicked. */
        void a(View view, int type);

        /** The skip button was pressed. */
        void b();

        /** The countdown ran out. */
        void a();
    }
}
