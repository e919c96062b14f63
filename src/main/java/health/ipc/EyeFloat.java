/*
 * Binder interface that carries an alpha value with three color ints, and a hide request, to a
 * FloatViewBinder across processes under the descriptor com.cmcm.health.IEyeFloat. Callers get an
 * EyeFloat from asInterface: the object itself in the same process, or else a Proxy that marshals
 * calls into parcels. Stub.onTransact unmarshals them on the service side and forwards them to
 * this stub cast as a FloatViewBinder.
 */
package health.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import health.eye.FloatViewBinder;

public interface EyeFloat extends IInterface {

    void updateFloat(float alpha, int red, int green, int blue)
            throws RemoteException;

    public static abstract class Stub extends Binder implements EyeFloat {
        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it for
            // callers in the same process.
            attachInterface(this, "com.cmcm.health.IEyeFloat");
        }

        public static EyeFloat asInterface(IBinder binder) {
            if (binder == null)
                return null;
            IInterface iInterface;
            // A binder in the same process returns the object itself and skips parcels; any other
            // binder is wrapped in a Proxy.
            if ((iInterface = binder.queryLocalInterface("com.cmcm.health.IEyeFloat")) != null && iInterface instanceof EyeFloat)
                return (EyeFloat) iInterface;
            return new Proxy(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements EyeFloat {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void updateFloat(float alpha, int red, int green, int blue) throws RemoteException {
                // Writes the token, then alpha and red, green, blue in that order. onTransact
                // reads them in the same order, so both sides must change together. Transaction 1
                // is updateFloat, and readException rethrows a failure raised on the remote side.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.cmcm.health.IEyeFloat");
                    data.writeFloat(alpha);
                    data.writeInt(red);
                    data.writeInt(green);
                    data.writeInt(blue);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels return to the pool even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Code 1 leaves the switch for the shared read below, code 2 hides the view with no
         * arguments, and unknown codes go to Binder. Both custom codes cast this to
         * FloatViewBinder, so a Stub of any other type throws ClassCastException. The Proxy here
         * only ever sends code 1.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.cmcm.health.IEyeFloat");
                    return true;
                case 2:
                    // enforceInterface checks that the caller's token matches the descriptor
                    // before any data is read.
                    data.enforceInterface("com.cmcm.health.IEyeFloat");
                    ((FloatViewBinder) Stub.this).hide();
                    reply.writeNoException();
                    return true;
                case 1:
                    break;
            }
            data.enforceInterface("com.cmcm.health.IEyeFloat");
            float alpha = data.readFloat();
            int red = data.readInt();
            int green = data.readInt();
            int blue = data.readInt();
            ((FloatViewBinder) Stub.this).updateFloat(alpha, red, green, blue);
            // Pairs with readException in the Proxy, which then returns normally.
            reply.writeNoException();
            return true;
        }
    }
}
