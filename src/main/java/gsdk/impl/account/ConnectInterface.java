/*
 * Binder IPC contract with two calls: connect sends a package name, an access token, client info
 * and a callback binder and gets a binder back, and dispatch sends one string one-way. Stub is the
 * receiving side: onTransact unpacks each transaction code and calls a subclass's connect or
 * dispatch. Proxy is the sending side: it writes the same fields in the same order into a Parcel
 * and calls transact on the remote binder. Both sides depend on the same DESCRIPTOR token and
 * transaction codes, and a process-wide default implementation takes over when transact reports a
 * code unhandled.
 */
package gsdk.impl.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface ConnectInterface extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements ConnectInterface {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets asInterface find it through
            // queryLocalInterface when caller and stub share a process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a ConnectInterface, generating a proxy if needed.
         */
        public static ConnectInterface asInterface(android.os.IBinder obj) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{obj}, null, patchRedirect, true, "e3f6bf7cf78b4fe900c61eab2996ba19");
            if (patchResult != null) {
                return (ConnectInterface) patchResult.result;
            }
            if ((obj == null)) {
                return null;
            }
            // A binder in this process returns the stub itself, so calls skip Parcel marshalling;
            // a remote binder gives null here and is wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ConnectInterface))) {
                return ((ConnectInterface) iin);
            }
            return new ConnectInterface.Stub.Proxy(obj);
        }


        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
            try {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, patchRedirect, false, "4d0b66dee0b3abeace61f295452809b9");
                if (patchResult != null) {
                    return (Boolean) patchResult.result;
                }
                java.lang.String descriptor = DESCRIPTOR;
                switch (code) {
                    // INTERFACE_TRANSACTION is the system's descriptor query and is answered
                    // without enforceInterface.
                    case INTERFACE_TRANSACTION: {
                        reply.writeString(descriptor);
                        return true;
                    }
                    case TRANSACTION_connect: {
                        // enforceInterface checks the token Proxy wrote first and throws on a
                        // mismatch, before any field is read.
                        data.enforceInterface(descriptor);
                        java.lang.String _arg0;
                        // Fields must be read in the order Proxy.connect wrote them: three
                        // strings, then the callback binder.
                        _arg0 = data.readString();
                        java.lang.String _arg1;
                        _arg1 = data.readString();
                        java.lang.String _arg2;
                        _arg2 = data.readString();
                        android.os.IBinder _arg3;
                        _arg3 = data.readStrongBinder();
                        android.os.IBinder _result = this.connect(_arg0, _arg1, _arg2, _arg3);
                        // The exception status goes first because Proxy.connect calls
                        // readException before readStrongBinder.
                        reply.writeNoException();
                        reply.writeStrongBinder(_result);
                        return true;
                    }
                    case TRANSACTION_dispatch: {
                        data.enforceInterface(descriptor);
                        java.lang.String _arg0;
                        _arg0 = data.readString();
                        // Sent with FLAG_ONEWAY, so the caller does not wait and no reply is
                        // written.
                        this.dispatch(_arg0);
                        return true;
                    }
                    default: {
                        // Binder.onTransact returns false for codes it does not know, and Proxy
                        // takes a false status as the cue to use the default implementation.
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            } catch (Throwable e) {
                // Any Throwable, including RemoteException, leaves unchanged and undeclared, so
                // onTransact needs no throws clause.
                throw sneakyThrow(e);
            }
        }

        /**
         * Returns false and keeps the old value when one is already set or impl is null, so the
         * first non-null call wins for the whole process.
         */
        public static boolean setDefaultImpl(ConnectInterface impl) {
            // The default implementation can be set only once.
            if (Stub.Proxy.defaultImpl != null || impl == null) {
                return false;
            }
            Stub.Proxy.defaultImpl = impl;
            return true;
        }

        public static ConnectInterface getDefaultImpl() {
            return Stub.Proxy.defaultImpl;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast is erased, so the original throwable is thrown as is; the
            // RuntimeException return type only lets callers write throw sneakyThrow(e).
            throw (T) thrown;
        }

        /**
         * Both sides must agree on these offsets from FIRST_CALL_TRANSACTION; changing one breaks
         * calls between peers that use different values.
         */
        static final int TRANSACTION_connect = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_dispatch = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        /**
         * Written first in every request and checked by enforceInterface, so it must be identical
         * on both sides.
         */
        private static final java.lang.String DESCRIPTOR = "com.bytedance.cloudplay.bytemsgsdk.protocol.IConnectInterface";

        /**
         * Proxy implementation stub class.
         */
        public static class Proxy implements ConnectInterface {
            public static ChangeQuickRedirect patchRedirect;

            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public android.os.IBinder connect(java.lang.String packageName, java.lang.String accessToken, java.lang.String clientInfo, android.os.IBinder callback) {
                try {
                    PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{packageName, accessToken, clientInfo, callback}, this, patchRedirect, false, "9dfe59ccaf1794b436c2d612f7af8b1d");
                    if (patchResult != null) {
                        return (android.os.IBinder) patchResult.result;
                    }
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    android.os.IBinder _result;
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(packageName);
                        _data.writeString(accessToken);
                        _data.writeString(clientInfo);
                        _data.writeStrongBinder(callback);
                        // A false status means the remote did not handle the code; then, if a
                        // default implementation is set, it gets the call with the same arguments.
                        boolean _status = mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
                        if (!_status && getDefaultImpl() != null) {
                            return getDefaultImpl().connect(packageName, accessToken, clientInfo, callback);
                        }
                        // readException rethrows an exception the stub recorded in the reply;
                        // otherwise the returned binder is read.
                        _reply.readException();
                        _result = _reply.readStrongBinder();
                    } finally {
                        // Both Parcels are recycled on every path, including the
                        // default-implementation return and thrown exceptions, and must not be
                        // used afterwards.
                        _reply.recycle();
                        _data.recycle();
                    }
                    return _result;
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Static fallback shared by every Proxy, set through Stub.setDefaultImpl.
             */
            public static ConnectInterface defaultImpl;

            @Override
            public void dispatch(java.lang.String message) {
                try {
                    if (PatchProxy.proxy(new Object[]{message}, this, patchRedirect, false, "f84ec3481e3dd4919bd910dfd5d2252e") != null) {
                        return;
                    }
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        _data.writeString(message);
                        // One-way: transact returns once the data is handed off, with no reply
                        // Parcel and no remote exception reported back.
                        boolean _status = mRemote.transact(Stub.TRANSACTION_dispatch, _data, null, android.os.IBinder.FLAG_ONEWAY);
                        if (!_status && getDefaultImpl() != null) {
                            getDefaultImpl().dispatch(message);
                            return;
                        }
                    } finally {
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }

    public android.os.IBinder connect(java.lang.String packageName, java.lang.String accessToken, java.lang.String clientInfo, android.os.IBinder callback) throws android.os.RemoteException;

    public void dispatch(java.lang.String message) throws android.os.RemoteException;

    /**
     * No-op implementation: connect and asBinder return null and dispatch does nothing.
     */
    static class DefaultConnectInterface implements ConnectInterface {

        @Override
        public android.os.IBinder connect(java.lang.String packageName, java.lang.String accessToken, java.lang.String clientInfo, android.os.IBinder callback) {
            return null;
        }

        @Override
        public void dispatch(java.lang.String message) {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        public static ChangeQuickRedirect patchRedirect;
    }
}
