/*
 * Checks that the splash screen asks for the phone-state and storage permissions only on a first
 * run. A first boot requests them and stores first_start as false in the app_data KvStore.
 * LaterRun writes that same mark from attachBaseContext, right after its base context is attached
 * and before any activity is created. The splash then finds the mark and requests nothing.
 */
package health.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.cmcm.health.main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import app.common.core.storage.KvStore;
import host.AppHost;
import testing.BootedApp;

public class AppLocalDataTest extends BootedApp {
    /** A later run: the store as the first run's boot left it. */
    public static class LaterRun extends AppHost.App {
        @Override
        public void attachBaseContext(Context base) {
            super.attachBaseContext(base);
            KvStore first = new KvStore("app_data");
            // Writes false under the same key that the first-run test reads back, so the splash
            // sees a run that has already happened.
            first.storage.putBoolean(first.key("first_start"), false);
        }
    }

    @Test
    public void theFirstRunAsksForPermissionsAndLeavesTheMarkForTheNext() {
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                splash().requestedPermissions);
        KvStore first = new KvStore("app_data");
        // The default of true makes a missing key fail too; only a stored false passes.
        assertFalse(first.storage.getBoolean(first.key("first_start"), true));
    }

    @Test
    @Config(application = LaterRun.class)
    public void aLaterRunAsksForNothing() {
        // Robolectric gives null when the activity never asked for any permission.
        assertNull(splash());
    }

    /** The splash as the launcher starts it, and the permissions it asks for. */
    static ShadowActivity.PermissionsRequest splash() {
        // Only onCreate runs, so any request counted here is made while the splash is being
        // created.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        return shadowOf(splash).getLastRequestedPermission();
    }
}
