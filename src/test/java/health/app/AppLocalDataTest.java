package health.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.cmcm.health.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import testing.BootedApp;

public class AppLocalDataTest extends BootedApp {
    @Test
    public void onlyTheFirstRunAsksForPermissions() {
        // The boot has read the first-start flag.
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                splash().requestedPermissions);
        // The next run's boot reads it again.
        AppLocalData.getInstance().init();
        assertNull(splash());
    }

    /** The splash as the launcher starts it, and the permissions it asks for. */
    static ShadowActivity.PermissionsRequest splash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        return shadowOf(splash).getLastRequestedPermission();
    }
}
