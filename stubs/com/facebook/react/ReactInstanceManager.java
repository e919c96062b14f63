// Stands in for React Native 0.61's com.facebook.react.ReactInstanceManager (native bridge / JS
// engine can't run on the JVM). No JS runs here: a host plays the JS side and finds the modules and
// view managers by name in the two maps below.
package com.facebook.react;

import android.app.Activity;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactNativeHost host;
    private ReactApplicationContext reactContext;
    /** The native modules by getName(), as JS sees them in NativeModules. */
    public final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    /** The view managers by getName(), as JS names the native components. */
    public final Map<String, ViewManager> viewManagers = new LinkedHashMap<>();

    ReactInstanceManager(ReactNativeHost host) {
        this.host = host;
    }

    /** Null until the first ReactActivity is created. */
    public ReactApplicationContext getCurrentReactContext() {
        return reactContext;
    }

    /**
     * The first call makes the context and every package's modules and view managers (once per
     * process); every call makes the activity the current one.
     */
    void onHostCreate(Activity activity) {
        if (reactContext == null) {
            reactContext = new ReactApplicationContext(activity.getApplicationContext());
            for (ReactPackage reactPackage : host.getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    nativeModules.put(module.getName(), module);
                }
                for (ViewManager manager : reactPackage.createViewManagers(reactContext)) {
                    viewManagers.put(manager.getName(), manager);
                }
            }
        }
        reactContext.setCurrentActivity(activity);
    }
}
