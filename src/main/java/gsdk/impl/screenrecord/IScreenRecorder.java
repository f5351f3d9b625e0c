/*
 * Defines a Binder IPC contract for a screen recorder with three operations: start with an int, a
 * string and a binder; read the recording duration; and stop. On the service side, the nested Stub
 * receives transactions and dispatches each transaction code to the abstract methods. On the
 * caller side, Proxy2 packs arguments into a Parcel under the same interface token and code. Start
 * and stop travel one way with no reply, and only the duration call waits for a reply parcel.
 * asInterface picks between the local object and a proxy.
 */
package gsdk.impl.screenrecord;

public interface IScreenRecorder extends android.os.IInterface {

    /**
     * Local-side binder stub.
     */
    public static abstract class Stub extends android.os.Binder implements IScreenRecorder {
        /**
         * The interface token written by every proxy call and checked by enforceInterface in
         * onTransact. Both sides must use the same string, or the check throws a
         * SecurityException.
         */
        private static final String DESCRIPTOR = "com.bytedance.ttgame.module.screenrecord.IScreenRecorder";

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // attachInterface registers this object so that queryLocalInterface on it returns the
            // stub itself, letting asInterface skip the proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.bytedance.ttgame.module.screenrecord.IScreenRecorder interface,
         * generating a proxy if needed.
         */
        public static IScreenRecorder asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process this returns the attached stub, so calls reach the
            // implementation without parceling. Across processes it returns null, and a Proxy2
            // wraps the remote binder instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IScreenRecorder))) {
                return ((IScreenRecorder) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            // Codes 1, 2 and 3 must match the numbers Proxy2 passes to transact. The read order in
            // case 1 must match the write order in startRecording: int, then string, then binder.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    // No reply is written because the proxy sends this code one way with a null
                    // reply parcel.
                    startRecording(data.readInt(), data.readString(), data.readStrongBinder());
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = getDuration();
                    // writeNoException comes before the value so that the proxy's readException
                    // consumes the status header before readLong reads the duration.
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case 3: {
                    data.enforceInterface(DESCRIPTOR);
                    stopRecording();
                    return true;
                }
            }
            // Codes other than the three above and the interface query fall through to the default
            // Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Rethrows a checked exception without declaring it.
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // Casting to the inferred type T lets a checked RemoteException escape methods that do
            // not declare it. The RuntimeException return type only lets callers write "throw
            // sneakyThrow(e)" so the compiler sees that path end.
            throw (T) thrown;
        }

        public static class Proxy2 implements IScreenRecorder {
            Proxy2(android.os.IBinder remote) {
                mRemote = remote;
            }

            private android.os.IBinder mRemote;

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void startRecording(int code, String msg, android.os.IBinder binder) {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(msg);
                    _data.writeStrongBinder(binder);
                    // FLAG_ONEWAY makes transact return without waiting for the remote side, so no
                    // reply parcel is obtained and failures inside the service's startRecording
                    // never come back to the caller.
                    mRemote.transact(1, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } catch (android.os.RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    // Recycling in finally returns the parcel to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

            @Override
            public long getDuration() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes this call synchronous, so the calling thread blocks until the
                    // stub has written the reply.
                    mRemote.transact(2, _data, _reply, 0);
                    // Rethrows any exception recorded by the remote side before the long is read.
                    _reply.readException();
                    _result = _reply.readLong();
                } catch (android.os.RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    // Both parcels are recycled after the value has been read, whether or not the
                    // call succeeded.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void stopRecording() {
                android.os.Parcel _data = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(3, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } catch (android.os.RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    _data.recycle();
                }

            }
        }
    }

    /**
     * Start the recording process.
     */
    void startRecording(int code, String msg, android.os.IBinder binder);

    /**
     * Get the recording duration
     */
    long getDuration();

    /**
     * Stop the recording process
     */
    void stopRecording();

}
