/*
 * Implements the share module's public API on top of ShareWrapper: direct sharing, panel sharing,
 * a background share path that goes to DouYinShareHandler, and forwarding of activity and
 * permission results. register must run before init. init parses the "share" section of the raw
 * SDK config into the static shareConfig, and configures ShareWrapper and the Douyin SDK only in
 * the main process. Each visible share path fixes up the model, reports bad input through the
 * model's event callback, and may preload an image with Glide before sending a request to
 * ShareWrapper and a tracking log. Every public API method pairs onApiEnter with onApiExit on
 * moduleApiMonitor, including on each early return.
 */
package com.bytedance.ttgame.module.share;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.PermissionMediator;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IGameSdkConfigService;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.apimonitor.ModuleApiMonitor;
import com.bytedance.ttgame.module.secure.api.ISecureService;
import com.bytedance.ttgame.module.share.api.IShareService;
import com.bytedance.ttgame.module.share.api.callback.TTShareEventCallback;
import com.bytedance.ttgame.module.share.api.entity.TTShareContentType;
import com.bytedance.ttgame.module.share.api.entity.TTShareData;
import com.bytedance.ttgame.module.share.api.entity.TTShareDownloadStatus;
import com.bytedance.ttgame.module.share.api.entity.TTShareModel;
import com.bytedance.ttgame.module.share.api.entity.TTSharePermissionType;
import com.bytedance.ttgame.module.share.api.entity.TTShareResult;
import com.bytedance.ttgame.module.share.api.entity.TTShareStatus;
import com.bytedance.ttgame.module.share.api.panel.TTPanelContent;
import com.bytedance.ttgame.module.share.api.panel.TTShareItemType;
import com.bytedance.ttgame.sdk.module.utils.ProcessUtils;
import com.bytedance.ug.sdk.share.api.callback.ExposedPanelActionCallback;
import com.bytedance.ug.sdk.share.api.callback.IExecuteListener;
import com.google.gson.Gson;
import com.ss.android.common.lib.AppLogNewUtils;

import gsdk.impl.share.ShareConfigAdapter;
import gsdk.impl.share.ShareDownloadConfigImpl;
import gsdk.impl.share.ShareImageConfigImpl;
import gsdk.impl.share.ShareNetworkConfigImpl;
import gsdk.impl.share.SharePermissionConfigImpl;
import gsdk.impl.share.ShareAppConfigAdapter;
import gsdk.impl.share.ShareDownloadConfigAdapter;
import gsdk.impl.share.ShareMonitorConfig;
import gsdk.impl.share.ShareImageConfigAdapter;
import gsdk.impl.share.ShareKeyConfigAdapter;
import gsdk.impl.share.ShareNetworkConfigAdapter;
import gsdk.impl.share.PermissionConfigAdapter;
import gsdk.impl.share.ShareUiConfigImpl;
import gsdk.impl.share.ShareModelConverter;
import gsdk.impl.share.ShareResultCallback;
import gsdk.impl.share.ShareErrorFactory;
import gsdk.impl.share.ShareHelper;
import gsdk.impl.share.DouYinShareHandler;
import gsdk.impl.share.ShareConfig;
import gsdk.library.wrapper_share.SharePanelRequest;
import gsdk.library.wrapper_share.ShareWrapper;
import gsdk.library.wrapper_share.ShareSdkConfig;
import gsdk.library.wrapper_share.ShareContent;

import java.util.List;

import org.json.JSONObject;

import timber.log.Timber;

public class ShareService implements IShareService {
    public static final String TAG = "gsdk_share_service";

    /**
     * Set only by register. init checks this flag and returns before parsing any config if
     * register has not run first.
     */
    private boolean registered = false;

    /**
     * Static and public. init writes it, and it becomes null when the "share" JSON is null or
     * missing. init then reads it back for dimAmount when it builds the UI config.
     */
    public static ShareConfig shareConfig;
    /**
     * Created when the class loads, so ModuleManager must already provide ISdkMonitorLogService by
     * then. It is shared by all instances.
     */
    public static IModuleLogger moduleLogger = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG);
    /**
     * Records entry to and exit from each public API call. Every return path below pairs its
     * onApiEnter with one onApiExit so the two stay balanced.
     */
    public final ModuleApiMonitor moduleApiMonitor = new ModuleApiMonitor();

    @Override
    public void share(Activity activity, TTShareModel shareModel) {
        moduleApiMonitor.onApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");

        moduleLogger.i("share", "activity:" + activity + " params:" + shareModel);

        // A null activity or model ends the call silently, with no event callback, no secure
        // report and no tracking log.
        if (activity == null || shareModel == null) {
            moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");

            return;
        }

        // Runs before the thumbnail check and the conversion, so any strategy or
        // disableGetShareInfo value it fills in is carried into the ShareContent built below.
        setDefaultStrategy(shareModel);

        // A failed check has already sent its error through the model's event callback, so only
        // the monitor exit remains.
        if (!checkH5ThumbnailUrl(shareModel)) {
            moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");

            return;
        }

        // The "direct" tag matches the "from" value sent in the click_share log further down.
        ShareContent shareContent = ShareModelConverter.toShareContent(shareModel, "direct");

        SharePanelRequest runnable = new SharePanelRequest.Builder(activity)
                .setRequestData(shareModel.getRequestData())
                .setPanelId(shareModel.getPanelId())
                .setResourceId(shareModel.getResourceId())
                .setShareContent(shareContent)
                .setDisableGetShareInfo(shareModel.isDisableGetShareInfo())
                .setPanelItems((List) null)
                .setForceUpdate(shareModel.isForceUpdate())
                .setPanelActionCallback(new ExposedPanelActionCallback() {
                    @Override
                    public boolean showLoading() {
                        return false;
                    }

                    @Override
                    public boolean dismissLoading() {
                        return false;
                    }

                    @Override
                    public boolean interceptPanelClick(ShareContent shareContent, IExecuteListener chain) {
                        return false;
                    }
                })
                .build();

        // For image-only shares the request is built but held back. It is sent only when the Glide
        // preload succeeds, which calls onCancel. An empty URL or a load failure goes to onResult
        // instead, and the share is never sent.
        if (shareModel.isOnlyShareImage()) {
            Log.d(TAG, "图片分享");
            checkImageUrl(shareModel.getImageUrl(), new ShareResultCallback() {
                @Override
                public void onResult(TTShareResult result) {
                    // Preload errors reach the caller only when the model has an event callback;
                    // otherwise they are dropped.
                    TTShareEventCallback eventCallBack = shareModel.getEventCallBack();
                    if (eventCallBack != null) {
                        eventCallBack.onShareResultEvent(result);
                    }
                }

                @Override
                public void onCancel() {
                    ShareWrapper.share(runnable);
                }
            });
        } else {
            ShareWrapper.share(runnable);
        }
        // Runs as soon as the share is started. For an image-only share, this report and the
        // click_share log go out before the image has loaded, and they go out whether or not it
        // loads.
        ModuleManager.INSTANCE.getService(ISecureService.class).reportNow("share");

        // A JSON or logging exception is printed and swallowed, so the monitor exit below still
        // runs.
        try {
            JSONObject params = new JSONObject();
            params.put("channel", TTShareItemType.getChannel(shareModel.getShareType()));
            params.put("from", "direct");
            ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("click_share", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "share", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel"}, "void");
    }

    @Override
    public void showPanel(Activity activity, TTPanelContent panelContent) {
        moduleApiMonitor.onApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");

        moduleLogger.i("showPanel", "activity:" + activity + " params:" + panelContent);
        // A null panelContent skips all sharing, but the method still reports to the secure
        // service and sends the share_intent log.
        if (panelContent != null) {
            setDefaultStrategy(panelContent.shareContent);
            // Outside the isToutiaoChannel channel, panel share info is turned off for every share
            // type. setDefaultStrategy, by contrast, exempts DOUYIN on the model.
            if (!isToutiaoChannel()) {
                panelContent.disableGetShareInfo = true;
            }

            if (!checkH5ThumbnailUrl(panelContent.shareContent)) {
                moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");

                return;
            }

            // Uses the same deferred send as share: the panel request is built and sent only after
            // the image preload succeeds.
            if (panelContent.shareContent.isOnlyShareImage()) {
                Log.d(TAG, "图片分享");
                checkImageUrl(panelContent.shareContent.getImageUrl(), new ShareResultCallback() {
                    @Override
                    public void onResult(TTShareResult result) {
                        TTShareEventCallback eventCallBack = panelContent.shareContent.getEventCallBack();
                        if (eventCallBack != null) {
                            eventCallBack.onShareResultEvent(result);
                        }
                    }

                    @Override
                    public void onCancel() {
                        // The converter is created at send time, so the panel builder reflects
                        // panelContent as it stands when the image finishes loading.
                        ShareWrapper.share(new ShareModelConverter(panelContent).getPanelBuilder());
                    }
                });

            } else {
                ShareWrapper.share(new ShareModelConverter(panelContent).getPanelBuilder());
            }
        }
        ModuleManager.INSTANCE.getService(ISecureService.class).reportNow("share");


        // Sent with empty params, unlike the click_share log in share, which carries channel and
        // source.
        ModuleManager.INSTANCE.getService(IMainInternalService.class).sendLog("share_intent", new JSONObject());

        moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "showPanel", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.panel.TTPanelContent"}, "void");

    }

    /**
     * Fills in defaults only outside the isToutiaoChannel channel; inside it the model is left as
     * given. Example: with another channel, a DOUYIN share with an empty strategy gets "sdk" and
     * keeps its disableGetShareInfo value. Any other type gets disableGetShareInfo true and, if
     * its strategy is empty, "sys". A strategy the caller already set is kept.
     */
    private void setDefaultStrategy(TTShareModel shareModel) {
        if (shareModel == null) {
            return;
        }
        boolean isToutiaoChannel = isToutiaoChannel();
        if (!isToutiaoChannel && shareModel.getShareType() != TTShareItemType.DOUYIN) {
            shareModel.setIsDisableGetShareInfo(true);
        }
        if (!isToutiaoChannel && TextUtils.isEmpty(shareModel.getShareStrategy())) {
            shareModel.setShareStrategy(shareModel.getShareType() == TTShareItemType.DOUYIN ? "sdk" : "sys");
        }
    }

    /**
     * Returns false for a null model, or for a MESSENGER share of H5 content whose thumbnail URL
     * is null. In that second case error 10023 goes to the event callback if one is set. Only null
     * fails here: an empty thumbnail string passes.
     */
    private boolean checkH5ThumbnailUrl(TTShareModel model) {
        if (model == null) {
            return false;
        }
        if (model.getShareType() == TTShareItemType.MESSENGER && model.getShareContentType() == TTShareContentType.H5 && model.getThumbnailUrl() == null) {
            if (model.getEventCallBack() != null) {
                GSDKError error = ShareErrorFactory.createError(10023, null, null);
                TTShareResult shareResult = new TTShareResult(error, model.getShareType());
                model.getEventCallBack().onShareResultEvent(shareResult);
            }
            Timber.e("ThumbnailUrl is null");
            return false;
        }
        return true;
    }

    /**
     * Reports failures through onResult: error 10051 for a null or empty URL, and 10054 when Glide
     * fails to load the image. A successful load calls onCancel instead. The loaded bitmap itself
     * is not kept.
     */
    private void checkImageUrl(String url, ShareResultCallback shareResultCallback) {
        if (TextUtils.isEmpty(url)) {
            if (shareResultCallback != null) {
                GSDKError error = ShareErrorFactory.createError(10051, "image url is empty", "");
                shareResultCallback.onResult(new TTShareResult(error, TTShareItemType.IMAGE_SHARE));
            }
            return;
        }

        // Loads with the application context from IMainInternalService rather than the calling
        // activity, so Glide ties the request to the application lifecycle rather than the
        // activity's.
        Glide.with((Context) ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget() {
                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        if (shareResultCallback != null) {
                            GSDKError error = ShareErrorFactory.createError(10054, "image load failed", "");
                            TTShareResult shareResult = new TTShareResult(error, TTShareItemType.IMAGE_SHARE);
                            shareResultCallback.onResult(shareResult);
                        }
                    }

                    @Override
                    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                        // The raw SimpleTarget delivers an Object. It is a Bitmap because of the
                        // asBitmap() call above.
                        onBitmapReady((Bitmap) resource, transition);
                    }


                    public void onBitmapReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Success is signalled through onCancel, which both callers use to send
                        // the share request they held back.
                        shareResultCallback.onCancel();
                    }
                });
    }

    /**
     * Read fresh on every call, with nothing cached. Example: a CN flavor with channel "bsdk"
     * gives true; any other flavor needs "GooglePlay"; a null SdkConfig gives false.
     */
    private boolean isToutiaoChannel() {
        SdkConfig sdkConfig = ModuleManager.INSTANCE.getService(IMainInternalService.class).getSdkConfig();
        return sdkConfig != null && (FlavorUtilKt.isCnFlavor() ? "bsdk" : "GooglePlay").equals(sdkConfig.channel);
    }

    /**
     * Must be called before init. Calling it again calls ShareWrapper.register again and leaves
     * the flag true.
     */
    public void register(@NonNull Application application) {
        moduleLogger.i("init", "share sdk registered");
        ShareWrapper.register(application);
        registered = true;
    }

    public void init(@NonNull Application application, @NonNull SdkConfig config) {
        if (!registered) {
            moduleLogger.e("init", "share sdk not registered, it need registered first before init");
            return;
        }
        // If the "share" key is absent, optString returns "null", which Gson parses to null. init
        // then stops at the enabled check below.
        shareConfig = new Gson().fromJson(config.rawConfig.optString("share", JSONObject.NULL.toString()), ShareConfig.class);
        if (shareConfig != null) {
            // appId always comes from the SDK config and overrides any appId inside the share
            // section.
            shareConfig.appId = config.appId;
        }
        // The config is parsed and stored before this check, so shareConfig is set in every
        // process. ShareWrapper and the Douyin SDK are set up only in the main process.
        if (!ProcessUtils.isInMainProcess(application)) {
            moduleLogger.i("init", "share sdk init skipped, it need init in main process");
            return;
        }
        // A present config with enabled false is logged at error level, the same as a missing
        // config.
        if (shareConfig == null || !shareConfig.enabled) {
            moduleLogger.e("init", "share sdk init failed, shareConfig is " + shareConfig);
            return;
        }
        // 初始化各个子模块相关配置
        moduleLogger.i("init", String.valueOf(shareConfig));
        // The adapter supplies only the app and key configs. Download, network, image, event and
        // permission configs use fixed implementations, and the UI config takes dimAmount from the
        // static config.
        ShareConfigAdapter shareConfigAdapter = new ShareConfigAdapter(shareConfig);
        ShareSdkConfig shareSdkConfig = new ShareSdkConfig.Builder()
                .setAppConfig(new ShareAppConfigAdapter(shareConfigAdapter.getAppConfig()))
                .setDownloadConfig(new ShareDownloadConfigAdapter(new ShareDownloadConfigImpl()))
                .setKeyConfig(new ShareKeyConfigAdapter(shareConfigAdapter.getKeyConfig()))
                .setNetworkConfig(new ShareNetworkConfigAdapter(new ShareNetworkConfigImpl()))
                .setImageConfig(new ShareImageConfigAdapter(new ShareImageConfigImpl()))
                .setEventConfig(new ShareMonitorConfig())
                .setPermissionConfig(new PermissionConfigAdapter(new SharePermissionConfigImpl()))
                .setUiConfig(new ShareUiConfigImpl(ShareService.shareConfig.dimAmount))
                .build();
        // ShareWrapper is initialised first, and the Douyin SDK then receives the same
        // ShareSdkConfig.
        ShareWrapper.init(application, shareSdkConfig);
        // 初始化抖音sdk
        ShareHelper.initDouyinSdk(application, shareSdkConfig);
    }

    @Override
    public void shareContent(TTShareData shareData, boolean isPanel) {
        moduleApiMonitor.onApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");

        Activity activity = shareData.getActivity();
        // isPanel selects the panel or direct path. The nested showPanel or share call records its
        // own enter and exit inside this method's pair.
        if (isPanel) {
            TTPanelContent panelContent = ShareModelConverter.buildPanelContent(shareData);
            // A null conversion ends the call with no event callback and no log.
            if (panelContent == null) {
                moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");

                return;
            }
            showPanel(activity, panelContent);
        } else {
            TTShareModel shareModel = ShareModelConverter.buildShareModel(shareData);
            if (shareModel == null) {
                moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");

                return;
            }
            share(activity, shareModel);
        }

        moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");

    }

    @Override
    public void shareContentSilent(TTShareData shareData, boolean intentInvalid) {
        moduleApiMonitor.onApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");

        // A null shareData ends the call silently.
        if (shareData == null) {
            moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");

            return;
        }

        TTShareModel shareModel = ShareModelConverter.buildShareModel(shareData);
        if (shareModel == null) {
            moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");

            return;
        }

        // Goes straight to shareContentBehind. It skips the setDefaultStrategy, thumbnail and
        // image checks that share runs.
        shareContentBehind(shareData.getActivity(), shareModel, intentInvalid);

        moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentSilent", new String[]{"com.bytedance.ttgame.module.share.api.entity.TTShareData", "boolean"}, "void");

    }

    @Override
    public boolean shareBehindEnable() {
        moduleApiMonitor.onApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable", new String[]{}, "boolean");

        // Example: a login way of "douyin" gives true whatever the aweme name is. Otherwise any
        // non-empty aweme name gives true, and both empty gives false.
        boolean result = "douyin".equals(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getLoginWay())
                || !TextUtils.isEmpty(ModuleManager.INSTANCE.getService(IGameSdkConfigService.class).getAwemeName());

        moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareBehindEnable", new String[]{}, "boolean");

        return result;
    }

    @Override
    public void shareContentBehind(Activity activity, TTShareModel shareModel, boolean intentInvalid) {
        moduleApiMonitor.onApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");

        // intentInvalid appears in this log under the label "withAnchor" and is passed unchanged
        // to DouYinShareHandler.
        moduleLogger.i("shareContentBehind", "activity:" + activity + " params:" + shareModel + " isToutiao:" + isToutiaoChannel() + " withAnchor:" + intentInvalid);
        // The original callback is captured before it is replaced, so the wrapper can forward to
        // it. The model keeps the wrapper after this call returns.
        final TTShareEventCallback originalCallback = shareModel.getEventCallBack();
        shareModel.setEventCallBack(new TTShareEventCallback.EmptyShareEventCallBack() {
            @Override
            public void onShareResultEvent(TTShareResult result) {
                // Only results are logged. Status, download and permission events are forwarded
                // unchanged when an original callback exists.
                moduleLogger.i("shareContentBehind:result", String.valueOf(result));
                if (originalCallback != null) originalCallback.onShareResultEvent(result);
            }

            @Override
            public void onStatusEvent(TTShareStatus status) {
                if (originalCallback != null) originalCallback.onStatusEvent(status);
            }

            @Override
            public void onDownloadEvent(TTShareDownloadStatus status, String path, TTShareModel shareModel) {
                if (originalCallback != null) originalCallback.onDownloadEvent(status, path, shareModel);
            }

            @Override
            public void onPermissionGrantedEvent(TTSharePermissionType permissionType, TTShareModel shareModel, String source) {
                if (originalCallback != null) originalCallback.onPermissionGrantedEvent(permissionType, shareModel, source);
            }
        });
        // In any other channel, error 11003 is sent through the wrapper just installed, so the
        // error is logged and still reaches the original callback.
        if (isToutiaoChannel()) {
            DouYinShareHandler.Companion.getInstance().share(activity, shareModel, intentInvalid);
        } else {
            GSDKError error = ShareErrorFactory.createError(11003, "only channel toutiao can share behind", null);
            TTShareResult shareResult = new TTShareResult(error, shareModel.getShareType());
            shareModel.getEventCallBack().onShareResultEvent(shareResult);
        }
        // The mgame_click_share event is sent in both branches, through AppLogNewUtils rather than
        // the IMainInternalService.sendLog used by share.
        try {
            JSONObject params = new JSONObject();
            params.put("channel", TTShareItemType.getChannel(shareModel.getShareType()));
            params.put("from", "direct");
            AppLogNewUtils.onEventV3("mgame_click_share", params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "shareContentBehind", new String[]{"android.app.Activity", "com.bytedance.ttgame.module.share.api.entity.TTShareModel", "boolean"}, "void");

    }

    @Override
    public void handleShareResultOnActivityResult(int requestCode, int resultCode, Intent data) {
        moduleApiMonitor.onApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");

        // Passes the request code, result code and intent to ShareWrapper without looking at them.
        ShareWrapper.handleActivityResult(requestCode, resultCode, data);

        moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "handleShareResultOnActivityResult", new String[]{"int", "int", "android.content.Intent"}, "void");

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        moduleApiMonitor.onApiEnter("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");

        // Stays true only if every requested permission is one of the two storage permissions; an
        // empty array leaves it true. Example: {READ_EXTERNAL_STORAGE, CAMERA} sets it false at
        // CAMERA and stops the loop.
        boolean isFilePermission = true;
        for (String permission : permissions) {
            if (!permission.equals("android.permission.READ_EXTERNAL_STORAGE")
                    && !permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                isFilePermission = false;
                break;
            }
        }
        IMainInternalService service = ModuleManager.INSTANCE.getService(IMainInternalService.class);
        String reason = null;
        String deny = null;
        // A missing is_show_toast entry counts as true. Only in this case are the refusal and
        // permanent-refusal texts loaded from the activity's resources; otherwise both stay null.
        if (isFilePermission && service != null && service.getSdkConfig().rawConfig.optBoolean("is_show_toast", true)) {
            reason = activity.getString(com.bytedance.ttgame.module.share.impl.R.string.gsdk_permission_file_refused);
            deny = activity.getString(com.bytedance.ttgame.module.share.impl.R.string.gsdk_permission_file_refused_permanent);
        }
        // Every permission result is dispatched, whether or not it concerns files. Only the reason
        // and deny texts differ.
        PermissionMediator.dispatchPermissionResult(activity, requestCode, permissions, grantResults, reason, deny);

        moduleApiMonitor.onApiExit("share", "com.bytedance.ttgame.module.share.api.IShareService", "com.bytedance.ttgame.module.share.ShareService", "onRequestPermissionsResult", new String[]{"android.app.Activity", "int", "java.lang.String[]", "int[]"}, "void");

    }


}
