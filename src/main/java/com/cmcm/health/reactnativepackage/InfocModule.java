/*
 * Forwards report calls from JavaScript to InfocReporter and StartupReporter; reportInfoc is
 * reportInfocForce with force set to false.
 */
package com.cmcm.health.reactnativepackage;

import app.usage.StartupReporter;
import app.stats.InfocReporter;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class InfocModule extends ReactContextBaseJavaModule {

    public InfocModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "InfocModule";
    }

    @ReactMethod
    public void reportInfoc(String table, String data) {
        reportInfocForce(table, data, false);
    }

    @ReactMethod
    public void reportInfocForce(String table, String data, boolean force) {
        InfocReporter.reportText(table, data, force);
    }

    /**
     * 启动上报
     */
    @ReactMethod
    public void reportStartup(int type) {
        // The int is cast to byte, so values outside -128 to 127 wrap (300 becomes 44); the second
        // argument is always false.
        StartupReporter.reportStep((byte) type, false);
    }

}
