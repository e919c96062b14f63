/*
 * Lazy provider whose compute creates the AppLocalData that AppLocalData.getInstance returns.
 */
package health.app;

import app.device.LazyValue;

public final class AppLocalDataFactory extends LazyValue<AppLocalData> {
    @Override
    public AppLocalData compute() {
        return new AppLocalData();
    }
}
