/*
 * Binder interface with a single call, getBinder, which returns another IBinder for an integer
 * type across processes. Stub is the service side. asInterface returns the local object when the
 * binder lives in this process; otherwise it wraps the binder in Proxy. Proxy writes the interface
 * token and type, sends transaction code 1, and reads back either an exception or the binder.
 * Stub.onTransact reads that same layout, so writes in Proxy and reads in onTransact must stay in
 * the same order.
 */
package binder.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBinderPool extends IInterface {
    IBinder getBinder(int type) throws RemoteException;

    abstract class Stub extends Binder implements IBinderPool {
        public Stub() {
            this.attachInterface(this, "com.cmcm.health.service.aidl.IBinderPool");
        }

        public static IBinderPool asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // queryLocalInterface returns an object only when attachInterface was called in
                // this process with the same descriptor, which the Stub constructor does.
                IInterface iInterface = binder.queryLocalInterface("com.cmcm.health.service.aidl.IBinderPool");
                if (iInterface != null && iInterface instanceof IBinderPool) {
                    return (IBinderPool) iInterface;
                } else {
                    return new IBinderPool.Stub.Proxy(binder);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int arg) throws RemoteException {
            // INTERFACE_TRANSACTION answers descriptor queries, and code 1 is the only method. Any
            // other code falls through to Binder's default handling.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cmcm.health.service.aidl.IBinderPool");
                    return true;
                }
                case 1: {
                    data.enforceInterface("com.cmcm.health.service.aidl.IBinderPool");
                    int type = data.readInt();
                    IBinder binder = getBinder(type);
                    // This must come before the binder, because Proxy calls readException before
                    // readStrongBinder.
                    reply.writeNoException();
                    reply.writeStrongBinder(binder);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, arg);
                }
            }
        }

        private static class Proxy implements IBinderPool {
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public IBinder getBinder(int type) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                IBinder binder;
                try {
                    data.writeInterfaceToken("com.cmcm.health.service.aidl.IBinderPool");
                    data.writeInt(type);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    binder = reply.readStrongBinder();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return binder;
            }
        }
    }
}
