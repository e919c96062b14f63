package health.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.AppSetup;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppLocalDataTest {
    /** SplashActivity asks for permissions when mFirstStart is set: on the first run only. */
    @Test
    public void onlyTheFirstRunIsAFirstStart() {
        AppSetup.init();
        AppLocalData first = new AppLocalData();
        first.init();
        assertTrue(first.mFirstStart);
        AppLocalData second = new AppLocalData();
        second.init();
        assertFalse(second.mFirstStart);
    }
}
