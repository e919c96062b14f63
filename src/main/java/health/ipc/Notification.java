/*
 * Service-side binder stub for the descriptor com.cmcm.health.INotification, with no client proxy
 * here. Transaction 1 carries a title and a description, and both are passed to
 * NotificationBinder.showNotification inside AppLog.runSafely. Other codes go to Binder's default
 * handling.
 */
package health.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.log.AppLog;
import app.notify.NotificationBinder;

public interface Notification extends IInterface {
    public static abstract class Stub extends Binder implements Notification {
        public Stub() {
            // Registers this object under the descriptor, so a local lookup by that name finds it.
            attachInterface(this, "com.cmcm.health.INotification");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                default:
                    return super.onTransact(code, data, reply, flags);
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.cmcm.health.INotification");
                    return true;
                case 1:
                    break;
            }
            // Reads the title first and then the description; a sender must write them in that
            // order after the token.
            data.enforceInterface("com.cmcm.health.INotification");
            final String title = data.readString();
            final String description = data.readString();
            // The two strings are final locals so the anonymous Runnable can capture them.
            AppLog.runSafely(new Runnable() {
                @Override
                public void run() {
                    NotificationBinder.showNotification(title, description);
                }
            });
            // Reports success to the caller once runSafely returns.
            reply.writeNoException();
            return true;
        }
    }
}
