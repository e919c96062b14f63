package app.splash;

import android.content.Context;

import com.cmcm.health.main.MainActivity;
import com.cmcm.health.splash.Foreground;

import org.junit.Before;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;

import health.app.config.ConfigPaths;
import testing.AppSetup;

/** A fresh process state for each splash test: no config loaded, no listener registered. */
public abstract class SplashTestBase {
    protected Context context;

    @Before
    public void resetSplash() throws Exception {
        context = AppSetup.init();
        ConfigPaths.cacheDir = null;
        SplashConfigHolder.INSTANCE.setLoaded(false);
        SplashConfigHolder.INSTANCE.setSettings(null);
        SplashConfigHolder.INSTANCE.setGuideList(null);
        SplashManager.INSTANCE.setInitialized(false);
        SplashManager.INSTANCE.setInBackground(false);
        MainActivity.initialized = false;
        Field f = Foreground.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Writes the cloud file "splash_config" as the config sync would. */
    protected void writeConfig(String json) throws IOException {
        File file = new File(ConfigPaths.getConfigPath("splash_config"));
        file.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(file)) {
            w.write(json);
        }
    }
}
