/*
 * Binder IPC contract with two argument-free synchronous calls, lock and unlock. Stub receives
 * them: onTransact checks the interface token, calls the subclass's lock or unlock and writes an
 * exception status. Proxy sends them: it writes only the token, waits for the reply and rethrows
 * any remote exception. If transact reports a code unhandled and a process-wide default
 * implementation is set, Proxy calls that instead.
 */
package gsdk.impl.account;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public interface LockInterface extends IInterface {
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements LockInterface {

        public static ChangeQuickRedirect patchRedirect;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Lets asInterface hand this object straight to callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into a LockInterface, generating a proxy if needed.
         */
        public static LockInterface asInterface(android.os.IBinder obj) {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{obj}, null, patchRedirect, true, "b66504674f2fc7e84afd618a4270266b");
            if (patchResult != null) {
                return (LockInterface) patchResult.result;
            }
            if ((obj == null)) {
                return null;
            }
            // Same-process binders yield the stub itself; others are wrapped in a Proxy.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof LockInterface))) {
                return ((LockInterface) iin);
            }
            return new LockInterface.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
            try {
                PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, patchRedirect, false, "8298e67db732d29536adcc1d41e4c5cb");
                if (patchResult != null) {
                    return (Boolean) patchResult.result;
                }
                java.lang.String descriptor = DESCRIPTOR;
                switch (code) {
                    case INTERFACE_TRANSACTION: {
                        reply.writeString(descriptor);
                        return true;
                    }
                    case TRANSACTION_lock: {
                        // Rejects a request whose leading token is not DESCRIPTOR before lock
                        // runs.
                        data.enforceInterface(descriptor);
                        this.lock();
                        // Even with no result, the reply carries the status that Proxy.lock reads
                        // with readException.
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_unlock: {
                        data.enforceInterface(descriptor);
                        this.unlock();
                        reply.writeNoException();
                        return true;
                    }
                    default: {
                        // Unhandled codes fall to Binder, which returns false, sending Proxy to
                        // the default implementation.
                        return super.onTransact(code, data, reply, flags);
                    }
                }
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        public static boolean setDefaultImpl(LockInterface impl) {
            // The default implementation can be set only once.
            if (LockInterface.Stub.Proxy.defaultImpl != null || impl == null) {
                return false;
            }
            LockInterface.Stub.Proxy.defaultImpl = impl;
            return true;
        }

        public static LockInterface getDefaultImpl() {
            return LockInterface.Stub.Proxy.defaultImpl;
        }

        // Rethrows a checked exception without declaring it.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Lock is the first call code and unlock the next; Stub and Proxy must use the same
         * values.
         */
        static final int TRANSACTION_lock = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unlock = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final java.lang.String DESCRIPTOR = "com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface";

        /**
         * Proxy implementation stub class.
         */
        public static class Proxy implements LockInterface {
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

            /**
             * Static fallback shared by all Proxy instances, set once through Stub.setDefaultImpl.
             */
            public static LockInterface defaultImpl;

            @Override
            public void lock() {
                try {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "96458790a377581e64422375edffc7c4") != null) {
                        return;
                    }
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Flags 0 makes this blocking: the calling thread waits until the remote
                        // lock returns, and a false status hands the call to the default
                        // implementation if one is set.
                        boolean _status = mRemote.transact(LockInterface.Stub.TRANSACTION_lock, _data, _reply, 0);
                        if (!_status && getDefaultImpl() != null) {
                            getDefaultImpl().lock();
                            return;
                        }
                        // Rethrows an exception the remote side wrote into the reply; sneakyThrow
                        // passes it on undeclared.
                        _reply.readException();
                    } finally {
                        // Recycled on every path, including the early return after the default
                        // implementation.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void unlock() {
                try {
                    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "3a9da0e7478d5d03c4162ab71f7cd176") != null) {
                        return;
                    }
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(DESCRIPTOR);
                        // Same blocking round trip as lock, with the unlock code.
                        boolean _status = mRemote.transact(LockInterface.Stub.TRANSACTION_unlock, _data, _reply, 0);
                        if (!_status && getDefaultImpl() != null) {
                            getDefaultImpl().unlock();
                            return;
                        }
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it.
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The erased cast rethrows the original throwable unchanged without a throws
                // clause.
                throw (T) thrown;
            }
        }
    }

    public void lock() throws android.os.RemoteException;

    public void unlock() throws android.os.RemoteException;

    /**
     * Fallback that does nothing and reports no binder.
     */
    static class DefaultLockInterface implements LockInterface {

        @Override
        public void lock() {
        }

        @Override
        public android.os.IBinder asBinder() {
            return null;
        }

        @Override
        public void unlock() {
        }

        public static ChangeQuickRedirect patchRedirect;
    }
}
