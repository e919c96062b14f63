/*
 * Concrete overlay that keeps the base class's layout and window type, used by FloatViewBinder and
 * FloatViewManager.
 */
package health.eye;

import android.content.Context;

public class FloatView extends FloatViewBase {

    public FloatView(Context context) {
        super(context);
    }
}
