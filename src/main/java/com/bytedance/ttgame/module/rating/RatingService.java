/*
 * Resolves which app-market package the praise dialog should target and hands it to the
 * praise-dialog ComponentManager. checkMarket records the caller's package in mMarketPackage and
 * reports whether it is installed. initMarket later reads that same field, falls back to a package
 * chosen from the SDK config's channel value when the field is empty, and applies it together with
 * the configured feedback URL. Calling checkMarket before initMarket is what lets a caller's
 * package override the channel default. Every method first offers the call to the PatchProxy hook.
 */
package com.bytedance.ttgame.module.rating;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.rating.MessageEndpoint;
import gsdk.impl.rating.RatingLog;
import gsdk.library.wrapper_praise_dialog_sdk.ComponentManager;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class RatingService extends BaseRatingService {

    private static final String HUA_WEI = "huawei";
    private static final String OPPO = "oppo";
    private static final String VIVO = "vivo";
    private static final String XIAO_MI = "xiaomi";
    private static final String MEI_ZU = "mz";
    private static final String SAMSUNG = "samsung";
    /**
     * Shared between checkMarket and initMarket. checkMarket overwrites it on every call, null
     * included, and initMarket fills it from the channel only when it is null or empty.
     */
    private String mMarketPackage;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public so that Proxy__RatingService can report the entry and exit of each API call through
     * it.
     */
    public final ModuleApiMonitor moduleApiMonitor;

    public RatingService() {
        super();
        moduleApiMonitor = new ModuleApiMonitor();
    }

    /**
     * Maps a channel value to a single market package by exact, case-sensitive string match. Any
     * value other than the six constants, including a differently cased one, falls through to the
     * combined list.
     */
    private String defaultChannelMarket(String channelOp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{channelOp}, this, changeQuickRedirect, false, "c634f1bccdfe13cd1702dfb55db01e27");
        if (result != null) {
            return (String) result.result;
        }
        switch (channelOp) {
            case HUA_WEI:
                return "com.huawei.appmarket";
            case OPPO:
                return "com.oppo.market";
            case VIVO:
                return "com.bbk.appstore";
            case XIAO_MI:
                return "com.xiaomi.market";
            case MEI_ZU:
                return "com.meizu.mstore";
            case SAMSUNG:
                return "com.sec.android.app.samsungapps";
            default:
                // unknown channel: all supported market packages, separated by '|'
                return "com.huawei.appmarket|com.oppo.market|com.bbk.appstore|com.xiaomi.market|com.meizu.mstore|com.sec.android.app.samsungapps|com.coolapk.market|com.lenovo.leos.appstore|com.letv.app.appstore|zte.com.market|com.tencent.android.qqdownloader|com.qihoo.appstore|com.wandoujia.phoenix2|com.baidu.appsearch|com.sogou.androidtool|com.yingyonghui.market|com.hiapk.marketpho";
        }
    }

    @Override
    public boolean checkMarket(Activity activity, String marketPackage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, marketPackage}, this, changeQuickRedirect, false, "94e75bfba0e6fac76160ea1012505a13");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Stored before validation, so a package that fails the install check still becomes the
        // one initMarket uses.
        mMarketPackage = marketPackage;
        // A null package means no specific market was requested. It passes as true and leaves
        // initMarket to pick a package from the channel.
        if (mMarketPackage != null) {
            try {
                // getPackageInfo throws PackageManager.NameNotFoundException for an uninstalled
                // package, and the catch below turns that into false. The null check covers a null
                // return.
                PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(mMarketPackage, 0);
                if (packageInfo == null) {
                    RatingLog.info("本地未安装该应用市场APP");
                    return false;
                }
            } catch (Exception e) {
                RatingLog.info("本地未安装该应用市场APP,error = " + e.toString());
                Timber.tag("RatingService").d(e.toString());
                return false;
            }
            RatingLog.info("本地该应用市场APP校验通过");
            return true;
        }
        RatingLog.info("marketPackage = null");
        return true;
    }

    @Override
    public void initMarket() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8a058725e05d9e33be278d12bf1d9ac9") != null) {
            return;
        }
        // Only a missing or empty package triggers the channel lookup, so a value left by
        // checkMarket takes precedence.
        if (TextUtils.isEmpty(mMarketPackage)) {
            String channelOp = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().getChannelOp();
            mMarketPackage = defaultChannelMarket(channelOp);
        }
        MessageEndpoint messageEndpoint = new MessageEndpoint(mMarketPackage,
                ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig().rawConfig.optString("feedback_url"), 1);
        try {
            // Gson turns the endpoint into a JSON string, which is reparsed into org.json form
            // because applyConfig takes a JSONObject. On a parse failure the error is only logged
            // and no config is applied.
            JSONObject jsonObject = new JSONObject(new Gson().toJson(messageEndpoint));
            ComponentManager.getInstance().applyConfig(jsonObject);
        } catch (JSONException e) {
            RatingLog.error("PraiseSDK配置应用市场异常 -> " + e.toString());
            Timber.tag("RatingService").d(e.toString());
        }
    }
}
