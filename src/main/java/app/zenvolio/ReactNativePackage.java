/*
 * Registers the app's native modules with React Native. createNativeModules builds a list of five
 * modules bound to the given application context, and createViewManagers supplies none, so this
 * package adds no native UI components.
 */
package app.zenvolio;

import com.facebook.react.ReactPackage;

import com.cmcm.health.reactnativepackage.CommonModule;
import com.cmcm.health.reactnativepackage.EyeFloatModule;
import com.cmcm.health.reactnativepackage.InfocModule;
import com.cmcm.health.reactnativepackage.SportsModule;
import com.cmcm.health.reactnativepackage.UserAccountModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * rn包
 */
public class ReactNativePackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates new module instances, and nothing is cached between calls.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new InfocModule(reactContext));
        modules.add(new UserAccountModule(reactContext));
        modules.add(new EyeFloatModule(reactContext));
        modules.add(new CommonModule(reactContext));
        modules.add(new SportsModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Returns an empty list rather than null, so callers can iterate it directly.
        return Collections.emptyList();
    }

}
