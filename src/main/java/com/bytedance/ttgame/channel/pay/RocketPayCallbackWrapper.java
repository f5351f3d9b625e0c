/*
 * Wraps a pay callback so that success and failure results reach it through an executor taken from
 * the main internal service, not directly on the caller's thread. The executor is looked up once,
 * in the constructor.
 */
package com.bytedance.ttgame.channel.pay;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.rocketapi.pay.IPayCallback;
import com.bytedance.ttgame.rocketapi.pay.RocketPayResult;

import java.util.concurrent.ExecutorService;

public class RocketPayCallbackWrapper {


    private ExecutorService mainExecutor;

    private IPayCallback<RocketPayResult> mCallback;

    public RocketPayCallbackWrapper(IPayCallback<RocketPayResult> callback) {
        IMainInternalService mainInternalService = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        if (mainInternalService != null) {
            // executor on which the callbacks are delivered
            mainExecutor = mainInternalService.getExecutor(3);
        }
        this.mCallback = callback;
    }

    public void notifySuccess(final RocketPayResult result) {

        mainExecutor.execute(() -> {
            // The null check runs inside the task, so a null callback silently drops the result at
            // delivery time.
            if (mCallback != null) {
                mCallback.onSuccess(result);
            }
        });
    }

    public void notifyFailed(final RocketPayResult result) {
        mainExecutor.execute(() -> {
            if (mCallback != null) {
                mCallback.onFailed(result);
            }
        });
    }


}
