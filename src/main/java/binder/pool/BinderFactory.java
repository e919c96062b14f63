/*
 * Builds the IBinder that BinderPoolImpl hands out for a registered id.
 */
package binder.pool;

import android.os.IBinder;

public interface BinderFactory {
    IBinder create();
}
