package com.bytedance.ttgame.module.boost.api;

import android.content.Context;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Start-up boost module: turns off class verification and shrinks the VM heap while the SDK starts.
 * It is optional; InitManager skips it when no module provides it.
 */
public interface IBoostService extends IModuleApi {
    void disableClassVerify(Context context);

    void shrinkVM(Context context);
}
