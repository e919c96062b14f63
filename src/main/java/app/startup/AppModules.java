/*
 * Configures the React Native host by listing the native packages the JavaScript side can use and
 * turning developer support off.
 */
package app.startup;

import android.app.Application;

import app.zenvolio.ReactNativePackage;
import com.facebook.react.PackageList;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import com.prirador.adlib.AdModulePackage;

import java.util.List;

public class AppModules extends ReactNativeHost {

    public AppModules(Application application) {
        super(application);
    }

    @Override
    public List<ReactPackage> getPackages() {

        // Starts from the list built by PackageList, then appends the app's packages in this order.
        PackageList packageList = new PackageList(this);
        List<ReactPackage> modules = packageList.getPackages();

        modules.add(new ReactNativePackage());

        modules.add(new b.t.a.f_2());

        modules.add(new AdModulePackage());

        return modules;
    }

    @Override
    public boolean getUseDeveloperSupport() {
        // Returning false makes the host load the bundled JavaScript instead of fetching it from a
        // development server.
        return false;
    }
}
