/*
 * Binder interface through which one side sets a recording flag, delivers event maps and reports
 * status changes to another process. The stub is the receiving side: onTransact unpacks each call
 * by transaction code and runs the matching method. The proxy is the sending side: it writes
 * arguments in the order onTransact reads them and blocks on transact until the reply arrives.
 * asInterface picks between the stub and a proxy for a given binder.
 */
package gsdk.impl.screenrecord;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Map;

public interface ScreenRecorderClient extends IInterface {
    void onEventReport(Map params);

    void onStatusChanged(int status);

    void setRecording(boolean isEnable);

    public static abstract class ScreenRecorderClientStub extends Binder implements ScreenRecorderClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.IInterface
        public IBinder asBinder() {
            // A local stub is its own binder, which is what lets asInterface hand it back directly
            // inside the same process.
            return this;
        }

        public ScreenRecorderClientStub() {
            // Registering the descriptor lets queryLocalInterface return this object when the
            // binder is used in its own process.
            attachInterface(this, "com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
        }

        public static ScreenRecorderClient asInterface(IBinder obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "237042299d8df7e376ea74c907ad03d1");
            if (proxy != null) {
                return (ScreenRecorderClient) proxy.result;
            }
            // A null binder yields null; a binder from this process returns its stub directly, and
            // any other binder is wrapped in a new proxy, one per call.
            if (obj != null) {
                IInterface queryLocalInterface = obj.queryLocalInterface("com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
                if (queryLocalInterface != null && (queryLocalInterface instanceof ScreenRecorderClient)) {
                    return (ScreenRecorderClient) queryLocalInterface;
                }
                return new ScreenRecorderClientProxy(obj);
            }
            return null;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "b77d85a26b4d1a1c86aa86a0faf00694");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // 1598968902 is INTERFACE_TRANSACTION, answered with the descriptor below
            if (code != 1598968902) {
                // Any nonzero int counts as true; the proxy itself sends only 1 or 0.
                boolean recording = false;
                switch (code) {
                    case 1:
                        // enforceInterface checks the token the proxy wrote first and throws on a
                        // mismatch, before any argument is read.
                        data.enforceInterface("com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
                        if (data.readInt() != 0) {
                            recording = true;
                        }
                        setRecording(recording);
                        // writeNoException writes the success marker that the proxy's
                        // readException consumes.
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
                        // The map is read with this class's loader, so its values must be types
                        // that loader can unmarshal; this pairs with writeMap in the proxy.
                        onEventReport(data.readHashMap(getClass().getClassLoader()));
                        reply.writeNoException();
                        return true;
                    case 3:
                        data.enforceInterface("com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
                        onStatusChanged(data.readInt());
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes other than 1 to 3 fall back to Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString("com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
            return true;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is unchecked, so the original exception object is thrown unchanged;
            // the RuntimeException return type only lets callers write throw sneakyThrow(e) so
            // their method still ends in a throw.
            throw (T) thrown;
        }

        public static class ScreenRecorderClientProxy implements ScreenRecorderClient {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * The remote binder through which every call is sent; asBinder returns it.
             */
            private IBinder remote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            ScreenRecorderClientProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // gsdk.impl.screenrecord.ScreenRecorderClient
            public void setRecording(boolean isEnable) {
                if (PatchProxy.proxy(new Object[]{new Byte(isEnable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "b1a91412e6eb5cc65178125600481cda") != null) {
                    return;
                }
                // Parcels come from a pool, so both are recycled in finally even when the call
                // fails.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
                    _data.writeInt(isEnable ? 1 : 0);
                    // Code 1 selects setRecording in the stub's onTransact; flags 0 makes this a
                    // blocking two-way call.
                    this.remote.transact(1, _data, _reply, 0);
                    // readException rethrows an exception that the remote side wrote into the
                    // reply, otherwise it just consumes the success marker.
                    _reply.readException();
                } catch (RemoteException e) {
                    // transact can throw RemoteException, for example when the remote process has
                    // died; the interface method declares no checked exception, so it is rethrown
                    // unchanged through sneakyThrow.
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // gsdk.impl.screenrecord.ScreenRecorderClient
            public void onEventReport(Map params) {
                if (PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, "e62c299c76e09bc9532b56b55657cbea") != null) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
                    // writeMap pairs with the stub's readHashMap for code 2.
                    _data.writeMap(params);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override // gsdk.impl.screenrecord.ScreenRecorderClient
            public void onStatusChanged(int status) {
                if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, "6c57bd8a785c481d8f21961a85606e1f") != null) {
                    return;
                }
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.bytedance.ttgame.module.screenrecord.IScreenRecorderClient");
                    // Code 3 carries one int, which the stub reads back with readInt.
                    _data.writeInt(status);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
