/*
 * Keeps a weak reference to a running Service behind a lazily built shared instance, so static
 * helpers can reach the service without keeping it alive.
 */
package app.notify;

import android.app.Service;

import app.device.LazyValue;

import java.lang.ref.WeakReference;

public class ServiceHolder {

    public static LazyValue<ServiceHolder> serviceFactory = new ServiceFactory();
    /** 持有的服务的引用 */
    public WeakReference<Service> serviceRef = null;

    public ServiceHolder() {}

    public static ServiceHolder getInstance() {
        return serviceFactory.get();
    }

    public void setService(Service service) {
        // Each call replaces the reference, and serviceRef stays null until the first call.
        this.serviceRef = new WeakReference<>(service);
    }
}
