package com.cmcm.health.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.splash.SplashManager;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    /**
     * Static, so the splash shows once per process, even when the activity is recreated.
     */
    public static boolean initialized;

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    public String getMainComponentName() {
        // Must match the component name registered on the JavaScript side.
        return "health";
    }

    public static void launch(Activity app) {
        app.startActivity(new Intent(app, MainActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is set after show, so a second onResume in the same process skips the splash.
        if (!initialized) {
            SplashManager.helper.init();
            SplashManager.helper.start(this, true, false);
            initialized = true;
        }
    }
}
