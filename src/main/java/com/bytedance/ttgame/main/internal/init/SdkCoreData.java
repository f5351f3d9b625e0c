/*
 * Holds one eagerly created instance that passes the context and SdkConfig to NetworkUtils2.init
 * and keeps the channel config map next to them. The config, channelConfig and appContext fields
 * used here are inherited from NetworkUtils2. The setters overwrite them one at a time without
 * checks. A non-null PatchProxy.proxy result in init skips both steps and leaves the earlier
 * values in place.
 */
package com.bytedance.ttgame.main.internal.init;

import android.content.Context;

import com.bytedance.ttgame.core.SdkConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import gsdk.impl.main.NetworkUtils2;

import java.util.Map;

/**
 * 存放 init 传入的参数，以及全局使用到的变量
 */
public class SdkCoreData extends NetworkUtils2 implements gsdk.library.wrapper_applog.AppLogState.AppContextProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Built at class load, so getInstance never returns null and needs no locking.
     */
    private static SdkCoreData instance = new SdkCoreData();

    private SdkCoreData() {
    }

    public static SdkCoreData getInstance() {
        return instance;
    }

    public void init(Context context, SdkConfig config, Map<String, Object> channelConfig) {
        if (PatchProxy.proxy(new Object[]{context, config, channelConfig}, this, changeQuickRedirect, false, "e36c1e4cfe1cdda784a48728751d2b52") != null) {
            return;
        }
        super.init(context, config);
        this.channelConfig = channelConfig;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public void setConfig(SdkConfig config) {
        this.config = config;
    }

    public void setChannelConfig(Map<String, Object> channelConfig) {
        this.channelConfig = channelConfig;
    }

    public Map<String, Object> getChannelConfig() {
        return channelConfig;
    }

    public Context getAppContext() {
        return appContext;
    }

}
