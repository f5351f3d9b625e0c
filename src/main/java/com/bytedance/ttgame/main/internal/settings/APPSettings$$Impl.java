/*
 * Stores and reads the app-side settings JSON string under key "gsdk_settings_APP" in a
 * SettingsStorage. updateSettings writes a model's JSON and records its data version. When it is
 * called with null, it loads a model from LocalCache only if the stored code version differs from
 * VERSION or the data version has changed. getValue reads the string back and returns an empty
 * string when there is no storage or no entry.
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

public class APPSettings$$Impl implements APPSettings {

  /**
   * Compared with the stored code version for this class key; a mismatch makes updateSettings
   * reload the cached model even when no data version change is reported.
   */
  private static final int VERSION = -834279562;

  private SettingsStorage mStorage;

  private ExposedManager mExposedManager;

  private IEnsure iEnsure;

  private static final Gson GSON = new Gson();

  public static ChangeQuickRedirect changeQuickRedirect;

  private final ConcurrentHashMap<String, Object> mStickySettings =
          new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mTransientSettings =
          new ConcurrentHashMap<>();

  private final ConcurrentHashMap<String, Object> mCachedSettings =
          new ConcurrentHashMap<>();

  private final InstanceCreator mInstanceCreator = new InstanceCreator() {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public <S> S create(Class<S> cls) {
      return null;
    }
  };


  /**
   * storage may be null; getValue and updateSettings then skip all reads and writes of stored
   * settings instead of failing.
   */
  public APPSettings$$Impl(SettingsStorage storage) {
    mStorage = storage;
    mExposedManager = ExposedManager.getInstance(SettingsManager2.getAppContext());
    iEnsure = ServiceManager2.get(IEnsure.class);
  }

  @Override
  public String getValue() {
    // A non-null patch result replaces the whole lookup, and its value is cast to String.
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "dfd5c8812c2e532b9613a675cd0519bb");
    if (proxy != null) {
      return (String) proxy.result;
    }
    if (mStorage == null) {
      return "";
    }
    // Checking contains first gives an empty string for a missing key instead of relying on what
    // getString returns.
    if (!mStorage.contains("gsdk_settings_APP")) {
      return "";

    }

    return mStorage.getString("gsdk_settings_APP");
  }

  @Override
  public void updateSettings(SettingsModel model) {
    if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, "1a9b5bfd631847f3fdc350410c634e25") != null) {
      return;
    }
    SettingsVersionStore versionStore = SettingsVersionStore.getInstance(SettingsManager2.getAppContext());
    // A model is loaded from the store only when the version differs, or when versionStore.isDataVersionChanged
    // reports the key for this class.
    if (model == null) {
      if (VERSION != versionStore.getCodeVersion("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.APPSettings")) {
        // Stored version differs: record the current one and reload the settings
        versionStore.setCodeVersion("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.APPSettings", VERSION);
        model = LocalCache.getInstance(SettingsManager2.getAppContext()).getSettingsModel("gsdk_settings_APP");
      } else {
        if (versionStore.isDataVersionChanged("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.APPSettings", "gsdk_settings_APP")) {
          model = LocalCache.getInstance(SettingsManager2.getAppContext()).getSettingsModel("gsdk_settings_APP");
        }

      }

    }
    // Still null when no model was passed and either no reload was due or the cache held none;
    // nothing is stored then.
    if (model == null) {
      return;
    }
    if (mStorage != null) {
      JSONObject jsonObject = model.getSettingsJson();
      // A null JSON skips the write, but mStorage.apply() still runs and the model's version is still
      // recorded.
      if (jsonObject != null) {
        // A failed write is logged and swallowed, so apply and the version update below still run.
        try {
          mStorage.putString("gsdk_settings_APP", jsonObject.toString());
        } catch (Exception e) {
          Timber.tag("APPSettings$$Impl").w(e.toString());
        }
      }
      mStorage.apply();
      // The data version is recorded only when storage exists.
      versionStore.setDataVersion("Gsdk_settings_com.bytedance.ttgame.framework.module.settings.APPSettings", model.getVersion());
    }
  }
}
