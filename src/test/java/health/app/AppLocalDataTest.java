package health.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.cmcm.health.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import testing.AppSetup;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppLocalDataTest {
    @Test
    public void onlyTheFirstRunAsksForPermissions() {
        AppSetup.init();
        SplashActivity.readyToProceed = false;
        assertArrayEquals(new String[]{"android.permission.READ_PHONE_STATE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                startOnce().requestedPermissions);
        assertNull(startOnce());
        SplashActivity.instance = null;
    }

    /** One start of the app: a fresh AppLocalData is initialised, then the splash reads it. */
    static ShadowActivity.PermissionsRequest startOnce() {
        AppLocalData.factory = new AppLocalDataFactory();
        AppLocalData.getInstance().init();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        return shadowOf(splash).getLastRequestedPermission();
    }
}
