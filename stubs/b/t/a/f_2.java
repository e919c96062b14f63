/*
 * Stand-in for an unidentified obfuscated third-party React Native package (b.t.a.f_2), added by
 * AppModules after the autolinked list: no served package or file of the tree matches it, so it
 * gives no modules and no view managers.
 */
package b.t.a;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class f_2 implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext context) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext context) {
        return new ArrayList<>();
    }
}
