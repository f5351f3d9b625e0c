/*
 * Keeps an SdkConfig in step with the debug environment held by DebugFlagManager. setEnvironment
 * initializes the manager, copies its BOE and sandbox states into the config, then starts or stops
 * BOE to match. isEnvironmentChanged compares the config with the values saved under
 * DebugSwitchInfo keys. startStopBoe uses DebugFlagManager when its state already agrees with the
 * config and otherwise reaches a debug service through ModuleManager by reflection.
 */
package com.bytedance.ttgame.channel.utils;

import android.content.Context;

import com.bytedance.ttgame.channel.debugflag.DebugFlagManager;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.spi.IModuleApi;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Method;

public class DebugSdkUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 按DebugFlagManager的状态设置BOE和沙盒环境
     */
    public static void setEnvironment(SdkConfig mConfig, Context context) {
        if (PatchProxy.proxy(new Object[]{mConfig, context}, null, changeQuickRedirect, true, "49f2b79cb708b662f93016d411b8b022") != null) {
            return;
        }
        DebugFlagManager.get().init(context);
        mConfig.mIsBoe = DebugFlagManager.isBoeActive();
        mConfig.mIsSandBox = DebugFlagManager.isSandBoxActive();
        //按配置开启或关闭boe
        startStopBoe(mConfig);
    }

    /**
     * 与上次保存的BOE/沙盒状态比较，判断环境是否改变
     */
    public static boolean isEnvironmentChanged(SdkConfig mConfig, Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{mConfig, context}, null, changeQuickRedirect, true, "462a0ae8135915d153e3fa8d13232dca");
        if (proxyResult != null) {
            return (Boolean) proxyResult.result;
        }
        // With a null context both saved values count as false, so the result is true whenever
        // either config flag is true; e.g. mIsBoe true and mIsSandBox false gives true. This
        // method only reads the saved values and writes nothing back.
        boolean isBoeLast = context != null ? context.getSharedPreferences(DebugSwitchInfo.DORAMEON_SP, Context.MODE_PRIVATE).getBoolean(DebugSwitchInfo.IS_BOE_LAST, false) : false;
        boolean isSandboxLast = context != null ? context.getSharedPreferences(DebugSwitchInfo.DORAMEON_SP, Context.MODE_PRIVATE).getBoolean(DebugSwitchInfo.IS_SANDBOX_LAST, false) : false;
        return mConfig.mIsBoe != isBoeLast || mConfig.mIsSandBox != isSandboxLast;
    }

    public static void startStopBoe(SdkConfig mConfig) {
        if (PatchProxy.proxy(new Object[]{mConfig}, null, changeQuickRedirect, true, "381960c6717366085628247c77a88ae5") != null) {
            return;
        }
        // Four cases: BOE wanted and active calls startBoe; wanted but inactive calls
        // IDebugService.startBOE; not wanted and inactive calls stopBoe; not wanted but active
        // calls IDebugService.stopBOE.
        if (mConfig.mIsBoe) {
            if (DebugFlagManager.isBoeActive()) {
                DebugFlagManager.get().startBoe();
            } else {
                //通过反射调用调试服务
                try {
                    Class<?> clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    Method method = clazz.getDeclaredMethod("startBOE");
                    // The service class is found by name at runtime, so this class has no
                    // compile-time link to the debug module; if the class or method is absent, or
                    // the call throws, the exception is swallowed and nothing else happens.
                    Object service = ModuleManager.INSTANCE.getService((Class<IModuleApi>) clazz);
                    method.invoke(service);
                } catch (Exception e) {
                }
            }
        } else {
            if (!DebugFlagManager.isBoeActive()) {
                DebugFlagManager.get().stopBoe();
            } else {
                //通过反射调用调试服务
                try {
                    Class<?> clazz = Class.forName("com.bytedance.ttgame.module.debug.api.IDebugService");
                    Method method = clazz.getDeclaredMethod("stopBOE");
                    Object service = ModuleManager.INSTANCE.getService((Class<IModuleApi>) clazz);
                    method.invoke(service);
                } catch (Exception e) {
                }
            }
        }
    }
}
