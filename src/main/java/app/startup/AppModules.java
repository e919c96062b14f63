package app.startup;

import android.app.Application;

import app.zenvolio.ReactNativePackage;
import b.l.o.M;
import b.l.o.N;
import b.l.o.o_2;

import com.prirador.adlib.AdModulePackage;

import java.util.List;

public class AppModules extends M {

    public AppModules(Application application) {
        super(application);
    }

    @Override
    public List<N> b() {

        // Starts from the list built by o_2, then appends the app's packages in this order.
        o_2 builder = new o_2(this);
        List<N> modules = builder.a();

        modules.add(new ReactNativePackage());

        modules.add(new b.t.a.f_2());

        modules.add(new AdModulePackage());

        return modules;
    }

    @Override
    public boolean e() {
        return false;
    }
}
