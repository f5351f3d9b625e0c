/*
 * Supplies a SharedPreferences backed by KevaSpFastAdapter when fast settings are both requested
 * and allowed, and null otherwise. The caller's enableFastSettings flag is checked first; then a
 * switch read from ICacheService under fast_settings_switch decides, defaulting to true. The cache
 * service and the switch value are kept in fields after the first successful lookup, so later
 * changes to the stored switch are not seen by this instance.
 */
package gsdk.impl.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.keva.adapter.KevaSpFastAdapter;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.settings.ICacheService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_settings_manager.SharedPreferencesProvider;
import timber.log.Timber;

public class FastSharedPreferencesProvider implements SharedPreferencesProvider {
    public static ChangeQuickRedirect patchRedirect;
    private static final String TAG = "FastSharedPreferencesImpl";

    @Override
    public SharedPreferences getSharedPreferences(Context context, String name, int mode, boolean enableFastSettings) {
        // The boolean goes to PatchProxy as a Byte, 1 for true and 0 for false.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, name, new Integer(mode), new Byte(enableFastSettings ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "2140a38acbf622e5a402afda3a1f54f7");
        if (patchProxyResult != null) {
            return (SharedPreferences) patchProxyResult.result;
        }
        if (!enableFastSettings) {
            return null;
        }
        // If the service lookup returns null, the field stays null and the lookup is retried on
        // the next call, with the switch left at its initial true.
        if (null == cacheService) {
            cacheService = ModuleManager.INSTANCE.getService(ICacheService.class);
            if (null != cacheService) {
                fastSettingsEnabled = (Boolean) cacheService.get("fast_settings_switch", true);
            }
        }
        if (fastSettingsEnabled) {
            return KevaSpFastAdapter.getSharedPreferences(context, name, Context.MODE_MULTI_PROCESS, false);
        } else {
            Timber.tag(TAG).d("close fast settings");
            return null;
        }
    }

    private ICacheService cacheService = null;
    /**
     * Starts true, so fast settings stay on until a cache service is found and its stored switch
     * says otherwise.
     */
    private boolean fastSettingsEnabled = true;

}
