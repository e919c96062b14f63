// Stands in for React Native 0.61's com.facebook.react.ReactNativeHost (native bridge / JS engine
// can't run on the JVM).
package com.facebook.react;

import android.app.Application;

import java.util.List;

/** Says which packages the app registers; holds the one instance manager of the process. */
public abstract class ReactNativeHost {
    private ReactInstanceManager reactInstanceManager;

    protected ReactNativeHost(Application application) {
    }

    public ReactInstanceManager getReactInstanceManager() {
        if (reactInstanceManager == null) {
            reactInstanceManager = new ReactInstanceManager(this);
        }
        return reactInstanceManager;
    }

    protected abstract List<ReactPackage> getPackages();

    public abstract boolean getUseDeveloperSupport();
}
