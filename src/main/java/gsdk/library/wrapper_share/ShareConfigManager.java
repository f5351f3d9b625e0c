/*
 * Holds the share SDK's host-supplied delegate configs in one process-wide instance and routes
 * share features through them. applyConfig copies each delegate out of a ShareSdkConfig. After
 * that, the methods forward to the delegate that covers the request, or fall back to a fixed
 * default (null, false, zero, a built-in executor, or doing nothing) when that delegate is absent.
 * Platform keys are read lazily from the key config's JSON and memoized in fields. Feature flags
 * and counts come from the app config's extra JSON, each with its own default. UI pieces come from
 * the host UI config first and ShareConfigProvider second, and four runtime switches set through
 * setters gate the matching extra-config flags.
 */
package gsdk.library.wrapper_share;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import com.bytedance.ug.sdk.share.api.callback.GetImageCallback;
import com.bytedance.ug.sdk.share.api.callback.OnDownloadListener;
import com.bytedance.ug.sdk.share.api.callback.RequestPermissionsCallback;
import com.bytedance.ug.sdk.share.api.depend.IShareAppConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareAsyncThreadConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareDownloadConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareEventConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareImageConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareImageTokenConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareKeyConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareLifecycleConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareNetworkConfig;
import com.bytedance.ug.sdk.share.api.depend.ISharePermissionConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareQrScanConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareSpConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareTokenConfig;
import com.bytedance.ug.sdk.share.api.depend.IShareUIConfig;
import com.bytedance.ug.sdk.share.api.ui.IAdditionalRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IDownloadProgressDialog;
import com.bytedance.ug.sdk.share.api.ui.IImageTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IRecognizeTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IShareProgressView;
import com.bytedance.ug.sdk.share.api.ui.IShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.ISystemOptShareTokenDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoGuideDialog;
import com.bytedance.ug.sdk.share.api.ui.IVideoShareDialog;
import com.bytedance.ug.sdk.share.impl.ui.panel.ISharePanel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Access goes through getInstance; the private constructor leaves the holder's instance as the
 * only one.
 */
public class ShareConfigManager {


    /**
     * Fallback token button colors, used both when no extra config exists and when the key is
     * missing from it; they are parsed with Color.parseColor on each call.
     */
    private static final String DEFAULT_BUTTON_BG_COLOR = "#f85959";
    private static final String DEFAULT_BUTTON_TEXT_COLOR = "#ffffff";

    /**
     * Lazy-holder singleton: the JVM creates INSTANCE when this nested class is first initialized,
     * which happens on the first getInstance call, and class initialization runs once even across
     * threads.
     */
    public static class InstanceHolder {
        private static ShareConfigManager INSTANCE = new ShareConfigManager();

        private InstanceHolder() {
        }
    }

    /**
     * Delegates copied from ShareSdkConfig by applyConfig; each stays null until then, and the
     * methods that use them check for null first, except optNestedKey, whose callers do the check.
     */
    private IShareImageConfig imageConfig;
    private ISharePermissionConfig permissionConfig;
    /**
     * Memoized platform keys: each holds the last value read from the key JSON, and an empty read
     * leaves it empty so the next call reads the JSON again.
     */
    private String wechatKey;
    private String qqKey;
    private String dingdingKey;
    private String weiboKey;
    private String weiboDirectUrl;

    private IShareKeyConfig keyConfig;
    private IShareNetworkConfig networkConfig;
    private IShareAsyncThreadConfig asyncThreadConfig;
    private IShareAppConfig appConfig;
    private IShareLifecycleConfig lifecycleConfig;
    private IShareDownloadConfig downloadConfig;
    private IShareQrScanConfig qrScanConfig;
    private IShareImageTokenConfig imageTokenConfig;
    private IShareEventConfig eventConfig;
    private IShareUIConfig uiConfig;
    private IShareTokenConfig tokenConfig;
    private IShareSpConfig spConfig;

    /**
     * Set true by applyConfig in debug mode and never reset to false anywhere in this class.
     */
    private boolean verboseLog;

    private String duoshanKey;
    private String feiliaoKey;

    private String messengerKey;
    private String toutiaoKey;
    private String toutiaoSource;
    private String zhifubaoKey;
    private String weiboScope;

    private String douyinKey;
    private String tiktokKey;

    private String twitterKey;
    private String twitterSecret;

    // 隐水印总开关，长图隐水印也受其控制
    private boolean hiddenWatermarkEnabled = true;

    // 是否开启相册分享token检测
    private boolean albumParseEnabled = true;

    // 是否开启二维码分享token检测
    private boolean qrcodeParseEnabled = true;

    // 是否开启文本分享token检测
    private boolean textTokenEnabled = true;

    /**
     * Copied from ShareSdkConfig.isUseNativeShare in applyConfig; false until then.
     */
    private boolean previewEnabled = false;

    /**
     * Copied from ShareSdkConfig.isShowQrCode in applyConfig; false until then.
     */
    private boolean directShareEnabled = false;

    private ShareConfigManager() {
    }

    public static ShareConfigManager getInstance() {
        return InstanceHolder.INSTANCE;

    }

    /**
     * ShareInitManager receives the config before the null check, so a null config still reaches
     * it while every delegate here stays unchanged. A non-null config overwrites all fourteen
     * delegates, including with any nulls it returns, so a second call replaces rather than
     * merges. The memoized key fields are not cleared, so a key already read keeps its old value
     * even if the new key config differs.
     */
    public void applyConfig(ShareSdkConfig config) {
        ShareInitManager.getInstance().init(config);
        if (config != null) {
            this.imageConfig = config.getImageConfig();
            this.permissionConfig = config.getPermissionConfig();
            this.keyConfig = config.getKeyConfig();
            this.networkConfig = config.getNetworkConfig();
            this.asyncThreadConfig = config.getAsyncThreadConfig();
            this.appConfig = config.getAppConfig();
            this.lifecycleConfig = config.getLifecycleConfig();
            this.downloadConfig = config.getDownloadConfig();
            this.qrScanConfig = config.getQrScanConfig();
            this.imageTokenConfig = config.getImageTokenConfig();
            this.eventConfig = config.getEventConfig();
            this.uiConfig = config.getUiConfig();
            this.tokenConfig = config.getTokenConfig();
            this.spConfig = config.getSpConfig();
            // Debug mode only switches verbose logging on; a later config without debug mode
            // leaves it on.
            if (config.isDebugMode()) {
                verboseLog = true;
                ShareLogger.setLogLevel(Log.VERBOSE);
                ShareToastHelper.debugMode = true;
            }

            // These two flags are overwritten by every non-null config, unlike the debug switch
            // above.
            this.previewEnabled = config.isUseNativeShare();

            this.directShareEnabled = config.isShowQrCode();
        }
    }


    /**
     * Without a permission config every permission is reported as not granted.
     */
    public boolean hasPermission(Context context, String permission) {
        if (permissionConfig != null) {
            return permissionConfig.hasPermission(context, permission);
        }
        return false;
    }

    /**
     * Without a permission config nothing is requested and the callback is never invoked, so a
     * caller waiting on it gets no answer.
     */
    public void requestPermissions(Activity activity, String[] permissions, ShareContent shareModel, RequestPermissionsCallback callback) {
        if (permissionConfig != null) {
            permissionConfig.requestPermissions(activity, permissions, shareModel, callback);
        }
    }

    /**
     * Returns the memoized value if it is non-empty; otherwise reads the flat string stored under
     * the platform's name in the key JSON. optString yields an empty string for a missing entry,
     * which is stored but reported as null. A key added to the JSON later is therefore still
     * picked up on the next call. Example: a keys JSON without this entry stores "" here and
     * returns null.
     */
    public String getWechatKey() {
        if (!TextUtils.isEmpty(wechatKey)) {
            return wechatKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            wechatKey = keyConfig.getKeys().optString("wechat");
            if (!TextUtils.isEmpty(wechatKey)) {
                return wechatKey;
            }
        }
        return null;
    }

    /**
     * Same memoize-then-read pattern as the getter above, for a flat string entry.
     */
    public String getQqKey() {
        if (!TextUtils.isEmpty(qqKey)) {
            return qqKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            qqKey = keyConfig.getKeys().optString("qq");
            if (!TextUtils.isEmpty(qqKey)) {
                return qqKey;
            }
        }
        return null;
    }

    /**
     * Same flat-entry pattern; null when the entry is missing or empty.
     */
    public String getDingdingKey() {
        if (!TextUtils.isEmpty(dingdingKey)) {
            return dingdingKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            dingdingKey = keyConfig.getKeys().optString("dingding");
            if (!TextUtils.isEmpty(dingdingKey)) {
                return dingdingKey;
            }
        }
        return null;
    }

    /**
     * Same flat-entry pattern; a non-empty value read once is never re-read from the JSON.
     */
    public String getDouyinKey() {
        if (!TextUtils.isEmpty(douyinKey)) {
            return douyinKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            douyinKey = keyConfig.getKeys().optString("douyin");
            if (!TextUtils.isEmpty(douyinKey)) {
                return douyinKey;
            }
        }
        return null;
    }

    /**
     * Same flat-entry pattern as the getters above.
     */
    public String getTiktokKey() {
        if (!TextUtils.isEmpty(tiktokKey)) {
            return tiktokKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            tiktokKey = keyConfig.getKeys().optString("tiktok");
            if (!TextUtils.isEmpty(tiktokKey)) {
                return tiktokKey;
            }
        }
        return null;
    }

    /**
     * Reads a field of a nested per-platform object rather than a flat string. optNestedKey
     * returns null when the platform object is missing and "" when the field is missing, and both
     * cases end as a null result that is retried next time.
     */
    public String getWeiboKey() {
        if (!TextUtils.isEmpty(weiboKey)) {
            return weiboKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            weiboKey = optNestedKey("weibo", "key");
            if (!TextUtils.isEmpty(weiboKey)) {
                return weiboKey;
            }
        }
        return null;
    }

    /**
     * Same nested lookup as the getter above, for a different field of the same platform object.
     */
    public String getWeiboDirectUrl() {
        if (!TextUtils.isEmpty(weiboDirectUrl)) {
            return weiboDirectUrl;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            weiboDirectUrl = optNestedKey("weibo", "direct_url");
            if (!TextUtils.isEmpty(weiboDirectUrl)) {
                return weiboDirectUrl;
            }
        }
        return null;
    }

    /**
     * Nested lookup again; the three getters for this platform share one object but memoize
     * separately.
     */
    public String getWeiboScope() {
        if (!TextUtils.isEmpty(weiboScope)) {
            return weiboScope;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            weiboScope = optNestedKey("weibo", "scope");
            if (!TextUtils.isEmpty(weiboScope)) {
                return weiboScope;
            }
        }
        return null;
    }

    /**
     * Nested lookup on a second platform object; missing object or field gives null.
     */
    public String getTwitterKey() {
        if (!TextUtils.isEmpty(twitterKey)) {
            return twitterKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            twitterKey = optNestedKey("twitter", "key");
            if (!TextUtils.isEmpty(twitterKey)) {
                return twitterKey;
            }
        }
        return null;
    }

    /**
     * Same nested object as the getter above, different field.
     */
    public String getTwitterSecret() {
        if (!TextUtils.isEmpty(twitterSecret)) {
            return twitterSecret;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            twitterSecret = optNestedKey("twitter", "secret");
            if (!TextUtils.isEmpty(twitterSecret)) {
                return twitterSecret;
            }
        }
        return null;
    }

    /**
     * Flat-entry pattern, as with the first getters.
     */
    public String getFeiliaoKey() {
        if (!TextUtils.isEmpty(feiliaoKey)) {
            return feiliaoKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            feiliaoKey = keyConfig.getKeys().optString("feiliao");
            if (!TextUtils.isEmpty(feiliaoKey)) {
                return feiliaoKey;
            }
        }
        return null;
    }

    /**
     * Flat-entry pattern; null when missing or empty.
     */
    public String getDuoshanKey() {
        if (!TextUtils.isEmpty(duoshanKey)) {
            return duoshanKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            duoshanKey = keyConfig.getKeys().optString("duoshan");
            if (!TextUtils.isEmpty(duoshanKey)) {
                return duoshanKey;
            }
        }
        return null;
    }

    /**
     * Flat-entry pattern; null when missing or empty.
     */
    public String getMessengerKey() {
        if (!TextUtils.isEmpty(messengerKey)) {
            return messengerKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            messengerKey = keyConfig.getKeys().optString("messenger");
            if (!TextUtils.isEmpty(messengerKey)) {
                return messengerKey;
            }
        }
        return null;
    }

    /**
     * Nested lookup; the key and source getters read the same platform object.
     */
    public String getToutiaoKey() {
        if (!TextUtils.isEmpty(toutiaoKey)) {
            return toutiaoKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            toutiaoKey = optNestedKey("toutiao", "key");
            if (!TextUtils.isEmpty(toutiaoKey)) {
                return toutiaoKey;
            }
        }
        return null;
    }

    /**
     * Nested lookup sharing the platform object with the getter above.
     */
    public String getToutiaoSource() {
        if (!TextUtils.isEmpty(toutiaoSource)) {
            return toutiaoSource;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            toutiaoSource = optNestedKey("toutiao", "source");
            if (!TextUtils.isEmpty(toutiaoSource)) {
                return toutiaoSource;
            }
        }
        return null;
    }

    /**
     * Flat-entry pattern; null when missing or empty.
     */
    public String getZhifubaoKey() {
        if (!TextUtils.isEmpty(zhifubaoKey)) {
            return zhifubaoKey;
        }
        if (keyConfig != null && keyConfig.getKeys() != null) {
            zhifubaoKey = keyConfig.getKeys().optString("zhifubao");
            if (!TextUtils.isEmpty(zhifubaoKey)) {
                return zhifubaoKey;
            }
        }
        return null;
    }

    /**
     * Precondition: keyConfig and its keys are non-null, which each caller checks before calling.
     * Example: keys {"p":{"key":"v"}} with ("p","key") yields "v", with ("p","x") yields "", and
     * with ("q","key") yields null.
     */
    private String optNestedKey(String platform, String name) {
        JSONObject nested = keyConfig.getKeys().optJSONObject(platform);
        return nested != null ? nested.optString(name) : null;
    }

    /**
     * Null when no network config is set, so callers must handle a missing host.
     */
    public String getHost() {
        if (networkConfig != null) {
            return networkConfig.getHost();
        }
        return null;
    }

    /**
     * Returns the value copied from isShowQrCode in applyConfig, not a separately configured flag.
     */
    public boolean isDirectShareEnabled() {
        return directShareEnabled;
    }

    /**
     * Returns null rather than throwing when no network config exists, so a null result can mean
     * either no delegate or a null response; exceptions from the delegate propagate to the caller.
     */
    public String executeGet(int flag, String url) throws Exception {
        if (networkConfig != null) {
            return networkConfig.executeGet(flag, url);
        }
        return null;
    }

    /**
     * Same null fallback and exception propagation as executeGet.
     */
    public String executePost(int flag, String url, JSONObject jsonObject) throws Exception {
        if (networkConfig != null) {
            return networkConfig.executePost(flag, url, jsonObject);
        }
        return null;
    }

    /**
     * -1 is the fallback code when no network config is available to classify the throwable.
     */
    public int resolveErrorCode(Throwable throwable) {
        if (networkConfig != null) {
            return networkConfig.checkResponseException(throwable);
        }
        return -1;
    }

    /**
     * The host executor takes priority; ExecutorTask runs the task only when none is configured.
     */
    public void runAsync(Runnable runnable) {
        if (asyncThreadConfig != null) {
            asyncThreadConfig.execute(runnable);
        } else {
            ExecutorTask.execute(runnable);
        }
    }

    /**
     * With no image config the request is dropped and imageCallback never fires. The wrapper adds
     * outcome checks and timing: startTime is taken before the request, so the reported duration
     * covers the whole load.
     */
    public void loadImageBitmap(String url, GetImageCallback imageCallback) {
        if (imageConfig != null) {
            long startTime = System.currentTimeMillis();
            imageConfig.getImageBitmap(url, new GetImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    // A null or recycled bitmap counts as a failure, so callers only receive a
                    // usable bitmap; in each branch the download event is reported after the
                    // callback, even when imageCallback is null.
                    if (bitmap == null || bitmap.isRecycled()) {
                        if (imageCallback != null) {
                            imageCallback.onFailed();
                        }
                        ShareEventReporter.reportImageDownload(false, url, System.currentTimeMillis() - startTime);
                        return;
                    }
                    if (imageCallback != null) {
                        imageCallback.onSuccess(bitmap);
                    }
                    ShareEventReporter.reportImageDownload(true, url, System.currentTimeMillis() - startTime);
                }

                @Override
                public void onFailed() {
                    if (imageCallback != null) {
                        imageCallback.onFailed();
                    }
                    ShareEventReporter.reportImageDownload(false, url, System.currentTimeMillis() - startTime);
                }
            });
        }
    }


    /**
     * This and the three monitor and log forwarders below drop their input silently when no event
     * config is set.
     */
    public void reportAppLogEvent(String eventName, JSONObject jsonObject) {
        if (eventConfig != null) {
            eventConfig.onAppLogEvent(eventName, jsonObject);
        }
    }

    public void initSdkMonitor(Context context, String aid, JSONObject jsonObject, List<String> skipLogType, List<String> hitLogType) {
        if (eventConfig != null) {
            eventConfig.onSDKMonitorInit(context, aid, jsonObject, skipLogType, hitLogType);
        }
    }

    public void reportSdkMonitorEvent(String logType, ShareMonitorEvent event) {
        if (eventConfig != null) {
            eventConfig.onSDKMonitorEvent(logType, event);
        }
    }

    public void reportALogEvent(int type, String moduleId, String message) {
        if (eventConfig != null) {
            eventConfig.onALogEvent(type, moduleId, message);
        }
    }

    /**
     * Does nothing when no app config is set.
     */
    public void openPage(Context context, String url) {
        if (appConfig != null) {
            appConfig.openPage(context, url);
        }
    }

    /**
     * App and device ids are null until an app config is applied.
     */
    public String getAppId() {
        if (appConfig != null) {
            return appConfig.getAppId();
        }
        return null;
    }

    public String getDeviceId() {
        if (appConfig != null) {
            return appConfig.getDeviceId();
        }
        return null;
    }

    /**
     * Depends on a tracked Activity, so it returns null when neither the tracker nor the lifecycle
     * config knows a top activity, although the package name does not depend on which activity is
     * used.
     */
    public String getAppPackageName() {
        Activity currentActivity = getCurrentActivity();
        if (currentActivity != null) {
            return currentActivity.getPackageName();
        }
        return null;
    }

    /**
     * ActivityTracker's top activity wins; the host lifecycle config is asked only when the
     * tracker has none.
     */
    public Activity getCurrentActivity() {
        Activity activity = ActivityTracker.getTopActivity();
        if (activity == null && lifecycleConfig != null) {
            activity = lifecycleConfig.getTopActivity();
        }
        return activity;
    }


    /**
     * Without a download config nothing starts and the listener is never called.
     */
    public void startDownload(ShareContent shareModel, String url, String fileName, String description, OnDownloadListener downloadListener) {
        if (downloadConfig != null) {
            downloadConfig.onDownloadFile(shareModel, url, fileName, description, downloadListener);
        }
    }

    /**
     * Cancel is a no-op without a download config.
     */
    public void cancelDownload(ShareContent shareModel, String tag, String url, String fileName) {
        if (downloadConfig != null) {
            downloadConfig.onCancelDownload(shareModel, tag, url, fileName);
        }
    }

    /**
     * The extra-config getters share one shape: a missing app config, a null extra JSON or a
     * missing key all yield the same default. Here that default is true.
     */
    public boolean isDownloadDialogCancelable() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_download_dialog_cancel", true);
            }
        }
        return true;
    }

    /**
     * Defaults to false on every missing level, unlike the cancelable flag above.
     */
    public boolean isDownloadDialogCancelOnTouchOutside() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_download_dialog_cancel_touch_outside", false);
            }
        }
        return false;
    }

    /**
     * Defaults to 0; optLong also converts a numeric string, so "500" reads as 500.
     */
    public long getDownloadSuccessShareDelay() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optLong("download_success_share_delay", 0);
            }
        }
        return 0;
    }

    /**
     * Defaults to true.
     */
    public boolean isGetShareInfoEnabled() {

        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_get_share_info", true);
            }
        }
        return true;
    }

    /**
     * Defaults to 3 when the key, the extra JSON or the app config is missing.
     */
    public int getSaveVideoShareDialogTimes() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optInt("save_video_share_dialog_times", 3);
            }
        }
        return 3;
    }

    /**
     * Defaults to -1 when the key, the extra JSON or the app config is missing.
     */
    public int getSaveVideoContinueShareDialogTimes() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optInt("save_video_continue_share_dialog_times", -1);
            }
        }
        return -1;
    }

    /**
     * Defaults to true.
     */
    public boolean isTokenEnabled() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_token", true);
            }
        }
        return true;
    }

    /**
     * The runtime switch is checked first, so setHiddenWatermarkEnabled(false) overrides the extra
     * config. Otherwise the extra flag decides, defaulting to true.
     */
    public boolean isHiddenWatermarkAllowed() {
        if (!hiddenWatermarkEnabled) {
            return false;
        }
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_hidden_watermark", true);
            }
        }
        return true;
    }

    /**
     * Extra-config half of isTextRecognizeEnabled; the runtime switch is combined with it there.
     */
    private boolean isTextTokenAllowed() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_text_token", true);
            }
        }
        return true;
    }

    /**
     * Extra-config half of isQrcodeRecognizeEnabled, defaulting to true.
     */
    private boolean isQrcodeParseAllowed() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_qrcode_parse", true);
            }
        }
        return true;
    }

    /**
     * Extra-config half of isAlbumRecognizeEnabled, defaulting to true.
     */
    private boolean isAlbumParseAllowed() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_album_parse", true);
            }
        }
        return true;
    }

    /**
     * Reads an integer in dp and converts it to pixels with the display metrics of
     * ShareEventManager's context; for example, 10 at density 2.0 gives 20.0. A zero value returns
     * 0 before the context is touched, so that context is needed only for non-zero offsets.
     */
    @Deprecated
    public float getLongImageOffsetY() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                int offsetY = extraConfig.optInt("image_token_long_image_offset_y", 0);
                if (offsetY != 0) {
                    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offsetY,
                            ShareEventManager.getInstance().getContext().getResources().getDisplayMetrics());
                }
            }
        }
        return 0;
    }

    /**
     * An empty or null name is never disabled. Otherwise the result is true only if some entry of
     * disable_token_activities equals the name exactly; for example, ["a.B"] matches "a.B" but not
     * "B".
     */
    public boolean isTokenDisabledForActivity(String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return false;
        }
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                JSONArray disableTokenActivities = extraConfig.optJSONArray("disable_token_activities");
                if (disableTokenActivities == null || disableTokenActivities.length() == 0) {
                    return false;
                }
                for (int i = 0; i < disableTokenActivities.length(); i++) {
                    try {
                        if (activityName.equals(disableTokenActivities.getString(i))) {
                            return true;
                        }
                    } catch (JSONException e) {
                        ShareLogger.e(e.toString());
                    }
                }
            }
        }
        return false;
    }

    /**
     * Uses the QR config from getQrScanConfig, so the provider's config comes ahead of the applied
     * one; null when neither exists.
     */
    public String decodeQrString(String value) {
        return getQrScanConfig() != null ? getQrScanConfig().getQrDecodeStr(value) : null;
    }

    /**
     * False when no image token config is available from either source.
     */
    public boolean showImageTokenDialog(Context context, ShareContent shareModel) {
        IShareImageTokenConfig config = getImageTokenConfig();
        if (config != null) {
            return config.showImageTokenDialog(context, shareModel);
        }
        return false;
    }

    /**
     * No-op when neither the provider nor the applied field supplies an image token config.
     */
    public void checkImageToken() {
        IShareImageTokenConfig config = getImageTokenConfig();
        if (config != null) {
            config.checkImageToken();
        }
    }

    /**
     * Defaults to 5.
     */
    public int getCheckAlbumImageNum() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optInt("check_album_image_num", 5);
            }
        }
        return 5;
    }

    /**
     * Defaults to 5, separately from the check count above.
     */
    public int getCacheAlbumImageNum() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optInt("cache_album_image_num", 5);
            }
        }
        return 5;
    }

    /**
     * Priority here is the reverse of the UI getters: ShareConfigProvider's config wins and the
     * applied field is only a fallback.
     */
    private IShareQrScanConfig getQrScanConfig() {
        IShareQrScanConfig config = ShareConfigProvider.getQrScanConfig();
        if (config != null) {
            return config;
        }
        return qrScanConfig;
    }

    /**
     * Provider first, applied field second, as for the QR config.
     */
    private IShareImageTokenConfig getImageTokenConfig() {
        IShareImageTokenConfig config = ShareConfigProvider.getImageTokenConfig();
        if (config != null) {
            return config;
        }
        return imageTokenConfig;
    }

    /**
     * Unlike decodeQrString, this uses only the applied field and ignores ShareConfigProvider.
     */
    public void handleQrScanResult(Activity activity, String result) {
        if (qrScanConfig != null) {
            qrScanConfig.handleQrScanResult(activity, result);
        }
    }

    /**
     * The extra value must be a string that Color.parseColor accepts; an unparseable value makes
     * it throw IllegalArgumentException out of this method.
     */
    public int getTokenButtonBgColor() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return Color.parseColor(extraConfig.optString("token_button_bg_color", DEFAULT_BUTTON_BG_COLOR));
            }
        }
        return Color.parseColor(DEFAULT_BUTTON_BG_COLOR);
    }

    /**
     * Same parsing rule and exception as the background color.
     */
    public int getTokenButtonTextColor() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return Color.parseColor(extraConfig.optString("token_button_text_color", DEFAULT_BUTTON_TEXT_COLOR));
            }
        }
        return Color.parseColor(DEFAULT_BUTTON_TEXT_COLOR);
    }

    /**
     * Both the runtime switch and the extra flag must be true; either one being false disables
     * recognition.
     */
    public boolean isAlbumRecognizeEnabled() {
        return albumParseEnabled && isAlbumParseAllowed();
    }

    /**
     * Same two-part gate for QR code recognition.
     */
    public boolean isQrcodeRecognizeEnabled() {
        return qrcodeParseEnabled && isQrcodeParseAllowed();
    }

    /**
     * True when either watermark kind is on; both parts return false once the runtime switch is
     * off, so that switch alone disables both.
     */
    public boolean isAnyWatermarkEnabled() {
        return isHiddenWatermarkAllowed() || isLongImageHiddenWatermarkEnabled();
    }

    /**
     * Same two-part gate for text token recognition.
     */
    public boolean isTextRecognizeEnabled() {
        return textTokenEnabled && isTextTokenAllowed();
    }

    /**
     * The runtime switches are read on every query and nothing derived from them is cached, so a
     * change applies to the next check.
     */
    public void setHiddenWatermarkEnabled(boolean enabled) {
        hiddenWatermarkEnabled = enabled;
    }

    public void setAlbumParseEnabled(boolean enabled) {
        albumParseEnabled = enabled;
    }

    public void setQrcodeParseEnabled(boolean enabled) {
        qrcodeParseEnabled = enabled;
    }

    public void setTextTokenEnabled(boolean enabled) {
        textTokenEnabled = enabled;
    }

    /**
     * A resource id of 0 from the host UI config means none, so the provider is consulted next; 0
     * is also the final fallback.
     */
    public int getShareIconResource(ShareChannel channel) {
        if (uiConfig != null) {
            int resId = uiConfig.getShareIconResource(channel);
            if (resId != 0) {
                return resId;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getShareIconResource(channel);
        }
        return 0;
    }

    /**
     * An empty host text falls through to the provider, whose answer is returned as is; with no
     * provider the result is "".
     */
    public String getShareIconText(ShareChannel channel) {
        if (uiConfig != null) {
            String iconText = uiConfig.getShareIconText(channel);
            if (!TextUtils.isEmpty(iconText)) {
                return iconText;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getShareIconText(channel);
        }
        return "";
    }

    /**
     * Tags shareModel while picking a panel: "undefined" when the host UI config supplies one,
     * otherwise "default", even if the provider then returns null. shareModel must be non-null
     * because it is tagged on both paths.
     */
    public ISharePanel getSharePanel(Activity activity, ShareContent shareModel) {
        if (uiConfig != null) {
            ISharePanel sharePanel = uiConfig.getSharePanel(activity);
            if (sharePanel != null) {
                shareModel.setSourceTag("undefined");
                return sharePanel;
            }
        }
        shareModel.setSourceTag("default");
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getSharePanel(activity);
        }
        return null;
    }

    /**
     * Same tagging and fallback order as getSharePanel, for the preview variant.
     */
    public ISharePanel getSharePanelWithPreview(Activity activity, ShareContent shareModel) {
        if (uiConfig != null) {
            ISharePanel panel = uiConfig.getSharePanelWithPreview(activity);
            if (panel != null) {
                shareModel.setSourceTag("undefined");
                return panel;
            }
        }
        shareModel.setSourceTag("default");
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getSharePanelWithPreview(activity);
        }
        return null;
    }

    /**
     * Scans the registered additional dialogs in list order. The first one whose
     * handleRecognizeToken returns true ends the scan, and its dialog is returned even if that
     * dialog is null, in which case the caller moves on to the UI configs.
     */
    private IRecognizeTokenDialog findAdditionalRecognizeDialog(Activity activity, final RecognizeParams recognizeParams) {
        ArrayList<IAdditionalRecognizeTokenDialog> additionalRecognizeTokenDialogList =
                AdditionalDialogRegistry.getInstance().getAdditionalRecognizeTokenDialogs();
        if (additionalRecognizeTokenDialogList == null || additionalRecognizeTokenDialogList.size() <= 0) {
            return null;
        }

        for (IAdditionalRecognizeTokenDialog dialog : additionalRecognizeTokenDialogList) {
            if (dialog.handleRecognizeToken(recognizeParams)) {
                return dialog.getRecognizeTokenDialog(activity);
            }
        }
        return null;
    }

    /**
     * Three-level lookup: additional dialogs, then the host UI config, then ShareConfigProvider; a
     * null at any level passes the request to the next.
     */
    public IRecognizeTokenDialog getRecognizeTokenDialog(Activity activity, RecognizeParams recognizeParams) {
        IRecognizeTokenDialog additionalRecognizeDialog = findAdditionalRecognizeDialog(activity, recognizeParams);
        if (additionalRecognizeDialog != null) {
            return additionalRecognizeDialog;
        }
        if (uiConfig != null) {
            IRecognizeTokenDialog dialog = uiConfig.getRecognizeTokenDialog(activity, recognizeParams);
            if (dialog != null) {
                return dialog;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getRecognizeTokenDialog(activity, recognizeParams);
        }
        return null;
    }

    /**
     * Host UI config first, provider second; the dialog and view getters below use the same
     * two-step fallback.
     */
    public IShareTokenDialog getShareTokenDialog(Activity activity) {
        if (uiConfig != null) {
            IShareTokenDialog dialog = uiConfig.getShareTokenDialog(activity);
            if (dialog != null) {
                return dialog;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getShareTokenDialog(activity);
        }
        return null;
    }

    /**
     * Host first, provider second; null when neither supplies a dialog.
     */
    public ISystemOptShareTokenDialog getSystemOptShareTokenDialog(Activity activity) {
        if (uiConfig != null) {
            ISystemOptShareTokenDialog dialog = uiConfig.getSystemOptShareTokenDialog(activity);
            if (dialog != null) {
                return dialog;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getSystemOptShareTokenDialog(activity);
        }
        return null;
    }

    /**
     * Host first, provider second; null when neither supplies a dialog.
     */
    public IImageTokenDialog getImageTokenDialog(Activity activity) {
        if (uiConfig != null) {
            IImageTokenDialog dialog = uiConfig.getImageTokenDialog(activity);
            if (dialog != null) {
                return dialog;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getImageTokenDialog(activity);
        }
        return null;
    }

    /**
     * Host first, provider second; null when neither supplies a dialog.
     */
    public IVideoGuideDialog getVideoGuideDialog(Activity activity) {
        if (uiConfig != null) {
            IVideoGuideDialog guideDialog = uiConfig.getVideoGuideDialog(activity);
            if (guideDialog != null) {
                return guideDialog;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getVideoGuideDialog(activity);
        }
        return null;
    }

    /**
     * Host first, provider second; null when neither supplies a dialog.
     */
    public IVideoShareDialog getVideoShareDialog(Activity activity) {
        if (uiConfig != null) {
            IVideoShareDialog shareDialog = uiConfig.getVideoShareDialog(activity);
            if (shareDialog != null) {
                return shareDialog;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getVideoShareDialog(activity);
        }
        return null;
    }

    /**
     * Host first, provider second; null when neither supplies a dialog.
     */
    public IDownloadProgressDialog getDownloadProgressDialog(Activity activity) {
        if (uiConfig != null) {
            IDownloadProgressDialog downloadProgressDialog = uiConfig.getDownloadProgressDialog(activity);
            if (downloadProgressDialog != null) {
                return downloadProgressDialog;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getDownloadProgressDialog(activity);
        }
        return null;
    }

    /**
     * Host first, provider second; null when neither supplies a view.
     */
    public IShareProgressView getShareProgressView(Activity activity) {
        if (uiConfig != null) {
            IShareProgressView progressView = uiConfig.getShareProgressView(activity);
            if (progressView != null) {
                return progressView;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            return config.getShareProgressView(activity);
        }
        return null;
    }

    /**
     * The host's showToast returns true when it has handled the toast. False, or no host config,
     * hands the toast to the provider, and with neither nothing is shown.
     */
    public void showToast(Context context, int state, int stringRes) {
        if (uiConfig != null) {
            boolean ret = uiConfig.showToast(context, state, stringRes);
            if (ret) {
                return;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            config.showToast(context, state, stringRes);
        }
    }

    /**
     * Same handled-flag fallback as showToast, with an icon position passed through.
     */
    public void showToastWithIcon(Context context, int state, int stringRes, int iconPosition) {
        if (uiConfig != null) {
            boolean ret = uiConfig.showToastWithIcon(context, state, stringRes, iconPosition);
            if (ret) {
                return;
            }
        }
        IShareUIConfig config = ShareConfigProvider.getUiConfig();
        if (config != null) {
            config.showToastWithIcon(context, state, stringRes, iconPosition);
        }
    }


    /**
     * False when no token config is set, so the caller treats the token as not handled.
     */
    public boolean handleRecognizeToken(Activity activity, RecognizeParams recognizeParams) {
        return tokenConfig != null && tokenConfig.handleRecognizeToken(activity, recognizeParams);
    }

    /**
     * Both this and filterRecognizeToken give false without a token config, meaning recognition is
     * neither disabled nor filtered.
     */
    public boolean disableRecognizeToken(Activity activity) {
        return tokenConfig != null && tokenConfig.disableRecognizeToken(activity);
    }

    public boolean filterRecognizeToken(Activity activity) {
        return tokenConfig != null && tokenConfig.filterRecognizeToken(activity);
    }

    /**
     * False without a token config, so the dialog is not intercepted.
     */
    public boolean interceptRecognizeTokenDialog(IRecognizeTokenDialog recognizeDialog) {
        if (tokenConfig != null) {
            return tokenConfig.interceptRecognizeTokenDialog(recognizeDialog);
        }
        return false;
    }

    /**
     * Show, dismiss and click notifications are dropped when no token config is set.
     */
    public void onRecognizeTokenDialogShow(IRecognizeTokenDialog recognizeDialog, RecognizeParams recognizeParams) {
        if (tokenConfig != null) {
            tokenConfig.onRecognizeTokenDialogShowEvent(recognizeDialog, recognizeParams);
        }
    }

    public void onRecognizeTokenDialogDismiss(IRecognizeTokenDialog recognizeDialog, RecognizeParams recognizeParams) {
        if (tokenConfig != null) {
            tokenConfig.onRecognizeTokenDialogDismissEvent(recognizeDialog, recognizeParams);
        }
    }

    public void onRecognizeTokenDialogClick(IRecognizeTokenDialog recognizeDialog, ShareClickType clickType, RecognizeParams recognizeParams) {
        if (tokenConfig != null) {
            tokenConfig.onRecognizeTokenDialogClickEvent(recognizeDialog, clickType, recognizeParams);
        }
    }

    /**
     * The check result is dropped when no token config is set.
     */
    public void handleTokenCheckCallback(boolean success, String tokenInfo, String channelName) {
        if (tokenConfig != null) {
            tokenConfig.handleTokenCheckCallback(success, tokenInfo, channelName);
        }
    }

    public boolean isVerboseLog() {
        return verboseLog;
    }

    /**
     * Null without an sp config, so callers must handle a missing store.
     */
    public SharedPreferences getSharedPreferences(String name) {
        if (spConfig != null) {
            return spConfig.getSharedPreferences(name);
        }
        return null;
    }

    /**
     * Returns the value copied from isUseNativeShare in applyConfig.
     */
    public boolean isPreviewEnabled() {
        return previewEnabled;
    }

    /**
     * Returned as the raw string; "" when missing.
     */
    public String getDefaultPanelList() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optString("default_panel_list", "");
            }
        }
        return "";
    }

    /**
     * Defaults to false.
     */
    public boolean isOptImageTokenShareEnabled() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("opt_image_token_share", false);
            }
        }
        return false;
    }

    /**
     * The runtime switch is checked first, then the extra flag, which here defaults to false,
     * unlike enable_hidden_watermark.
     */
    public boolean isLongImageHiddenWatermarkEnabled() {
        if (!hiddenWatermarkEnabled) {
            return false;
        }

        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("enable_long_image_hidden_watermark", false);
            }
        }
        return false;
    }

    /**
     * Defaults to false.
     */
    public boolean isHideSaveImagePreviewDialog() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("hide_save_image_preview_dialog", false);
            }
        }
        return false;
    }

    /**
     * Defaults to 150 when the key, the extra JSON or the app config is missing.
     */
    public int getImageDownloadLoadingDelay() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optInt("image_download_loading_delay", 150);
            }
        }
        return 150;
    }

    /**
     * Defaults to false.
     */
    public boolean isShortUrlNeeded() {
        if (appConfig != null) {
            JSONObject extraConfig = appConfig.getExtraConfig();
            if (extraConfig != null) {
                return extraConfig.optBoolean("need_short_url", false);
            }
        }
        return false;
    }
}
