/*
 * Builds the extra query parameters and JSON payloads that are added to outgoing request URLs,
 * using static state that is set up before any request is built. init must run before
 * buildRequestUrl, buildCustomJson or the client UUID methods, because they dereference appContext
 * and sdkConfig. The three context setters are optional; when one is unset, its values fall back
 * to empty strings or to values from the configured IGameSdkConfigService. buildRequestUrl merges
 * the caller's map with device, locale, timezone and identifier fields, including the JSON strings
 * from getIntlInfo, getSharkExtra and buildCustomJson, and then encodes them onto the base URL.
 * The client UUID is kept under "client_uuid" in the "tt_game" shared preferences.
 */
package com.bytedance.ttgame.main.internal.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.StringUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.sdk.module.utils.AppInfoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.SdkInfoHolder;
import gsdk.library.wrapper_utility.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class TTNetUtil {
    /**
     * Every PatchProxy.proxy call in this class passes this field. When the proxy returns a
     * non-null result, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String tag = "TTNetUtil";
    private static Context appContext;
    /**
     * Defaults to an empty string, so getIntlInfo writes an empty carrier_region if init has not
     * run.
     */
    private static String carrierRegion = "";
    private static SdkConfig sdkConfig;

    private static LocationContext locationContext;
    private static UserInfoContext userInfoContext;
    private static AppLogInfoContext appLogInfoContext;

    /**
     * The Context given here is later used for the package name, the version code and shared
     * preferences, so it must be set before any of those are read.
     */
    public static void init(Context ctx, String carrier, SdkConfig config) {
        appContext = ctx;
        carrierRegion = carrier;
        sdkConfig = config;
    }

    public static void setLocationContext(LocationContext context) {
        locationContext = context;
    }

    public static void setUserInfoContext(UserInfoContext context) {
        userInfoContext = context;
    }

    public static void setAppLogInfoContext(AppLogInfoContext context) {
        appLogInfoContext = context;
    }

    @Keep
    public interface LocationContext {
        String getCity();

        String getCountry();
    }

    @Keep
    public interface AppLogInfoContext {
        String getAdjustDid();

        String getAppsFlyerUID(Context context);

        Bundle getCustomHeaders();

        String addCommonParams(String url, boolean param);
    }

    @Keep
    public interface UserInfoContext {
        String getUserId();
    }

    /**
     * Returns the URL with the merged parameters appended. A non-null commonParams is changed in
     * place, and its existing keys are overwritten by the fixed keys below. A null map is replaced
     * by a LinkedHashMap, so parameters keep insertion order.
     */
    public static String buildRequestUrl(String url,
                                         boolean addCommonParams,
                                         Map<String, String> commonParams) {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{url, new Byte(addCommonParams ? (byte) 1 : (byte) 0), commonParams}, null,
                changeQuickRedirect, true, "8d1ce040e3297834617eb85874293e07");
        if (result != null) {
            return (String) result.result;
        }
        String requestUrl = url;
        // The context's addCommonParams output becomes the base URL. The access-token test below
        // still checks the original url, not requestUrl.
        if (appLogInfoContext != null){
            requestUrl = appLogInfoContext.addCommonParams(url, addCommonParams);
        }
        if (null == commonParams) {
            commonParams = new LinkedHashMap<>();
        }

        // access_token is added only when url contains one of these three substrings. A null or
        // empty url skips this step.
        if (!TextUtils.isEmpty(url)
                && (url.contains("gsdk")
                || url.contains("gumiho")
                || url.contains("grelationship"))) {
            commonParams.put("access_token",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAccessToken());
        }
        final String lockedAdjustDid = appLogInfoContext != null
                ? appLogInfoContext.getAdjustDid() : "";
        final String lockedAppsflyerUID = appLogInfoContext != null
                ? appLogInfoContext.getAppsFlyerUID(appContext) : "";
        // A null or empty value from the context falls back to the service. For example, an empty
        // Adjust id with a service adid "x1" gives adid=x1.
        commonParams.put("adid", StringUtil.isNullOrEmpty(lockedAdjustDid)
                ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAdid() : lockedAdjustDid);
        commonParams.put("appsflyer_id", StringUtil.isNullOrEmpty(lockedAppsflyerUID)
                ? ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAppsFlyerUID() : lockedAppsflyerUID);
        commonParams.put("intl_info", getIntlInfo());
        commonParams.put("shark_extra", getSharkExtra());

        // Joins the default locale's language and country. For example, en-US gives "en_US", and a
        // locale without a country gives "en_".
        commonParams.put("sdk_language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
        commonParams.put("channel_op", sdkConfig.getChannelOp());
        commonParams.put("app_package", appContext.getPackageName());
        commonParams.put("login_way",
                ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
        commonParams.put("device_model", android.os.Build.MODEL);
        commonParams.put("custom", TTNetUtil.buildCustomJson());
        // The preference is read twice here. client_uuid is omitted while no UUID has been stored.
        if (TTNetUtil.getClientUUID() != null) {
            commonParams.put("client_uuid", TTNetUtil.getClientUUID());
        }

        commonParams.put("tz_name", java.util.TimeZone.getDefault().getID());
        // Uses the raw offset in seconds, which ignores daylight saving. For example, UTC+8 gives
        // 28800000 ms, which becomes "28800".
        commonParams.put("tz_offset"
                , String.valueOf(java.util.TimeZone.getDefault().getRawOffset() / 1000));

        StringBuilder sb = new StringBuilder(requestUrl);
        if (sb.toString().indexOf('?') < 0) {
            sb.append("?");
        } else {
            sb.append("&");
        }

        List<Pair<String, String>> queryList = new ArrayList<Pair<String, String>>();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            // String.valueOf turns a null value into the text "null", so a getter that returns
            // null still produces a parameter.
            queryList.add(new Pair<String, String>(entry.getKey(), String.valueOf(entry.getValue())));
        }
        // The order of the pairs follows the map's iteration order.
        String query = NetworkUtils.format(queryList, "UTF-8");
        sb.append(query);

        return sb.toString();
    }

    /**
     * Returns a JSON string of the context's custom headers followed by fixed device and app
     * fields. The fixed fields are written after the headers, so a header with the same key, such
     * as channel_op, is replaced.
     */
    public static String buildCustomJson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "d0ea14fe266794c01ba35e329fdda262");
        if (result != null) {
            return (String) result.result;
        }
        JSONObject customJson = new JSONObject();
        if (null != appLogInfoContext) {
            Bundle bundle = appLogInfoContext.getCustomHeaders();
            // When appLogInfoContext is set, the bundle is used without a null check. A
            // JSONException on one key is printed, and only that key is skipped.
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                try {
                    customJson.put(key, bundle.get(key));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String openudid;
        Map<String, String> lockedRequestHeaders = new HashMap<>();
        // The device map filled by SdkInfoHolder supplies openudid. A missing or empty value is
        // written as an empty string.
        SdkInfoHolder.getInstance().getInfo().fillDeviceMap(lockedRequestHeaders);
        openudid = lockedRequestHeaders.get("openudid");
        // A JSONException in this block stops the remaining fixed fields, but the partially filled
        // object is still returned.
        try {
            customJson.put("open_udid"
                    , TextUtils.isEmpty(openudid) ? "" : openudid);

            customJson.put("version_code", String.valueOf(AppInfoUtil.getAppVersionCode(appContext)));
            customJson.put("device_platform", "android");
            customJson.put("real_package_name", appContext.getPackageName());

            customJson.put("channel_op", sdkConfig.getChannelOp());
            customJson.put("userid_b"
                    , userInfoContext == null ? "" : userInfoContext.getUserId());
            customJson.put("login_way",
                    ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return customJson.toString();
    }

    /**
     * Returns a JSON string with carrier, system locale, app locale, timezone and GPS fields.
     * Returns an empty string if a JSONException occurs.
     */
    private static String getIntlInfo(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "4074fb3528eef5f1d6d9a419dff5e795");
        if (result != null) {
            return (String) result.result;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("carrier_region", carrierRegion);
            // The system values come from Resources.getSystem(), so they can differ from the app's
            // Locale.getDefault() values used for app_region and app_language.
            object.put("sys_language", getSystemLanguage());
            object.put("sys_region", getSystemRegion());
            object.put("timezone_name", TimeZone.getDefault().getID());
            object.put("app_region", Locale.getDefault().getCountry());
            // Locale.toString output, for example "en_US".
            object.put("app_language", Locale.getDefault().toString());


            String gpsCountry = "";
            String gpsCity = "";
            // Without a location context, both GPS fields are sent as empty strings.
            if (locationContext != null) {
                gpsCountry = locationContext.getCountry();
                gpsCity = locationContext.getCity();
            }
            object.put("gps_country", gpsCountry);
            object.put("gps_city", gpsCity);

            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns a JSON string holding gsdk_version_code, or an empty string if a JSONException
     * occurs.
     */
    private static String getSharkExtra(){
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "5def8d2e79dfc276ede1a978a051d512");
        if (result != null) {
            return (String) result.result;
        }
        try {
            JSONObject object = new JSONObject();
            // The CN flavor reports getSdkVersion, and any other flavor reports
            // getGlobalSdkVersion, under the same key.
            if (FlavorUtilKt.isCnFlavor()) {
                object.put("gsdk_version_code", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getSdkVersion());
            } else {
                object.put("gsdk_version_code", ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getGlobalSdkVersion());
            }
            return object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the language of the device's primary system locale. API 24 and above read the first
     * entry of the locale list, and older versions read the single locale field.
     */
    private static String getSystemLanguage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "b0d6c0b46d4a25661df50ec9973f44bf");
        if (result != null) {
            return (String) result.result;
        }
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0).getLanguage();
        } else {
            return configuration.locale.getLanguage();
        }
    }

    /**
     * Returns the country of the device's primary system locale, choosing the locale source by API
     * level in the same way as getSystemLanguage.
     */
    private static String getSystemRegion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "64fa38f0b548ec827ec4606bc0a13180");
        if (result != null) {
            return (String) result.result;
        }
        Configuration configuration = Resources.getSystem().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0).getCountry();
        } else {
            return configuration.locale.getCountry();
        }
    }

    /**
     * Returns the stored client UUID, or null when none has been stored.
     */
    @Nullable
    public static String getClientUUID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "560b898724d5ac7761783e46ac9c5532");
        if (result != null) {
            return (String) result.result;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("tt_game", 0);
        String udid = prefs.getString("client_uuid", null);
        if (udid == null) {
            Timber.tag(TTNetUtil.tag).d("getClientUUID -> get UUID: null");
            return null;
        } else {
            udid = prefs.getString("client_uuid", null);
            Timber.tag(TTNetUtil.tag).d("getClientUUID -> get UUID: " + udid);
            return udid;
        }
    }

    /**
     * apply writes to disk in the background, but the in-memory value is visible to getClientUUID
     * right away. Passing null removes the key.
     */
    public static void setClientUUID(String uuid) {
        if (PatchProxy.proxy(new Object[]{uuid}, null, changeQuickRedirect, true,
                "dcdcfafe3772e321250a563e6845a028") != null) {
            return;
        }
        SharedPreferences prefs = appContext.getSharedPreferences("tt_game", 0);
        prefs.edit().putString("client_uuid", uuid).apply();
        Timber.tag(TTNetUtil.tag).d("setClientUUID -> set UUID: " + uuid);
    }

    /**
     * Returns a random version-4 UUID string without storing it. Persisting it takes a separate
     * setClientUUID call.
     */
    public static String createNewUUID() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true,
                "59300ab43e73318ec8b8296e9ab05f00");
        if (result != null) {
            return (String) result.result;
        }
        String uuid = UUID.randomUUID().toString();
        Timber.tag(TTNetUtil.tag).d("createNewUUID -> create UUID: " + uuid);
        return uuid;
    }
}
