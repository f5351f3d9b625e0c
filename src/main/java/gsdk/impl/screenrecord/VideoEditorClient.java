/*
 * Binder interface for delivering export results and volume changes across processes. The stub
 * receives: onTransact checks the interface token, reads the arguments for code 1 or 2 and calls
 * onExportResult or onVolumeChanged. The proxy sends: it writes the token and arguments in the
 * same order and makes a blocking transact. asInterface returns the local stub when the binder
 * lives in this process and otherwise wraps it in a proxy.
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

public interface VideoEditorClient extends IInterface {
    void onExportResult(int progress, int what, String message);

    void onVolumeChanged(float value);

    public static abstract class VideoEditorClientStub extends Binder implements VideoEditorClient {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        public VideoEditorClientStub() {
            // Registering the descriptor is what lets asInterface find this stub through
            // queryLocalInterface.
            attachInterface(this, "com.bytedance.ttgame.module.screenrecord.IVideoEditorClient");
        }

        public static VideoEditorClient asInterface(IBinder obj) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, "ce37e5446033e4404c5b7adce21df829");
            if (proxy != null) {
                return (VideoEditorClient) proxy.result;
            }
            // Null yields null, and each call with a binder from another process creates a new
            // proxy object.
            if (obj != null) {
                IInterface queryLocalInterface = obj.queryLocalInterface("com.bytedance.ttgame.module.screenrecord.IVideoEditorClient");
                if (queryLocalInterface != null && (queryLocalInterface instanceof VideoEditorClient)) {
                    return (VideoEditorClient) queryLocalInterface;
                }
                return new VideoEditorClientProxy(obj);
            }
            return null;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(code), data, reply, new Integer(flags)}, this, changeQuickRedirect, false, "6d2de1da05d8c8916cd637e7b83202a7");
            if (proxy != null) {
                return ((Boolean) proxy.result).booleanValue();
            }
            // 1598968902 is INTERFACE_TRANSACTION, answered with the descriptor below
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.bytedance.ttgame.module.screenrecord.IVideoEditorClient");
                        // Java evaluates arguments left to right, so the two ints and the string
                        // are read as progress, what and message, the order in which the proxy
                        // writes them.
                        onExportResult(data.readInt(), data.readInt(), data.readString());
                        reply.writeNoException();
                        return true;
                    case 2:
                        data.enforceInterface("com.bytedance.ttgame.module.screenrecord.IVideoEditorClient");
                        // Reads one float, matching writeFloat in the proxy.
                        onVolumeChanged(data.readFloat());
                        reply.writeNoException();
                        return true;
                    default:
                        // Codes other than 1 and 2 get Binder's default handling.
                        return super.onTransact(code, data, reply, flags);
                }
            }
            reply.writeString("com.bytedance.ttgame.module.screenrecord.IVideoEditorClient");
            return true;
        }

        // Rethrows a checked exception without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast lets the caught RemoteException leave a method that declares no
            // checked exceptions, as the same object.
            throw (T) thrown;
        }

        public static class VideoEditorClientProxy implements VideoEditorClient {
            public static ChangeQuickRedirect changeQuickRedirect;
            /**
             * Binder that every outgoing call goes through; asBinder returns it instead of this
             * proxy.
             */
            private IBinder remote;

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            VideoEditorClientProxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // gsdk.impl.screenrecord.VideoEditorClient
            public void onExportResult(int progress, int what, String message) {
                if (PatchProxy.proxy(new Object[]{new Integer(progress), new Integer(what), message}, this, changeQuickRedirect, false, "f62ef7767b8452f20ec0c287151401e0") != null) {
                    return;
                }
                // Both parcels are pooled and recycled in finally, even when transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.ttgame.module.screenrecord.IVideoEditorClient");
                    data.writeInt(progress);
                    data.writeInt(what);
                    data.writeString(message);
                    // Code 1 dispatches to onExportResult in the stub; flags 0 waits for the
                    // reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows any exception that the stub side recorded; a normal reply just
                    // carries the no-exception marker.
                    reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // gsdk.impl.screenrecord.VideoEditorClient
            public void onVolumeChanged(float value) {
                if (PatchProxy.proxy(new Object[]{new Float(value)}, this, changeQuickRedirect, false, "1ba3a55c6b00db8e1d8823b8f781bdeb") != null) {
                    return;
                }
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.bytedance.ttgame.module.screenrecord.IVideoEditorClient");
                    data.writeFloat(value);
                    // Code 2 dispatches to onVolumeChanged in the stub and carries only the float.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
