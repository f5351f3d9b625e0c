/*
 * Supplies TTNet, through the NetDepend interface, with the services it needs from the SDK. These
 * are the application context from AppHolder, log and monitor forwarding to services looked up in
 * ModuleManager, settings handed to SdkInfoHolder's info, storage in the private "gsdk"
 * SharedPreferences file, and fixed host tables chosen by build flavor and region. AppHolder.init
 * installs an instance, and getContext works only after init has stored the Application. The
 * host-table getters that have a body build a fresh map or array on each call.
 */
package gsdk.impl.main;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.net.IRetrofit;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.net.TTHttpApi;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.sdk.module.utils.I18nUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.library.wrapper_net.NetDepend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetDependImpl implements NetDepend {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Context getContext() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "3830fc8fe9ab297a08d99576a9af92e6");
        if (result != null) {
            return (Context) result.result;
        }
        // Throws RuntimeException through AppHolder.checkInit if init has not stored an
        // Application yet.
        return AppHolder.getApplication();
    }

    @Override
    public void sendLog2(Context context, String event, String label, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{context, event, label, json}, this, changeQuickRedirect, false, "aa40185eeaf4ae30321f046ce5dbffc0") != null) {
            return;
        }
        // A null payload is replaced by an empty JSONObject, so the main service never receives
        // null. The context and label arguments are not passed on.
        if (json == null) {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, new JSONObject());
        } else {
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog(event, json);
        }
    }

    @Override
    public void applySettings(JSONObject json, boolean flag) {
        // The boolean goes into the patch argument array boxed as a Byte, 1 for true and 0 for
        // false.
        if (PatchProxy.proxy(new Object[]{json, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "d5280106ad58861c0028ff98e05f4942") != null) {
            return;
        }
        SdkInfoHolder.getInstance().getInfo().applySettings(json, flag);
    }

    @Override
    public void logApiMonitor(Context context, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{context, json}, this, changeQuickRedirect, false, "d8e0ce513facefc83b8504003354cddb") != null) {
            return;
        }
        // The same "api_all" record goes to two services: the main internal service and the SDK
        // monitor log service.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog("api_all", json);
        ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).monitorCommonLog("api_all", json);
    }

    @Override
    public String requestApi(int i, String url) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(i), url}, this, changeQuickRedirect, false, "02ac60842281a005776431386cdf3c83");
        if (result != null) {
            return (String) result.result;
        }
        // A new Retrofit is built on every call against the fixed base URL, and url is then
        // fetched through TTHttpApi.get with it.
        IRetrofit retrofit = ModuleManager.INSTANCE.getService(IRetrofitService.class).createNewRetrofit("https://sdk-api.example/");
        return ModuleManager.INSTANCE.getService(TTHttpApi.class).get(retrofit, true, url, null, null, null);
    }

    @Override
    public void sendMonitorLog(String logType, JSONObject json) {
        if (PatchProxy.proxy(new Object[]{logType, json}, this, changeQuickRedirect, false, "5e3094c09317d5d5e72b7a5d155387f1") != null) {
            return;
        }
        ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog(logType, json);
    }

    @Override
    public String getStringPref(Context context, String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, defaultValue}, this, changeQuickRedirect, false, "f984856008187c169a5191bd142f017e");
        if (result != null) {
            return (String) result.result;
        }
        // Reads the private "gsdk" preferences file, the same file saveSharedPrefs
        // writes.
        return context.getSharedPreferences("gsdk", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    @Override
    public int getIntPref(Context context, String key, int defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, key, new Integer(defaultValue)}, this, changeQuickRedirect, false, "935ef7504b14db9ff4e81f533cf3e604");
        if (result != null) {
            return (Integer) result.result;
        }
        // Reads the same "gsdk" file, and a missing key gives defaultValue. A key stored with
        // another type makes getInt throw ClassCastException.
        return context.getSharedPreferences("gsdk", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    @Override
    public void saveSharedPrefs(Context context, Map<String, ?> map) {
        if (PatchProxy.proxy(new Object[]{context, map}, this, changeQuickRedirect, false, "ed046f46b046632cbca488d034a6f922") != null) {
            return;
        }
        // Null values, and values that are not Integer, Long, Float, Boolean or String, are
        // skipped silently. A null map writes nothing, and any Throwable raised while editing is
        // swallowed.
        try {
            SharedPreferences.Editor edit = context.getSharedPreferences("gsdk", Context.MODE_PRIVATE).edit();
            if (map != null) {
                for (Map.Entry<String, ?> entry : map.entrySet()) {
                    Object value = entry.getValue();
                    if (value instanceof Integer) {
                        edit.putInt(entry.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        edit.putLong(entry.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        edit.putFloat(entry.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        edit.putBoolean(entry.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        edit.putString(entry.getKey(), (String) value);
                    }
                }
                // commit writes synchronously on the calling thread, unlike apply, so it blocks
                // until the file is saved.
                edit.commit();
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public String[] getDnsDomains() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "765a9f32205fdcc1f5b6ce60639440e5");
        if (result != null) {
            return (String[]) result.result;
        }
        // The CN flavor is checked first. Outside it, America and other regions get the same two
        // overseas hosts in opposite order, so the preferred host differs by region.
        if (FlavorUtilKt.isCnFlavor()) {
            return new String[]{"dm.news-cn.example", "dm-hl.news-cn.example", "dm-lq.news-cn.example", "dm.company.example"};
        } else if (I18nUtils.isAmerica()) {
            return new String[]{"dm-maliva16.overseas-host.example", "dm16.overseas-host.example"};
        } else {
            return new String[]{"dm16.overseas-host.example", "dm-maliva16.overseas-host.example"};
        }
    }

    @Override
    public ArrayList<String> getBackupHosts() {
        return null;
    }

    @Override
    public int getErrorCode(Throwable th, String[] details) {
        return 0;
    }

    @Override
    public Map<String, String> getHostAliases() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "32cbb6c6eacbfc7988a9b7d82f938bf2");
        if (result != null) {
            return (Map) result.result;
        }
        Map<String, String> hashMap = new HashMap<>();
        // Each full API host maps to its short alias, and every alias is the host's prefix before
        // the ".api-host.example" suffix that getDomainSuffix returns.
        hashMap.put("ib.api-host.example", "ib");
        hashMap.put("log.api-host.example", "log");
        hashMap.put("security.api-host.example", "security");
        hashMap.put("ichannel.api-host.example", "ichannel");
        hashMap.put("isub.api-host.example", "isub");
        hashMap.put("mon.api-host.example", "mon");
        return hashMap;
    }

    @Override
    public int getAppId() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ef370fdd0800fd4278b204c3c82bd97e");
        if (result != null) {
            return (Integer) result.result;
        }
        // Returns -1 when the main service has no SdkConfig. An appId string that is not numeric
        // makes Integer.parseInt throw NumberFormatException.
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        if (sdkConfig != null) {
            return Integer.parseInt(sdkConfig.appId);
        }
        return -1;
    }

    @Override
    public boolean isHttpsEnabled() {
        return true;
    }

    @Override
    public boolean isRetryEnabled() {
        return true;
    }

    @Override
    public Map<String, String> getServiceHosts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "71b0ca0b9784f6af02281fbaa6ed232c");
        if (result != null) {
            return (Map) result.result;
        }
        Map<String, String> hashMap = new HashMap<>();
        // The CN flavor uses a host name for httpdns, while other flavors use a literal IP
        // address. The boe entry is the same leading-dot suffix in both.
        if (FlavorUtilKt.isCnFlavor()) {
            hashMap.put("httpdns", "dig.dns-host.example");
            hashMap.put("netlog", "crash.api-host.example");
            hashMap.put("boe", ".boe-gateway.internal.example");
        } else {
            hashMap.put("httpdns", "203.0.113.10");
            hashMap.put("netlog", "net-sg.overseas-host.example");
            hashMap.put("boe", ".boe-gateway.internal.example");
        }
        return hashMap;
    }

    @Override
    public void onReset() {
    }

    @Override
    public String getBaseDomain() {
        return "api-host.example";
    }

    @Override
    public String getProxyHost() {
        return null;
    }

    /**
     * This prefix and the suffix from getDomainSuffix join into "ib.api-host.example", the first
     * host in getHostAliases, which also lies under getBaseDomain.
     */
    @Override
    public String getHostPrefix() {
        return "ib";
    }

    @Override
    public String getDomainSuffix() {
        return ".api-host.example";
    }
}
