/*
 * Binder interface for getting and setting a step count across processes under the descriptor
 * com.cmcm.health.IStepCounter. asInterface returns the object itself in the same process, or else
 * a Proxy over the remote binder. The Proxy sends transaction 1 for getStepCount and 2 for
 * setStepCount. Stub.onTransact decodes them and calls this stub cast as a StepCountBinder, which
 * throws ClassCastException for any other subclass.
 */
package health.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.stepcount.StepCountBinder;

public interface StepCounter extends IInterface {
    public int getStepCount() throws RemoteException;

    public void setStepCount(int count) throws RemoteException;

    public static abstract class Stub extends Binder implements StepCounter {
        public Stub() {
            // Registers under the descriptor, so lookups in the same process skip marshalling.
            attachInterface(this, "com.cmcm.health.IStepCounter");
        }

        public static StepCounter asInterface(IBinder iBinder) {
            if (iBinder == null)
                return null;
            IInterface iInterface;
            // A matching local object is returned as is; otherwise calls go through a Proxy.
            if ((iInterface = iBinder.queryLocalInterface("com.cmcm.health.IStepCounter")) != null && iInterface instanceof StepCounter)
                return (StepCounter) iInterface;
            return new Proxy(iBinder);
        }

        private static class Proxy implements StepCounter {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public int getStepCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Returned only after a successful transact; an exception propagates out before
                // this return is reached.
                int count = 0;
                try {
                    data.writeInterfaceToken("com.cmcm.health.IStepCounter");
                    // Sends only the token; the reply holds the exception header first and then
                    // the count.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    count = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return count;
            }

            @Override
            public void setStepCount(int count) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.cmcm.health.IStepCounter");
                    data.writeInt(count);
                    // Code 2 carries the new count as one int after the token.
                    remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    // Recycles both parcels on every path, including failures.
                    reply.recycle();
                    data.recycle();
                }
            }

            public IBinder asBinder() {
                return remote;
            }
        }


        public IBinder asBinder() {
            return this;
        }

        /**
         * Code 1 breaks out of the switch into the getter path below, code 2 reads one int and
         * sets it, and other codes go to Binder's default.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int count = 0;
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.cmcm.health.IStepCounter");
                    return true;
                case 2:
                    data.enforceInterface("com.cmcm.health.IStepCounter");
                    count = data.readInt();
                    ((StepCountBinder) Stub.this).setStepCount(count);
                    reply.writeNoException();
                    return true;
                case 1:
                    break;
            }
            data.enforceInterface("com.cmcm.health.IStepCounter");
            count = ((StepCountBinder) Stub.this).getStepCount();
            // Exception header first, then the int, matching readException and then readInt in the
            // Proxy.
            reply.writeNoException();
            reply.writeInt(count);
            return true;
        }
    }
}
