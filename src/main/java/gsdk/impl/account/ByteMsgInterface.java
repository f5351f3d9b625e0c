/*
 * Defines a Binder interface for passing text messages, notices and file descriptors between
 * processes, with a do-nothing implementation, a Stub that unpacks incoming transactions and a
 * Proxy that packs outgoing calls. A caller turns an IBinder into this interface through
 * Stub.asInterface, which returns the local object when the binder lives in the same process and
 * otherwise wraps it in a Proxy. For each transaction code, Proxy and Stub must write and read the
 * arguments in the same order. When a remote transact reports a code as unhandled, the Proxy falls
 * back to the process-wide default implementation if one has been set.
 */
package gsdk.impl.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface ByteMsgInterface extends IInterface {
    /**
     * Two-way call: the Proxy waits for the reply and rethrows any exception the remote side
     * wrote.
     */
    public void sendMessage(String dst, String target, String message) throws RemoteException;

    /**
     * The Proxy sends this one-way, so it returns without waiting and no remote exception reaches
     * the caller.
     */
    public void sendNotice(String event, String info) throws RemoteException;

    /**
     * Also one-way through the Proxy; fd is optional and lock travels as a binder, so it may be
     * null.
     */
    public void transferFile(String id, int code, ParcelFileDescriptor fd, LockInterface lock) throws RemoteException;

    /**
     * Every method does nothing and asBinder returns null, so this object has no binder to hand
     * across processes.
     */
    class NoOpByteMsgInterface implements ByteMsgInterface {
        @Override
        public void sendMessage(String src, String dst, String content) {
        }

        @Override
        public void transferFile(String key, int code, ParcelFileDescriptor fd, LockInterface lock) {

        }

        @Override
        public void sendNotice(String event, String info) {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    public abstract class Stub extends Binder implements ByteMsgInterface {
        /**
         * Interface token written first into every outgoing Parcel and checked by enforceInterface
         * on arrival; both sides must use the exact same string.
         */
        private static final String DESCRIPTOR = "com.bytedance.cloudplay.bytemsgsdk.protocol.IByteMsgInterface";
        /**
         * Transaction codes shared by Stub and Proxy; changing one side alone routes calls to the
         * wrong case in onTransact.
         */
        static final int TRANSACTION_SEND_MESSAGE = 1;
        static final int TRANSACTION_SEND_NOTICE = 3;
        static final int TRANSACTION_TRANSFER_FILE = 2;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in the same process return
            // this object instead of a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ByteMsgInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under the same descriptor but
            // of another type from being cast.
            if (iin != null && iin instanceof ByteMsgInterface) {
                return (ByteMsgInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Answering INTERFACE_TRANSACTION with the descriptor lets a client ask which
            // interface a binder implements.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case TRANSACTION_SEND_MESSAGE: {
                    // enforceInterface throws a SecurityException when the token written by the
                    // caller does not match.
                    data.enforceInterface(descriptor);
                    String src = data.readString();
                    String dst = data.readString();
                    String content = data.readString();
                    sendMessage(src, dst, content);
                    // Writing no-exception lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_TRANSFER_FILE: {
                    data.enforceInterface(DESCRIPTOR);
                    String key = data.readString();
                    int offset = data.readInt();
                    // A leading int flag tells whether a descriptor follows: non-zero means one
                    // was written, matching the 1 or 0 the Proxy writes.
                    android.os.ParcelFileDescriptor fd = (0 != data.readInt())
                            ? android.os.ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                    LockInterface shared = LockInterface.Stub.asInterface(data.readStrongBinder());
                    transferFile(key, offset, fd, shared);
                    // No reply is written because the Proxy sends this code one-way with a null
                    // reply parcel.
                    return true;
                }
                case TRANSACTION_SEND_NOTICE: {
                    data.enforceInterface(DESCRIPTOR);
                    String event = data.readString();
                    String info = data.readString();
                    sendNotice(event, info);
                    return true;
                }
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements ByteMsgInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void sendMessage(String src, String dst, String content) throws RemoteException {
                // Parcels come from a shared pool and are recycled in finally, so they are
                // returned even when transact throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(src);
                    _data.writeString(dst);
                    _data.writeString(content);
                    // transact returns false when the remote did not handle the code; only then,
                    // and only with a default set, is the call redirected locally.
                    if (!mRemote.transact(TRANSACTION_SEND_MESSAGE, _data, _reply, 0)
                            && getDefaultImpl() != null) {
                        getDefaultImpl().sendMessage(src, dst, content);
                        return;
                    }
                    // Rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void transferFile(String key, int offset, ParcelFileDescriptor fd, LockInterface shared) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(key);
                    _data.writeInt(offset);
                    // The 1/0 flag lets the Stub distinguish a missing descriptor from one that
                    // was written.
                    if (fd != null) {
                        _data.writeInt(1);
                        fd.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // A null lock is sent as a null binder, which the Stub's asInterface turns
                    // back into null.
                    _data.writeStrongBinder((shared != null) ? shared.asBinder() : null);
                    // FLAG_ONEWAY returns without waiting for the remote to run, so no reply
                    // parcel is needed.
                    if (!mRemote.transact(TRANSACTION_TRANSFER_FILE, _data, null, IBinder.FLAG_ONEWAY)
                            && getDefaultImpl() != null) {
                        getDefaultImpl().transferFile(key, offset, fd, shared);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void sendNotice(String event, String info) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(event);
                    _data.writeString(info);
                    if (!mRemote.transact(TRANSACTION_SEND_NOTICE, _data, null, IBinder.FLAG_ONEWAY)
                            && getDefaultImpl() != null) {
                        getDefaultImpl().sendNotice(event, info);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback used by every Proxy; it can be set only once through
             * setDefaultImpl.
             */
            public static ByteMsgInterface sDefaultImpl;
        }

        public static boolean setDefaultImpl(ByteMsgInterface impl) {
            // Only the first non-null implementation is kept; later calls, or a null argument,
            // return false and change nothing.
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ByteMsgInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }
}
