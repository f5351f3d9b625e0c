/*
 * Feeds the network stack the app and device identity, debug state and monitoring hook it asks
 * for, by implementing its dependency callbacks over the SDK's services. register() installs the
 * one shared instance as both the network logger's adapter and the network config's dependency,
 * after which the stack calls back into the getters. Identity getters read the SdkInfo kept by
 * SdkInfoHolder, config getters read the main internal service's SDK config, and app name and
 * version come from the installed application.
 */
package gsdk.impl.main;

import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;

import gsdk.library.wrapper_net.BaseCronetDepend;
import gsdk.library.wrapper_net.NetConfig2;
import gsdk.library.wrapper_net.NetLogger;
import gsdk.library.wrapper_utility.Logger;
import gsdk.library.wrapper_utility.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CronetDependAdapter extends BaseCronetDepend {

    public static CronetDependAdapter instance = new CronetDependAdapter();

    /**
     * Any failure while wiring up is only logged, so startup carries on without these callbacks
     * installed.
     */
    public static void register() {
        try {
            NetLogger.getInstance().setAdapter(instance);
            NetConfig2.getInstance().setDepend(instance);
        } catch (Throwable e) {
            Logger.error("CronetDependAdapter", "load CronetDependManager exception: " + e);
        }
    }

    private CronetDependAdapter() {
    }

    @Override
    public void sendAppMonitorEvent(String json, String logType) {
        try {
            if (Logger.isDebugEnabled()) {
                Logger.debug("CronetDependAdapter", "Get monitor json = " + json + " logType = " + logType);
            }
            // Malformed json makes the JSONObject constructor throw; the catch below prints it and
            // the event is dropped.
            ModuleManager.INSTANCE.getService(IMainInternalService.class).monitorCommonLog(logType, new JSONObject(json));
        } catch (Throwable tr) {
            tr.printStackTrace();
        }
    }

    // Hosts that bypass the test environment routing
    @Override
    public String getBypassBOEJSON() {
        // The result has one key, bypass_boe_host_list, holding the host strings below in the
        // order they are put.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonArray.put("pay-test.example");
            jsonArray.put("203.0.113.46");
            jsonArray.put("ws-test-a.example");
            jsonArray.put("cdn-test.example");

            jsonArray.put("frontier-test.example");
            jsonArray.put("frontier-test-intl.example");
            jsonObject.put("bypass_boe_host_list", jsonArray);
        } catch (JSONException ignored) {
        }
        return jsonObject.toString();
    }

    @Override
    public boolean loggerDebug() {
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).isDebug();
    }

    @Override
    public String getIId() {
        // This and the other SdkInfoHolder reads need setInfo to have run first, or getInfo
        // returns null and the call throws NullPointerException.
        return SdkInfoHolder.getInstance().getInfo().getIid();
    }

    @Override
    public String getDeviceId() {
        return SdkInfoHolder.getInstance().getInfo().getDeviceId();
    }

    @Override
    public String getUserId() {
        return SdkInfoHolder.getInstance().getInfo().getUserId();
    }

    @Override
    public String getAppId() {
        // With no SDK config yet, the app id is an empty string instead of a failure.
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null) {
            return "";
        }
        return ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().appId;
    }

    @Override
    public String getAppName() {
        return AppInfoUtil.getAppName(AppHolder.getApplication());
    }

    @Override
    public String getChannel() {
        return ServiceBundleBuilder.getChannel(AppHolder.getApplication(), ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig());
    }

    @Override
    public String getVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(AppHolder.getApplication()));
    }

    @Override
    public String getVersionName() {
        return AppInfoUtil.getAppVersionName(AppHolder.getApplication());
    }

    @Override
    public String getUpdateVersionCode() {
        if (ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig() == null) {
            return "";
        }
        // An updateVersionCode of 0 counts as unset and falls back to the installed version code.
        // With 0 and an installed code of 42 the result is "42", and with 150 it is "150".
        return String.valueOf(ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().updateVersionCode == 0 ? AppInfoUtil.getAppVersionCode(AppHolder.getApplication()) : ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().updateVersionCode);
    }

    @Override
    public String getManifestVersionCode() {
        return String.valueOf(AppInfoUtil.getAppVersionCode(AppHolder.getApplication()));
    }

    @Override
    public String getOpenUdid() {
        Map<String, String> deviceMap = new HashMap<>();
        // The open UDID is read from a freshly filled device map under the key the info names, and
        // a missing or empty entry becomes "".
        SdkInfoHolder.getInstance().getInfo().fillDeviceMap(deviceMap);
        String openUdid = deviceMap.get(SdkInfoHolder.getInstance().getInfo().getOpenUdidKey());
        return StringUtils.isEmpty(openUdid) ? "" : openUdid;
    }

    @Override
    public String getSdkAppId() {
        // One of two fixed IDs, chosen by whether the build is the CN flavor.
        return String.valueOf(FlavorUtilKt.isCnFlavor() ? 1781 : 1782);
    }

    @Override
    public String getSdkVersion() {
        // CN builds report the config service's SDK version, and other builds report its global
        // SDK version.
        return FlavorUtilKt.isCnFlavor() ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion() : ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion();
    }
}
