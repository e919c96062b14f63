/*
 * Holds the shared Android context that DeviceIds reads; assign it first.
 */
package app.device;

import android.content.Context;

public class AppContext {
    public static Context context;
}
