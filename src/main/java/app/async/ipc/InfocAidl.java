/*
 * Binder contract for four calls: flush, isReady, getSessionId and insertRecord. Stub is the
 * service side and turns each incoming transaction code into a call on its abstract methods. Proxy
 * is the client side: it packs arguments into a Parcel, sends it and unpacks the reply. Both sides
 * tag every call with DESCRIPTOR and use the same transaction numbers, so the codes must stay
 * identical in caller and callee.
 */
package app.async.ipc;

public interface InfocAidl extends android.os.IInterface
{
    abstract class Stub extends android.os.Binder implements InfocAidl
    {
        /**
         * Interface token written by Proxy and checked by enforceInterface in onTransact, which
         * throws on a mismatch, so both processes must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.cm.base.infoc.base.IInfocAidlInterface";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION: flush is +0, isReady +1, getSessionId +2 and
         * insertRecord +3; reordering them would route calls to the wrong method.
         */
        static final int TRANSACTION_flush = (android.os.IBinder.FIRST_CALL_TRANSACTION);
        static final int TRANSACTION_isReady = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getSessionId = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_insertRecord = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local Stub itself when the binder lives in this
         * process, and otherwise a Proxy that forwards calls across processes.
         */
        public static InfocAidl asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof InfocAidl))) {
                return ((InfocAidl) iin);
            }
            return new InfocAidl.Stub.Proxy(obj);
        }

        @Override public android.os.IBinder asBinder() {
            return this;
        }

        /**
         * Runs on a Binder thread for each incoming call; every handled case writes
         * writeNoException before any result, so the caller's readException succeeds.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
            // INTERFACE_TRANSACTION is the framework's descriptor query, answered with DESCRIPTOR.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_flush: {
                data.enforceInterface(DESCRIPTOR);
                this.flush();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_isReady: {
                data.enforceInterface(DESCRIPTOR);
                boolean _result = this.isReady();
                reply.writeNoException();
                // Booleans travel as an int, 1 for true and 0 for false.
                reply.writeInt(((_result) ? (1) : (0)));
                return true;
            }
            case TRANSACTION_getSessionId: {
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _result = this.getSessionId();
                reply.writeNoException();
                reply.writeString(_result);
                return true;
            }
            case TRANSACTION_insertRecord: {
                data.enforceInterface(DESCRIPTOR);
                android.content.ContentValues _arg0;
                // A leading int flags whether a ContentValues follows, so a null argument arrives
                // as null rather than as empty values.
                if ((0 != data.readInt())) {
                    _arg0 = android.content.ContentValues.CREATOR.createFromParcel(data);
                }
                else {
                    _arg0 = null;
                }
                int _result = this.insertRecord(_arg0);
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side marshaller holding the remote binder; every method obtains two Parcels and
         * recycles both in finally, even when transact throws.
         */
        private static class Proxy implements InfocAidl
        {
            public android.os.IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override public android.os.IBinder asBinder() {
                return remote;
            }

            @Override public void flush() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a synchronous call that blocks until the service replies.
                    remote.transact(Stub.TRANSACTION_flush, _data, _reply, 0);
                    // Rethrows an exception that the service side reported in place of
                    // writeNoException.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override public boolean isReady() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_isReady, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public java.lang.String getSessionId() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(Stub.TRANSACTION_getSessionId, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override public int insertRecord(android.content.ContentValues contentValues) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Mirrors the stub's flag: 1 followed by the values, or 0 alone for null.
                    if ((contentValues != null)) {
                        _data.writeInt(1);
                        contentValues.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    remote.transact(Stub.TRANSACTION_insertRecord, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readInt();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    void flush() throws android.os.RemoteException;

    boolean isReady() throws android.os.RemoteException;

    java.lang.String getSessionId() throws android.os.RemoteException;

    int insertRecord(android.content.ContentValues contentValues) throws android.os.RemoteException;
}
