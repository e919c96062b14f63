/*
 * Service-side pool that maps integer ids to factories and asks the matching factory for a binder
 * on each getBinder call. Ids 1 to 3 are registered once in the static block. Any other id returns
 * null, which BinderPoolClient passes back to its caller.
 */
package binder.pool;

import android.os.IBinder;
import android.util.SparseArray;

import app.notify.NotificationBinder;
import app.stepcount.StepCountBinder;
import binder.aidl.IBinderPool;
import health.eye.FloatViewBinder;

public class BinderPoolImpl extends IBinderPool.Stub {
    public static final SparseArray<BinderFactory> binderFactories;

    static {
        SparseArray<BinderFactory> array = new SparseArray<>();
        array.put(1, new StepCountBinder.BinderFactory());
        array.put(2, new NotificationBinder.NotificationBinderCreator());
        array.put(3, new FloatViewBinder.FloatViewBinderCreator());
        binderFactories = array;
    }

    @Override
    public IBinder getBinder(int binderId) {
        BinderFactory factory = binderFactories.get(binderId);

        return factory != null ? factory.create() : null;
    }
}
