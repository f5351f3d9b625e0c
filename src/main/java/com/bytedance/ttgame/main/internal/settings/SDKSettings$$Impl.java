/*
 * Stores the SDK settings as one JSON string under the key gsdk_settings_SDK in the
 * SettingsStorage given to the constructor. getValue reads that string back. updateSettings
 * decides whether a SettingsModel should be written, and when no anchor is passed it uses
 * SettingsVersionStore to compare the VERSION constant and the data version before loading a model
 * from LocalCache.
 */
package com.bytedance.ttgame.main.internal.settings;

import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_service_manager.ServiceManager2;
import gsdk.library.wrapper_settings_manager.ExposedManager;
import gsdk.library.wrapper_settings_manager.SettingsManager2;
import gsdk.library.wrapper_settings_manager.InstanceCreator;
import gsdk.library.wrapper_settings_manager.LocalCache;
import gsdk.library.wrapper_settings_manager.SettingsVersionStore;
import gsdk.library.wrapper_settings_manager.SettingsModel;
import gsdk.library.wrapper_settings_manager.SettingsStorage;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import timber.log.Timber;

public class SDKSettings$$Impl implements SDKSettings {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final Gson GSON = new Gson();
    /**
     * Compared with the code version recorded in SettingsVersionStore; changing this constant
     * makes the next updateSettings(null) reload from LocalCache.
     */
    private static final int VERSION = -704116510;
    private SettingsStorage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;

    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clz) {
            return null;
        }
    };

    /**
     * The storage may be null, in which case getValue returns an empty string and updateSettings
     * writes nothing.
     */
    public SDKSettings$$Impl(SettingsStorage storage) {
        this.mStorage = storage;
        this.mExposedManager = ExposedManager.getInstance(SettingsManager2.getAppContext());
        iEnsure = ServiceManager2.get(IEnsure.class);
    }

    @Override
    public String getValue() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "01fadb3e8e7410f644c5822254eab34c");
        if (result != null) {
            return (String) result.result;
        }
        // An empty string is returned both when storage is missing and when the key was never
        // written, so callers cannot tell the two cases apart.
        if (mStorage != null && mStorage.contains("gsdk_settings_SDK")) {
            return mStorage.getString("gsdk_settings_SDK");
        }
        return "";
    }

    @Override
    public void updateSettings(SettingsModel anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, "0dffcf32f19052686503712a798e5169")
                != null) {
            return;
        }
        SettingsVersionStore versionStore = SettingsVersionStore.getInstance(SettingsManager2.getAppContext());
        // With no anchor, one is loaded only when the recorded version differs, or when
        // versionStore.isDataVersionChanged returns true for this key.
        if (anchor == null) {
            if (VERSION != versionStore.getCodeVersion("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.SDKSettings")) {
                // The new code version is recorded before the cache is read, so even if LocalCache
                // returns null, the next null-anchor call takes the data-version branch instead.
                versionStore.setCodeVersion("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.SDKSettings", VERSION);
                anchor = LocalCache.getInstance(SettingsManager2.getAppContext()).getSettingsModel("gsdk_settings_SDK");
            } else if (versionStore.isDataVersionChanged("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.SDKSettings", "gsdk_settings_SDK")) {
                anchor = LocalCache.getInstance(SettingsManager2.getAppContext()).getSettingsModel("gsdk_settings_SDK");
            }
        }
        // If there is still no anchor, or no storage, nothing is written and the data version
        // stays unchanged.
        if (anchor == null || mStorage == null) {
            return;
        }
        JSONObject json = anchor.getSettingsJson();
        // A null JSON still lets apply and setDataVersion run below, so the old string is kept
        // while the version advances.
        if (json != null) {
            try {
                mStorage.putString("gsdk_settings_SDK", json.toString());
            } catch (Exception e) {
                // A failed write is only logged as a warning under this class's tag; apply and the
                // version update still follow.
                Timber.tag("SDKSettings$$Impl").w(e.toString());
            }
        }
        mStorage.apply();
        versionStore.setDataVersion("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.SDKSettings", anchor.getVersion());
    }
}
