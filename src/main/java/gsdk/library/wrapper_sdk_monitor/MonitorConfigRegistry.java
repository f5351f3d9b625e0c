/*
 * Keeps a per-app table of MonitorConfig objects and answers each monitoring setting for an app
 * id, falling back to the default config. The static block seeds the table with a
 * DefaultMonitorConfig under the key "default", and setDefaultConfig replaces both the fallback
 * field and that entry. Each getter uses the app's own config when appId is non-empty and
 * registered, otherwise defaultConfig. All methods except isEnabled first let PatchProxy answer
 * and return its result when it supplies one.
 */
package gsdk.library.wrapper_sdk_monitor;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MonitorConfigRegistry {
    public static ChangeQuickRedirect redirect;

    /**
     * Read by every getter as the fallback; putConfig skips null, so passing null to
     * setDefaultConfig changes only this field while the "default" entry keeps its old config.
     */
    private static MonitorConfig defaultConfig;
    /**
     * ConcurrentHashMap allows unsynchronized reads while configs are added, but throws
     * NullPointerException on a null key or value, hence the empty checks before each get.
     */
    private static ConcurrentHashMap<String, MonitorConfig> configs;

    static {
        defaultConfig = new DefaultMonitorConfig();
        configs = new ConcurrentHashMap<>();
        configs.put("default", defaultConfig);
    }

    public static void setDefaultConfig(MonitorConfig config) {
        if (PatchProxy.proxy(new Object[]{config}, null, redirect, true, "cb3d583884f6271613fe4797ba6fbb92") != null) {
            return;
        }
        MonitorConfigRegistry.defaultConfig = config;
        putConfig("default", config);
    }

    public static void putConfig(String appId, MonitorConfig config) {
        if (PatchProxy.proxy(new Object[]{appId, config}, null, redirect, true, "18dc5f8af1ff4e0aecefec11a7f5a8cf") != null) {
            return;
        }

        // A null config is ignored rather than stored, so registering null leaves any earlier
        // config for the app in place; a null appId with a non-null config reaches
        // ConcurrentHashMap.put, which throws NullPointerException.
        if (config == null) return;
        configs.put(appId, config);

    }

    public static int getMaxEvents(String appId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, null, redirect, true, "00632c4dc5ed4b65970284139e3c192f");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }

        // The table is read twice; since this class only adds or replaces entries and never stores
        // null, a non-null first read means the second read may return a newer config but never
        // null.
        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {
            return configs.get(appId).getMaxEvents();
        }
        return defaultConfig.getMaxEvents();
    }

    public static int getMaxBatchSize(String appId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, null, redirect, true, "ac74783113fb25a403171507f1d40933");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }

        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {//谨慎判空，否则多线程容易crash
            return configs.get(appId).getMaxBatchSize();
        }
        return defaultConfig.getMaxBatchSize();
    }

    public static List<String> getWhiteList(String appId, String event) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId, event}, null, redirect, true, "b0b19f813e0d7ca87ffc479daea08dde");
        if (proxyResult != null) {
            // The patch result is cast to a raw List, so its element type is not checked here.
            return (List) proxyResult.result;
        }

        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {
            return configs.get(appId).getWhiteList(event);
        }
        // With the default config this is null, so an app with no registered config gets no white
        // list.
        return defaultConfig.getWhiteList(event);
    }

    public static JSONObject getExtraInfo(String appId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, null, redirect, true, "45f7755e9dafd88e59735742cbf09926");
        if (proxyResult != null) {
            return (JSONObject) proxyResult.result;
        }

        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {
            return configs.get(appId).getExtraInfo();
        }
        return defaultConfig.getExtraInfo();
    }

    public static int getMinBatchSize(String appId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, null, redirect, true, "9cf768dcd10e57fb9f37467690e2ab7a");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }

        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {
            return configs.get(appId).getMinBatchSize();
        }
        return defaultConfig.getMinBatchSize();
    }

    // returns the interval in milliseconds
    public static int getFlushIntervalSeconds(String appId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, null, redirect, true, "bc7b35674446437d5ca8c425697d1ac5");
        if (proxyResult != null) {
            return ((Integer) proxyResult.result).intValue();
        }

        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {
            // For the default 15 seconds this gives 15 * 1000 = 15000; the int product overflows
            // once a config returns more than 2147483 seconds.
            return configs.get(appId).getFlushIntervalSeconds()*1000;
        }
        return defaultConfig.getFlushIntervalSeconds()*1000;
    }

    public static long getExpireMillis(String appId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, null, redirect, true, "4a75d2e6a0d4642940d8cfaf5dc0f547");
        if (proxyResult != null) {
            return ((Long) proxyResult.result).longValue();
        }

        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {
            return configs.get(appId).getExpireMillis();
        }
        return defaultConfig.getExpireMillis();
    }

    public static boolean isDebug(String appId) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, null, redirect, true, "1ccdc5f2f178f54da6d15ef401d9b93a");
        if (proxyResult != null) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {
            return configs.get(appId).isDebug();
        }
        return defaultConfig.isDebug();
    }

    public static long getTimeoutMillis(String appId) {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{appId}, null, redirect, true, "f3898ffb492dc43635da6a41406840f0");
        if (proxyResult != null) {
            return ((Long) proxyResult.result).longValue();
        }

        if (!TextUtils.isEmpty(appId) && configs.get(appId)!=null) {
            return configs.get(appId).getTimeoutMillis();
        }
        return defaultConfig.getTimeoutMillis();
    }

    /**
     * Unlike the other getters, this one has no PatchProxy hook, so a patch cannot redirect it.
     */
    public static boolean isEnabled(String appId) {
        if (!TextUtils.isEmpty(appId) && configs.get(appId) != null) {
            return configs.get(appId).isEnabled();
        }
        return defaultConfig.isEnabled();
    }
}
