/*
 * Service that exposes pushCallback as its binder so that bound clients can register or stop push
 * apps through PushManager. It also forwards every start intent to PushManager.handleIntent. The
 * start mode is the default one from Service unless the RemoteMessengerStub service asks for
 * not-sticky.
 */
package com.bytedance.push.self.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.push.INotifyService;
import gsdk.impl.push.NotifyService;
import gsdk.impl.push.PushManager;
import gsdk.library.wrapper_push.PushInterfaces;
import gsdk.library.wrapper_push.ServiceRegistry;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.WeakHandler;

public class BDPushService extends Service implements WeakHandler.IHandler{
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared by all binds. Both callbacks resolve PushManager with this service as context.
     */
    private INotifyService.RecordProxyBase pushCallback = new INotifyService.RecordProxyBase() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void registerPushApp(NotifyService notifyService) {
            if (PatchProxy.proxy(new Object[]{notifyService}, this, changeQuickRedirect, false,
                    "0c7f032c3fdf3b155d4a0c9709a1ccfe") != null) {
                return;
            }
            PushManager.getInstance(BDPushService.this).registerPushApp(notifyService);
        }

        @Override
        public void unregisterPushApp(NotifyService notifyService) {
            if (PatchProxy.proxy(new Object[]{notifyService}, this, changeQuickRedirect, false,
                    "8426499fd99183cb051c9e6991fc0356") != null) {
                return;
            }
            try {
                PushManager.getInstance(BDPushService.this).stopApp(notifyService.getId());
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            if (Logger.isDebug()) {
                Logger.log("PushService", "INotifyService.Stub() unRegisterPushApp");
            }
        }
    };


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return pushCallback;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[]{intent, new Integer(flags), new Integer(startId)},
                this, changeQuickRedirect, false, "d433086f178f9e9bd0c9bae4704f0764");
        if (patchResult != null) {
            return (Integer) patchResult.result;
        }
        PushManager.getInstance(this).handleIntent(intent);
        int result = super.onStartCommand(intent, flags, startId);
        if (ServiceRegistry.get(PushInterfaces.RemoteMessengerStub.class).isStartNotSticky()) {
            result = Service.START_NOT_STICKY;
        }
        return result;
    }

    @Override
    public void handleMsg(Message msg) {

    }
}
