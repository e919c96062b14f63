/*
 * Creates the FloatViewManager that FloatViewManager.getInstance returns through LazyValue.
 */
package health.eye;

import app.device.LazyValue;

public final class FloatViewFactory extends LazyValue<FloatViewManager> {

    @Override
    public FloatViewManager compute() {
        return new FloatViewManager();
    }
}
