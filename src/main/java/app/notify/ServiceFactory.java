/*
 * Supplies the ServiceHolder that ServiceHolder.getInstance hands out through LazyValue.
 */
package app.notify;

import app.device.LazyValue;

public final class ServiceFactory extends LazyValue<ServiceHolder> {

    @Override
    public ServiceHolder compute() {
        return new ServiceHolder();
    }
}
