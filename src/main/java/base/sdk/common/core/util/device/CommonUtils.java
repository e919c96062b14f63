package base.sdk.common.core.util.device;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

public class CommonUtils {

    /** Whether the app may draw overlay windows; granted at install below M. */
    public static boolean hasOverlayPermission(Activity activity) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity);
    }
}
