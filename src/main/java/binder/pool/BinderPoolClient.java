/*
 * Client-side singleton that binds to BinderPoolService and hands out the per-type binders it
 * serves. connect binds a new ServiceConnector and blocks on a ConditionVariable until
 * onServiceConnected stores the pool and opens it. A DeathWatcher linked to the pool clears it and
 * reconnects when the remote process dies. getBinder reconnects when no pool is held, and returns
 * null if the pool is still missing or the remote call throws. init must run first, because
 * connect uses the stored application context.
 */
package binder.pool;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.RemoteException;

import binder.aidl.IBinderPool;
import com.cmcm.health.service.binderpool.BinderPoolService;

public class BinderPoolClient {

    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built object.
     */
    public static volatile BinderPoolClient instance;

    public Context context = null;
    public volatile IBinderPool binderPool = null;
    public ConditionVariable connectedSignal = null;
    public ServiceConnection connection = null;

    private class DeathWatcher implements IBinder.DeathRecipient {
        @Override
        public void binderDied() {
            // The watcher is unlinked before the field is cleared. connect then blocks until a new
            // pool arrives.
            binderPool.asBinder().unlinkToDeath(this, 0);
            binderPool = null;
            connect();
        }
    }

    private class ServiceConnector implements ServiceConnection {
        // The signal of the connect() that bound this connection: the system calls a connection
        // again when the service restarts, after that connect() has cleared the field.
        private final ConditionVariable signal = connectedSignal;

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                binderPool = IBinderPool.Stub.asInterface(service);
                // linkToDeath throws RemoteException if the binder is already dead, and that
                // exception is rethrown here as an unchecked one.
                binderPool.asBinder().linkToDeath(new DeathWatcher(), 0);
            } catch (RemoteException e) {
                throw new RuntimeException(e.getMessage());
            }
            signal.open();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    public static BinderPoolClient getInstance() {
        if (instance == null) {
            synchronized (BinderPoolClient.class) {
                if (instance == null) {
                    instance = new BinderPoolClient();
                }
            }
        }

        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        connect();
    }

    // 阻塞直到服务连接完成
    public final synchronized void connect() {
        // A new signal is made on every call, because a ConditionVariable that has been opened
        // stays open and block would return at once.
        connectedSignal = new ConditionVariable();
        // The previous binding is released, so bindings do not pile up with each reconnect.
        if (connection != null) {
            context.unbindService(connection);
        }
        connection = new ServiceConnector();
        BinderPoolService.bind(context, connection);
        // There is no timeout: this returns only after the matching onServiceConnected opens the
        // signal.
        connectedSignal.block();
        connectedSignal = null;
    }

    public IBinder getBinder(int type) {
        if (binderPool == null) {
            connect();
        }

        IBinder binder = null;
        try {
            if (binderPool != null) {
                binder = binderPool.getBinder(type);
            }
        } catch (RemoteException ignored) {
        }
        return binder;
    }
}
